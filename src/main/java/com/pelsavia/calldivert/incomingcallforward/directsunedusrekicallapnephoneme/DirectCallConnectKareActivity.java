/*
 * Takes a number, dials a code built from it, then holds the move to the done screen until an
 * interstitial shows or the wait runs out. On submit, a number of exactly 10 characters becomes
 * "**62*" plus the number plus an encoded "#", which is placed through ACTION_CALL. Only when
 * CALL_PHONE is granted does it also show a non-cancelable dialog, reset waits and enter showAd.
 * showAd retries through handler until the ad from MainActivity loads or the retries run out, then
 * opens DirectCallDoneActivity. A banner ad loads at start.
 */
package com.pelsavia.calldivert.incomingcallforward.directsunedusrekicallapnephoneme;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;

public class DirectCallConnectKareActivity extends AppCompatActivity implements View.OnClickListener {

    Animation animation, iconAnimation;

    EditText numberField;
    String number, dialCode;
    View lastClickedView;
    ProgressDialog dialog;
    /** showAd() retries at most 10 times, 1000 ms apart, then goes on without the ad. */
    int waits;
    /**
     * Created with the activity on the main thread, so showAd retries run there and can dismiss
     * the dialog.
     */
    Handler handler = new Handler();
    private NativeAd nativeAd;
    private LinearLayout adView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_call_connect_kare);
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dashborad_main);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        TextView tv_txt1 = (TextView) findViewById(R.id.text1);
        tv_txt1.startAnimation(animation);
        TextView tv_des = (TextView) findViewById(R.id.des);
        tv_des.startAnimation(animation);

        iconAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.direct_call_connect);
        ImageView iv_des = (ImageView) findViewById(R.id.des1);
        iv_des.startAnimation(iconAnimation);

        CardView cardSubmit = (CardView) findViewById(R.id.cardview_submit);
        cardSubmit.startAnimation(animation);
        cardSubmit.setOnClickListener(this);

        numberField = (EditText) findViewById(R.id.editnum);
        numberField.startAnimation(animation);
        // Taps on the field reach onClick but match no case, so they only set lastClickedView.
        numberField.setOnClickListener(this);

        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(MainActivity.gbanner);
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

    }



    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        lastClickedView = v;
        switch (v.getId()) {

            /*  We need consider all possible view which we want to click.
             *  For back button.
             * */

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.cardview_submit:

                number = numberField.getText().toString();

                // Only a length of exactly 10 goes on. Fewer than 10 shows the toast, and more
                // than 10 falls through with no message. Every character counts, spaces and signs
                // too. For "0123456789", the dial string is "**62*0123456789".
                if (number.length() >= 10) {
                    if (number.length() <= 10) {
                        dialCode = "**62*" + number;

                        // Only the final "#" is encoded, to "%23". The "*" characters and the
                        // number go into the URI as typed, for example "tel:**62*0123456789%23".
                        String hash = Uri.encode("#");

                        Log.e("n", "" + dialCode);
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + dialCode + hash));


                        // Without the call permission, nothing happens: no call, no dialog and no
                        // ad.
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        } else {
                            startActivity(callIntent);
                            dialog = new ProgressDialog(this);
                            dialog.setMessage("Showing ads Please wait....");
                            dialog.setIndeterminate(true);
                            dialog.setCancelable(false);
                            dialog.show();
                            // Reset on each submit, so every submit gets its full 10 retries.
                            waits = 0;
                            showAd();
                        }

                    }
                } else {
                    Toast.makeText(this, "Enter correct mobile number", Toast.LENGTH_SHORT).show();
                }
        }
    }


    /**
     * This has no turn counter. While ads are on, it waits for a loaded interstitial on every
     * submit, retrying every 1000 ms with the non-cancelable dialog up for up to 10 s, and then
     * opens the done screen without it.
     */
    public void showAd() {


        if (MainActivity.interstitialAd1.isLoaded()) {
            dialog.dismiss();
            // The done screen is started before show(), so the ad comes up over it.
            Intent i = new Intent(DirectCallConnectKareActivity.this, DirectCallDoneActivity.class);
            startActivity(i);
            MainActivity.interstitialAd1.show();
        } else if (MainActivity.ads && waits++ < 10) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    showAd();
                }
            }, 1000);
        } else {
            dialog.dismiss();
            Intent i = new Intent(DirectCallConnectKareActivity.this, DirectCallDoneActivity.class);
            startActivity(i);
        }

    }

    @Override
    protected void onDestroy() {
        // A pending retry would start the done screen from a screen that is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
