/*
 * Starts the app from its launcher under Robolectric and checks what the launcher leaves for later
 * screens: the static ad settings, an interstitial that has already loaded, and a home screen that
 * it has started before closing itself.
 */
package com.pelsavia.calldivert.incomingcallforward.directsunedusrekicallapnephoneme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherSetsAdSettingsAndOpensHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(main.getString(R.string.banner_ad_unit_id), MainActivity.gbanner);
        assertEquals(main.getString(R.string.privacy_policy_url), MainActivity.tc);
        assertTrue(MainActivity.ads);
        assertEquals(3, MainActivity.counter);
        assertEquals(1, MainActivity.increment);
        // The load in onCreate only posts to the main looper, and setup() idles that looper, so
        // the ad counts as loaded by now.
        assertTrue(MainActivity.interstitialAd1.isLoaded());
        assertTrue(main.isFinishing());
        Screens.next(main, DashBoradActivity.class);
    }
}
