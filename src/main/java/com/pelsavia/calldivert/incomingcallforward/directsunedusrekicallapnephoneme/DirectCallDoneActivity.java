package com.pelsavia.calldivert.incomingcallforward.directsunedusrekicallapnephoneme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shown after a divert code is dialled: tells that the request was sent.
 */
public class DirectCallDoneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_call_done);
    }
}
