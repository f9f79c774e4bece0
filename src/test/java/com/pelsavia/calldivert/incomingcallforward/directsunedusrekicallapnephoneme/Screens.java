package com.pelsavia.calldivert.incomingcallforward.directsunedusrekicallapnephoneme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Walks the app as a user does: from the launcher, through the screens each one starts. */
final class Screens {

    private Screens() {
    }

    /**
     * Starts the app from its launcher and returns the home screen that it opens, with the
     * permission request that the home screen starts put aside.
     */
    static DashBoradActivity home() {
        DashBoradActivity home = next(Robolectric.buildActivity(MainActivity.class).setup().get(), DashBoradActivity.class);
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Takes the intent that the given screen started next, checking that it opens the given type. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the given one started next, checking that it is of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Taps a home screen card and opens the screen that it starts. */
    static <T extends Activity> T open(int card, Class<T> type) {
        DashBoradActivity home = home();
        home.findViewById(card).performClick();
        return next(home, type);
    }

    /** All the texts that a screen shows, one a line. */
    static String text(Activity screen) {
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
