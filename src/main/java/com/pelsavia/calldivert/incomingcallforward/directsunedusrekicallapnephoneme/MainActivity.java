package com.pelsavia.calldivert.incomingcallforward.directsunedusrekicallapnephoneme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher. It sets the ad settings that the other screens read, starts loading the shared
 * interstitial, then opens the home screen and closes.
 */
public class MainActivity extends AppCompatActivity {

    public static String gbanner;
    public static String tc;
    public static boolean ads;
    /** The ad gate shows an interstitial on every counter-th tap, counted by increment. */
    public static int counter;
    public static int increment;
    public static InterstitialAd interstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gbanner = getString(R.string.banner_ad_unit_id);
        tc = getString(R.string.privacy_policy_url);
        ads = true;
        counter = 3;
        increment = 1;

        interstitialAd1 = new InterstitialAd(getApplicationContext());
        interstitialAd1.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // A shown interstitial is used up, so the next one is loaded as soon as it closes.
        interstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd1.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd1.loadAd(new AdRequest.Builder().build());

        startActivity(new Intent(this, DashBoradActivity.class));
        finish();
    }
}
