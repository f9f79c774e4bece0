package com.pelsavia.calldivert.incomingcallforward.directsunedusrekicallapnephoneme;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Help screen: how to use the Start and Remove cards.
 */
public class MadadChahiyeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_madad_chahiye);
    }
}
