/*
 * Shows the remove screen with a banner ad. A tap on the remove button runs a 0 to 100 percent
 * count on a java.util.Timer and then places a call to a fixed code. The timer task sets
 * progressBar directly and sets the two text views through runOnUiThread. At 100 it cancels the
 * timer, dials through ACTION_CALL only if CALL_PHONE is granted, and finishes the screen. Back,
 * from either the arrow or the system key, cancels the timer first.
 */
package com.pelsavia.calldivert.incomingcallforward.directsunedusrekicallapnephoneme;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAd;

import java.util.Timer;
import java.util.TimerTask;

public class DirectCallBnadhActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton;
    Button removeButton;
    private ProgressBar progressBar;
    private Timer timer;
    /**
     * Tick spacing in milliseconds. The tick at 50k ms shows progress k, so the tick at 5000 ms
     * finds progress at 100 and dials, about 5 s after the tap.
     */
    final long period = 50;
    /**
     * Rises by one per tick and is never reset, so each screen instance runs the count once.
     */
    private int progress = 0;
    String serviceCode;
    Animation animation;
    private NativeAd nativeAd;
    TextView percentText, statusText;
    private LinearLayout adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_call_bnadh);

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dashborad_main);

        /*  Access Ui references from xml file . */
        backButton = (ImageView) findViewById(R.id.back);
        /*  Attach listener on back button. */
        backButton.setOnClickListener(this);

        removeButton = (Button) findViewById(R.id.removenum);
        removeButton.startAnimation(animation);
        TextView tv = (TextView) findViewById(R.id.remove);
        tv.startAnimation(animation);
        removeButton.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        percentText = (TextView) findViewById(R.id.textView);
        statusText = (TextView) findViewById(R.id.textView1);
        // One Timer thread is made per screen; a task is scheduled on it only when the remove
        // button is tapped.
        timer = new Timer();
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(MainActivity.gbanner);
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            /*  We need consider all possible view which we want to click.
             *  For back button.
             * */

            case R.id.back:
                onBackPressed();
                break;

            case R.id.removenum:
                progressBar.setVisibility(View.VISIBLE);
                // One tap starts the one count; a second task would count twice as fast.
                removeButton.setEnabled(false);

                // Delay 0 runs the first tick at once. The task runs on the timer's own thread,
                // not the UI thread.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {

                        if (progress < 100) {

                            // Text views may be changed only on the UI thread, so the two texts
                            // are posted there.
                            DirectCallBnadhActivity.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    percentText.setText("" + progress + "%");
                                    statusText.setText("Start Removing Services");
                                }
                            });
                            progressBar.setProgress(progress);
                            // Here progress is integer incremental value
                            progress++;

                        } else {
                            // It stop the timer
                            timer.cancel();
                            serviceCode = "002";
                            // Uri.encode turns each "#" into "%23", so the data becomes
                            // "tel:%23%23002%23". A raw "#" would be read as the start of a URI
                            // fragment.
                            String hash = Uri.encode("#");
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + hash + hash + serviceCode + hash));
                       /*check permission and call number*/
                            if (ContextCompat.checkSelfPermission(DirectCallBnadhActivity.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            } else {
                                startActivity(callIntent);
                            }
                            // The screen finishes whether or not the call was placed. Without
                            // CALL_PHONE, the count still runs to 100 and nothing is dialled.
                            finish();

                        }
                    }
                }, 0, period);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving before the count ends stops it, so nothing is dialled after the screen is gone.
        timer.cancel();
        super.onBackPressed();
    }

}
