/*
 * Drives the remove screen reached from the home Remove card. Tapping removenum shows a progress
 * bar, and a Timer advances it on its own thread for about 5 s; the screen should then dial ##002#
 * and close. The tests wait in real time and then idle the main looper, so anything posted there
 * runs before the checks.
 */
package com.pelsavia.calldivert.incomingcallforward.directsunedusrekicallapnephoneme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoveTest {

    @Before
    public void grantCallPermission() {
        // Granted before each test; the denial test revokes it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    private static DirectCallBnadhActivity startRemoving() {
        DirectCallBnadhActivity remove = Screens.open(R.id.cardview_remove, DirectCallBnadhActivity.class);
        remove.findViewById(R.id.removenum).performClick();
        return remove;
    }

    /** The Timer ticks on its own thread for about 5 s; a loaded machine may take longer. */
    private static void waitForTheTimer(DirectCallBnadhActivity remove) throws InterruptedException {
        // The 60 s limit stops a stuck timer from hanging the run; the asserts that follow then
        // report the failure.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!remove.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        // Runs whatever the timer thread posted to the main looper before the test reads any views
        // or intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void progressCountsToHundredThenRemovesDivertsAndCloses() throws InterruptedException {
        DirectCallBnadhActivity remove = startRemoving();
        // The bar is shown as soon as removenum is tapped.
        assertEquals(View.VISIBLE, remove.findViewById(R.id.progressBar).getVisibility());
        waitForTheTimer(remove);

        assertTrue(remove.isFinishing());
        // The bar's last value is 99 while the label reads 100%, so the two are checked
        // separately.
        assertEquals(99, ((ProgressBar) remove.findViewById(R.id.progressBar)).getProgress());
        assertEquals("100%", ((TextView) remove.findViewById(R.id.textView)).getText().toString());
        assertEquals("Start Removing Services", ((TextView) remove.findViewById(R.id.textView1)).getText().toString());
        Intent call = shadowOf(remove).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ##002# with each # percent-encoded as %23.
        assertEquals("tel:%23%23002%23", call.getDataString());
    }

    @Test
    public void nothingIsDialledWithoutTheCallPermission() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        DirectCallBnadhActivity remove = startRemoving();
        waitForTheTimer(remove);

        assertTrue(remove.isFinishing());
        // Without CALL_PHONE the screen still counts up and closes, but dials nothing.
        assertNull(shadowOf(remove).getNextStartedActivity());
    }

    @Test
    public void backIconClosesTheScreenAndStopsTheRemovalBeforeItDials() throws InterruptedException {
        DirectCallBnadhActivity remove = startRemoving();
        // back finishes the screen long before the timer is done.
        remove.findViewById(R.id.back).performClick();
        assertTrue(remove.isFinishing());

        // Sleeps past the roughly 5 s run, so a timer that was still going would have dialled by
        // now.
        Thread.sleep(6000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(remove).getNextStartedActivity());
    }
}
