package com.pelsavia.calldivert.incomingcallforward.directsunedusrekicallapnephoneme;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, and prints the screen it lands on (see the README).
 * Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity screen = Screens.home();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.print(Screens.text(screen));
    }
}
