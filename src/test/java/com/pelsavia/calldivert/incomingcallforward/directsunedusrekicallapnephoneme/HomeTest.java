/*
 * Checks the home screen reached from the launcher: its permission request, the banner on the
 * home, divert and remove screens, where each card leads, and the privacy link. Most of it covers
 * the ad gate. The gate counts taps across all the cards in MainActivity's static fields. On every
 * counter-th tap it shows the shared interstitial, or waits behind a dialog until one loads,
 * giving up after about 10 s. Each Screens.home() call builds a fresh launcher, which resets
 * counter to 3 and increment to 1.
 */
package com.pelsavia.calldivert.incomingcallforward.directsunedusrekicallapnephoneme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void asksForBothPermissionsWhenNoneIsGranted() {
        // Robolectric grants no permission at the start, so the first home screen must ask for
        // both, with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(Screens.home()).getLastRequestedPermission();

        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION},
                request.requestedPermissions);
    }

    @Test
    public void asksUntilBothPermissionsAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // One granted permission is not enough, and a new home screen asks again.
        assertEquals(1, shadowOf(Screens.home()).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With both granted, no request is made at all.
        assertNull(shadowOf(Screens.home()).getLastRequestedPermission());
    }

    @Test
    public void homeDivertAndRemoveScreensLoadTheBanner() {
        assertBanner(Screens.home());
        assertBanner(Screens.open(R.id.cardview_start, DirectCallConnectKareActivity.class));
        assertBanner(Screens.open(R.id.cardview_remove, DirectCallBnadhActivity.class));
    }

    private static void assertBanner(Activity screen) {
        // The banner is expected as the first child of the adMobView holder.
        AdView banner = (AdView) ((RelativeLayout) screen.findViewById(R.id.adMobView)).getChildAt(0);
        assertEquals(MainActivity.gbanner, banner.getAdUnitId());
        // An AdView shows the word Ad only after loadAd, so this checks that the banner was
        // loaded, not just added.
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void startCardShowsTheDialogThenOpensTheDivertScreen() {
        Screens.open(R.id.cardview_start, DirectCallConnectKareActivity.class);

        // A ProgressDialog was created for the tap and has been dismissed again by the time the
        // divert screen opens.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void helpCardOpensTheHelpScreen() {
        MadadChahiyeActivity help = Screens.open(R.id.cardview_help, MadadChahiyeActivity.class);

        String text = Screens.text(help);
        // The help text must name both the divert code **62* and the removal code ##002#.
        assertTrue(text, text.contains("**62*") && text.contains("##002#"));
    }

    @Test
    public void removeCardOpensTheRemoveScreen() {
        Screens.open(R.id.cardview_remove, DirectCallBnadhActivity.class);
    }

    @Test
    public void adGateCountsTapsOfAllCardsAndShowsTheAdOnTheTurn() {
        DashBoradActivity home = Screens.home();
        tap(home, R.id.cardview_start, DirectCallConnectKareActivity.class);
        tap(home, R.id.cardview_help, MadadChahiyeActivity.class);
        // Worked count: increment starts at 1 and the first two taps raise it to 3, so the next
        // tap is the turn, since 3 equals counter.
        assertEquals(3, MainActivity.increment);

        // The turn, with the ad loaded: the screen opens, the ad is shown and used up.
        tap(home, R.id.cardview_remove, DirectCallBnadhActivity.class);
        // The turn shows the ad and resets increment to 1.
        assertEquals(1, MainActivity.increment);
        // show() cleared the loaded flag, and its close handler posted a reload that has not run,
        // since nothing has idled the looper yet.
        assertFalse(MainActivity.interstitialAd1.isLoaded());

        // The next turn comes before the next ad has loaded: nothing opens, the dialog stays up.
        tap(home, R.id.cardview_remove, DirectCallBnadhActivity.class);
        tap(home, R.id.cardview_help, MadadChahiyeActivity.class);
        home.findViewById(R.id.cardview_start).performClick();
        // Two taps bring increment back to 3, so this third tap is the turn again; with no ad
        // loaded, nothing starts and the dialog stays up.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Once the ad has loaded, the retry 1000 ms later lets the user through.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        // Reaching the retry, the gate finds the ad, shows it and opens the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Screens.started(home, DirectCallConnectKareActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A turn that waited still resets increment to 1.
        assertEquals(1, MainActivity.increment);
    }

    @Test
    public void adGateGoesOnWithoutAnAdThatNeverLoads() {
        DashBoradActivity home = Screens.home();
        // This ad is never loaded, and setting increment to counter makes the first tap the turn.
        MainActivity.interstitialAd1 = new InterstitialAd(home);
        MainActivity.increment = MainActivity.counter;

        // The loop expects every one of the three taps to wait: nothing opens within 9000 ms, the
        // screen opens by 10000 ms and the dialog is gone.
        for (int card : new int[]{R.id.cardview_start, R.id.cardview_help, R.id.cardview_remove}) {
            home.findViewById(card).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
            assertNull(shadowOf(home).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertNotNull(shadowOf(home).getNextStartedActivity());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void adGateOpensAtOnceWithAdsOff() {
        DashBoradActivity home = Screens.home();
        // With ads off, the tap at the turn must open the screen at once, leave increment at
        // counter and leave the loaded ad unused.
        MainActivity.ads = false;
        MainActivity.increment = MainActivity.counter;

        tap(home, R.id.cardview_start, DirectCallConnectKareActivity.class);
        assertEquals(MainActivity.counter, MainActivity.increment);
        assertTrue(MainActivity.interstitialAd1.isLoaded());
    }

    /**
     * Taps a card and checks that it started the given screen at once, leaving no dialog showing.
     */
    private static void tap(DashBoradActivity home, int card, Class<? extends Activity> opened) {
        home.findViewById(card).performClick();
        Screens.started(home, opened);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void privacyCardViewsThePolicyLinkUnlessItIsEmpty() {
        DashBoradActivity home = Screens.home();
        home.findViewById(R.id.Privacy_policy).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent must view MainActivity.tc parsed as a URI.
        assertEquals(Uri.parse(MainActivity.tc), intent.getData());

        MainActivity.tc = "";
        home.findViewById(R.id.Privacy_policy).performClick();
        // With an empty tc the card is expected to start nothing at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
