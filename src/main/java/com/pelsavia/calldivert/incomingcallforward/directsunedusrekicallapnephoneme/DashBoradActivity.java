/*
 * Shows the home screen with four animated cards and a banner ad, and asks for the call and
 * fine-location permissions at start when they are missing. Three of the cards go through the same
 * gate. onClick resets waits, puts up a non-cancelable progress dialog and calls directcall, bandh
 * or madad. Each gate reads the static ads flag, counter, increment and interstitialAd1 on
 * MainActivity, dismisses the dialog and starts its screen, or retries through handler while an ad
 * is due but not loaded. The privacy card opens MainActivity.tc in a viewer.
 */
package com.pelsavia.calldivert.incomingcallforward.directsunedusrekicallapnephoneme;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class DashBoradActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private Context context;
    Intent intent;
    CardView cardStart,cardHelp,cardRemove,cardPrivacy;
    boolean ready = false;

    Animation animation;
    ProgressDialog dialog;
    /** Each card's gate retries at most 10 times, 1000 ms apart, then goes on without the ad. */
    int waits;
    /**
     * Created with the activity on the main thread, so retries posted through it run there and may
     * dismiss the dialog and start screens.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_borad);

        context = this;
        activity = this;

        // The check and request run only when SDK_INT is above LOLLIPOP. requestPermissions does
        // not wait for the answer, so the rest of onCreate runs while the system dialog is open.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!checkPermissions()) {
                askPermissions();
            }
        }

        // One Animation object is started on every card here, and on three of them again in
        // onResume.
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dashborad_main);
        cardStart = (CardView) findViewById(R.id.cardview_start);
        cardStart.startAnimation(animation);
        cardStart.setOnClickListener(this);

        cardRemove = (CardView) findViewById(R.id.cardview_remove);
        cardRemove.startAnimation(animation);
        cardRemove.setOnClickListener(this);

        cardHelp = (CardView) findViewById(R.id.cardview_help);
        cardHelp.startAnimation(animation);
        cardHelp.setOnClickListener(this);

        cardPrivacy = (CardView) findViewById(R.id.Privacy_policy);
        cardPrivacy.startAnimation(animation);
        cardPrivacy.setOnClickListener(this);



        // The banner is built in code and added to the adMobView container. loadAd only starts the
        // request, and the banner fills in when the ad arrives.
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(MainActivity.gbanner);
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View v) {
        // waits is one field shared by the three gates, so it is reset on every tap to give each
        // gate its full 10 retries.
        waits = 0;
        switch (v.getId()) {
            case R.id.cardview_start:
                // The dialog is non-cancelable and modal, so no other card can be tapped while the
                // gate waits; only the gate dismisses it.
                dialog = new ProgressDialog(this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                directcall();
                break;
            case R.id.cardview_help:
                dialog = new ProgressDialog(this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                madad();
                break;
            case R.id.cardview_remove:
                dialog = new ProgressDialog(this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                bandh();

                break;
            case R.id.Privacy_policy:
                // Only a non-null, non-empty tc opens a viewer; otherwise the tap does nothing.
                if (MainActivity.tc != null && !MainActivity.tc.equals("")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.tc)));
                }


                break;


        }
    }


    /**
     * This returns true only when both permissions are granted, so a user still missing the call
     * permission is asked again.
     */
    private boolean checkPermissions() {
        int result_call_phone = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);

        int result_location = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        if (result_call_phone == PackageManager.PERMISSION_GRANTED && result_location == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Asks for both permissions in one system dialog under request code 1, the code
     * onRequestPermissionsResult matches.
     */
    private void askPermissions() {
        ActivityCompat.requestPermissions(activity,
                new String[]{
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                }, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int result_location = grantResults[1];
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the entry animation when the screen comes back; the privacy card is not
        // restarted here.
        cardStart.startAnimation(animation);
        cardRemove.startAnimation(animation);
        cardHelp.startAnimation(animation);
    }

    /**
     * Shows an interstitial on the counter-th pass. While increment differs from counter, a pass
     * adds one and opens DirectCallConnectKareActivity. When they are equal, it waits for the ad,
     * and only a shown ad sets increment back to 1. For example, with counter 3 and increment 1,
     * taps one and two raise increment to 2 and 3 and go straight through, and tap three shows the
     * ad and resets increment to 1.
     */
    public void directcall() {




        // With ads off, counter and increment are neither read nor changed.
        if (!MainActivity.ads) {
            dialog.dismiss();
            Intent i = new Intent(DashBoradActivity.this, DirectCallConnectKareActivity.class);
             startActivity(i);
        } else {
            if (MainActivity.counter == MainActivity.increment) {
                if (MainActivity.interstitialAd1.isLoaded()) {
                    MainActivity.increment = 1;
                    dialog.dismiss();
                    // The next screen is started before show(), so the ad comes up over it.
                    Intent i = new Intent(DashBoradActivity.this, DirectCallConnectKareActivity.class);
                    startActivity(i);
                    MainActivity.interstitialAd1.show();
                }
                else if (MainActivity.ads && waits++ < 10) {
                    // While the ad is not loaded, this retries every 1000 ms with the dialog still
                    // showing, until a load lets the user through or 10 s have passed.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            directcall();
                        }
                    }, 1000);
                } else {
                    // After the 10 retries the user goes on without the ad. increment stays equal
                    // to counter, so the next tap on any of the three cards waits for an ad again.
                    dialog.dismiss();
                    Intent i = new Intent(DashBoradActivity.this, DirectCallConnectKareActivity.class);
                    startActivity(i);
                }
            }
            else {
                // increment is a static on MainActivity shared by all three gates, so taps on
                // different cards count toward the same turn.
                MainActivity.increment++;
                dialog.dismiss();
                Intent i = new Intent(DashBoradActivity.this, DirectCallConnectKareActivity.class);
                startActivity(i);
            }
        }
}

    /**
     * Same gate as directcall, but it leads to MadadChahiyeActivity and shares the same increment
     * and waits.
     */
    public void madad() {



        if (!MainActivity.ads) {
            dialog.dismiss();
            Intent i = new Intent(DashBoradActivity.this,MadadChahiyeActivity.class);
            startActivity(i);
            MainActivity.interstitialAd1.show();
        } else {
            if (MainActivity.counter == MainActivity.increment) {
                if (MainActivity.interstitialAd1.isLoaded()) {
                    dialog.dismiss();
                    MainActivity.increment = 1;
                    Intent i = new Intent(DashBoradActivity.this,MadadChahiyeActivity.class);
                    startActivity(i);
                    MainActivity.interstitialAd1.show();
                } else if (MainActivity.ads && waits++ < 10) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Each retry re-enters madad from the top, so a newly loaded ad or a
                            // change to ads is seen on the next pass.
                            madad();
                        }
                    }, 1000);
                } else {
                    dialog.dismiss();
                    Intent i = new Intent(DashBoradActivity.this,MadadChahiyeActivity.class);
                    startActivity(i);
                }
            }
            else {
                MainActivity.increment++;
                dialog.dismiss();
                Intent i = new Intent(DashBoradActivity.this,MadadChahiyeActivity.class);
                startActivity(i);
            }
        }
    }



    /**
     * Same gate again, leading to DirectCallBnadhActivity; only the target screen differs from
     * directcall.
     */
    public void bandh() {


        if (!MainActivity.ads) {
            dialog.dismiss();
            Intent i = new Intent(DashBoradActivity.this, DirectCallBnadhActivity.class);
             startActivity(i);
        } else {
            if (MainActivity.counter == MainActivity.increment) {
                if (MainActivity.interstitialAd1.isLoaded()) {
                    MainActivity.increment = 1;
                    dialog.dismiss();
                    Intent i = new Intent(DashBoradActivity.this,DirectCallBnadhActivity.class);
                    startActivity(i);

                    MainActivity.interstitialAd1.show();
                } else if (MainActivity.ads && waits++ < 10) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            bandh();
                        }
                    }, 1000);
                } else {
                    dialog.dismiss();
                    Intent i = new Intent(DashBoradActivity.this,DirectCallBnadhActivity.class);
                    startActivity(i);

                }
            }else {
                MainActivity.increment++;
                dialog.dismiss();
                Intent i = new Intent(DashBoradActivity.this,DirectCallBnadhActivity.class);
                startActivity(i);

            }

        }

    }

    @Override
    protected void onDestroy() {
        // A pending retry would open a screen and dismiss the dialog of a screen that is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
