package com.pelsavia.calldivert.incomingcallforward.directsunedusrekicallapnephoneme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoveTest {

    @Test
    public void progressCountsToHundredThenRemovesDivertsAndCloses() throws InterruptedException {
        DirectCallBnadhActivity remove = Screens.open(R.id.cardview_remove, DirectCallBnadhActivity.class);
        remove.findViewById(R.id.removenum).performClick();
        assertEquals(View.VISIBLE, remove.findViewById(R.id.progressBar).getVisibility());

        // The Timer ticks on its own thread for about 5 s; a loaded machine may take longer.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!remove.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(remove.isFinishing());
        assertEquals(99, ((ProgressBar) remove.findViewById(R.id.progressBar)).getProgress());
        assertEquals("100%", ((TextView) remove.findViewById(R.id.textView)).getText().toString());
        assertEquals("Start Removing Services", ((TextView) remove.findViewById(R.id.textView1)).getText().toString());
        Intent call = shadowOf(remove).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:%23%23002%23", call.getDataString());
    }

    @Test
    public void backIconClosesTheScreen() {
        DirectCallBnadhActivity remove = Screens.open(R.id.cardview_remove, DirectCallBnadhActivity.class);
        remove.findViewById(R.id.back).performClick();

        assertTrue(remove.isFinishing());
    }
}
