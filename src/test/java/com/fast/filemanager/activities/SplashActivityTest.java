/*
 * Robolectric tests of the splash screen, which is launched through the package's launch intent.
 * Each test sets Remote Config defaults, advances the main looper by fixed times and checks the
 * skip label and whether MainActivity was started.
 */
package com.fast.filemanager.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static ActivityController<? extends Activity> launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fast.filemanager");
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup();
    }

    private static void config(Map<String, Object> defaults) {
        FirebaseRemoteConfig.getInstance().setDefaults(defaults);
    }

    private static boolean mainOpened() {
        // getNextStartedActivity removes the intent it returns, so two calls in a row see
        // different starts.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent != null && intent.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    private static TextView skipView(ActivityController<? extends Activity> splash, long millis) {
        // Advances fake time on the main looper first, running any countdown or ad callbacks due
        // by then; the lookup yields null when the layout has no tv_skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return splash.get().findViewById(easy.file.manager.R.id.tv_skip);
    }

    @Test
    public void countdownOpensMain() throws Exception {
        config(Map.of("threshold_splash_count_seconds", 3));
        var splash = launch();
        for (int s = 3; s >= 0; s--) {
            // The label steps from "Skip 3" at launch down to "Skip 0" three seconds later, one
            // step per second, without opening main.
            assertEquals("Skip " + s, skipView(splash, s == 3 ? 0 : 1000).getText().toString());
            assertFalse(mainOpened());
        }
        skipView(splash, 1000);
        assertTrue(mainOpened() && splash.get().isFinishing());
        config(Map.of("threshold_splash_count_seconds", -1));
        launch();
        assertTrue(mainOpened());
    }

    @Test
    public void skipOpensMainOnce() throws Exception {
        config(Map.of("threshold_splash_count_seconds", 5));
        var splash = launch();
        skipView(splash, 0).performClick();
        skipView(splash, 1300);
        splash.pause().stop().destroy();
        launch().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying both splashes must cancel every pending callback, so no task is left on the
        // main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        skipView(splash, 5000);
        // The first queued start is MainActivity and the next is not, so the click opened main
        // once and nothing later did.
        assertTrue(mainOpened());
        assertFalse(mainOpened());
    }

    @Test
    public void gateSkipsSplash() throws Exception {
        config(Map.of("threshold_launch_count", 2));
        // launch_count is 1 from the single application start, below the threshold of 2, so the
        // splash has no skip label and opens main at once.
        assertNull(skipView(launch(), 0));
        assertTrue(mainOpened());
        config(Map.of("threshold_splash_interval_seconds", 60, "threshold_splash_count_seconds", 3));
        assertNotNull(skipView(launch(), 0));
        assertNull(skipView(launch(), 0));
        assertTrue(mainOpened());
    }

    @Test
    public void interstitialHoldsCountdown() throws Exception {
        var splash = launch();
        // By 4.5 s the 3-second countdown from the application defaults has run out, yet main must
        // not open while the interstitial is showing.
        skipView(splash, 4500);
        assertFalse(mainOpened());
        skipView(splash, 1000);
        assertTrue(mainOpened());
    }
}
