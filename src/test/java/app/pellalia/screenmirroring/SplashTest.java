/*
 * Robolectric tests of the two splash screens, plus helpers that AppStart also uses. With the
 * choreographer paused, frames run only as the main looper's clock moves, so runFrames advances
 * time in 16 ms frames. That lets the animated launcher splash be timed: at 6.5 s it must not have
 * moved on, and by 8 s it must have started SplashActivity and be finishing.
 */
package app.pellalia.screenmirroring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.pellalia.screenmirroring.splashexit.activity.ExitActivity;
import app.pellalia.screenmirroring.splashexit.activity.FirstSplashActivity;
import app.pellalia.screenmirroring.splashexit.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    static String nextStarted(Activity activity) {
        // Returns the class name of the next activity started by the given one and removes it from
        // the shadow's queue; if nothing was started, this throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** With the choreographer paused, one frame runs per step of the clock: step it a frame at a time. */
    static void runFrames(long millis) {
        // For 3000 ms this makes 188 steps of 16 ms, since the last step starts at 2992.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void launcherFillsTheRingThenStartsTheSecondSplash() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher activity must be FirstSplashActivity.
        assertEquals(FirstSplashActivity.class.getName(), launch.getComponent().getClassName());

        ShadowChoreographer.setPaused(true);
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class, launch).setup().get();
        runFrames(6500);
        // Nothing may be started before 6.5 s; after another 1.5 s the second splash must have
        // been started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        runFrames(1500);
        assertEquals(SplashActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondSplashStartsMainAndBackOpensExit() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btnStart).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash));

        splash.onBackPressed();
        assertEquals(ExitActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());
    }
}
