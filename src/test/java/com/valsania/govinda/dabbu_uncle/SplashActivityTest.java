package com.valsania.govinda.dabbu_uncle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valsania.govinda.dabbu_uncle.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchShowsTheFakeVersionCountsTheLaunchAndKeepsStartInactive() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // FLAG_FULLSCREEN is a single bit, so it is tested with a mask.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        String appVersion = splash.getString(R.string.app_name) + " " + splash.getString(R.string.version);
        assertEquals(String.format(splash.getString(R.string.copyright), appVersion) + splash.getString(R.string.fake_version),
                ((TextView) splash.findViewById(R.id.tvCopyright)).getText().toString());

        AppPreferences preferences = new AppPreferences(splash);
        // Preferences start empty in each test, so the first splash stores 1 and a second splash,
        // built on the next line, stores 2.
        assertEquals(1, preferences.getLaunchCount());
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(2, preferences.getLaunchCount());

        ImageButton start = splash.findViewById(R.id.ibStart);
        assertEquals(R.drawable.start_inactif, shadowOf(start.getDrawable()).getCreatedFromResId());
        // performClick returns false when no click listener runs, so this checks that the inactive
        // button has none.
        assertFalse(start.performClick());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
