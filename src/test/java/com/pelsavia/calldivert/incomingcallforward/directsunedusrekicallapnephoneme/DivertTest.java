/*
 * Drives the divert screen reached from the home Start card. A ten-digit number must dial the
 * **62* divert code and open the done screen. When the shared interstitial is not ready, the done
 * screen waits behind a dialog until an ad loads or about 10 s pass. A missing call permission, a
 * short number and a long number must each dial nothing.
 */
package com.pelsavia.calldivert.incomingcallforward.directsunedusrekicallapnephoneme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DivertTest {

    @Before
    public void grantCallPermission() {
        // Each test starts with CALL_PHONE granted, since most of them assert an ACTION_CALL
        // intent; the permission test below revokes it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /**
     * Goes launcher, home, Start card, then types the number and taps Submit; each call builds a
     * fresh launcher, which resets the static gate settings and loads a new interstitial.
     */
    private static DirectCallConnectKareActivity submit(String number) {
        DirectCallConnectKareActivity divert = Screens.open(R.id.cardview_start, DirectCallConnectKareActivity.class);
        ((EditText) divert.findViewById(R.id.editnum)).setText(number);
        divert.findViewById(R.id.cardview_submit).performClick();
        return divert;
    }

    private static void assertDivertCall(Intent intent) {
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        // The # that ends the divert code is percent-encoded as %23 in the tel: URI, so the
        // expected string is **62*, the number, then %23.
        assertEquals("tel:**62*0123456789%23", intent.getDataString());
    }

    @Test
    public void tenDigitsAreDivertedThenTheDoneScreenOpens() {
        DirectCallConnectKareActivity divert = submit("0123456789");

        // The one Submit tap is expected to start both the done screen and the call; each intent
        // is taken off the started list once.
        DirectCallDoneActivity done = Screens.next(divert, DirectCallDoneActivity.class);
        assertDivertCall(shadowOf(divert).getNextStartedActivity());
        // The launcher's interstitial was ready, so the done screen opens straight away and the
        // wait dialog must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.text(done).contains("request has been sent"));
    }

    @Test
    public void doneScreenWaitsForTheInterstitial() {
        DirectCallConnectKareActivity divert = submit("0123456789");
        // Drops what the first submit started, so the checks below see only the second tap.
        shadowOf(divert).clearNextStartedActivities();

        // The first submit used the ad up; the second waits, dialog up, until the next has loaded.
        divert.findViewById(R.id.cardview_submit).performClick();
        // The call is placed at once even though the done screen is still held back.
        assertDivertCall(shadowOf(divert).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Idling 1000 ms runs the reload that the closed ad posted and also reaches the 1000 ms
        // retry, which now finds an ad and opens the done screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Screens.started(divert, DirectCallDoneActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void doneScreenOpensWithoutAnAdThatNeverLoads() {
        DirectCallConnectKareActivity divert = submit("0123456789");
        shadowOf(divert).clearNextStartedActivities();
        // A fresh InterstitialAd that is never asked to load stays unloaded, so only the time
        // limit can end the wait.
        MainActivity.interstitialAd1 = new InterstitialAd(divert);

        divert.findViewById(R.id.cardview_submit).performClick();
        assertDivertCall(shadowOf(divert).getNextStartedActivity());

        // Nothing has opened after 9000 ms; the next 1000 ms bring the total to 10000 ms, by which
        // time the done screen has opened without an ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertNull(shadowOf(divert).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Screens.started(divert, DirectCallDoneActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nothingIsDialledWithoutTheCallPermission() {
        // Overrides the grant from @Before; the tap must then start nothing at all, neither the
        // call nor the done screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        DirectCallConnectKareActivity divert = submit("0123456789");

        assertNull(shadowOf(divert).getNextStartedActivity());
    }

    @Test
    public void shortNumberIsRefusedWithAToast() {
        // Five digits, fewer than ten, are refused, and the toast names the problem.
        DirectCallConnectKareActivity divert = submit("12345");

        assertNull(shadowOf(divert).getNextStartedActivity());
        assertEquals("Enter correct mobile number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longNumberDoesNothing() {
        // Twelve digits are expected to pass silently, with no call and no toast, unlike the short
        // number.
        DirectCallConnectKareActivity divert = submit("012345678901");

        assertNull(shadowOf(divert).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void backIconClosesTheScreen() {
        // Opened without typing a number; iv_back alone has to finish the screen.
        DirectCallConnectKareActivity divert = Screens.open(R.id.cardview_start, DirectCallConnectKareActivity.class);
        divert.findViewById(R.id.iv_back).performClick();

        assertTrue(divert.isFinishing());
    }
}
