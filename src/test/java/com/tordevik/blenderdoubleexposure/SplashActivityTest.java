/*
 * Robolectric tests of the splash screen's hand-off once the premium SDK has set itself up. One
 * test launches whatever activity the manifest marks as launcher and checks three things: that it
 * is the splash, that the startup work logged exactly one line, and that the splash is finishing.
 * The other test calls u with a result that is not a success and expects the splash to finish
 * without that work.
 */
package com.tordevik.blenderdoubleexposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import ja.j_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import r9.a0_2;

/** Starts the app as its launcher does; the README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Counts entries logged under the StartupTasks tag, which the tests read as the number of
     * times that work ran.
     */
    private static long startupLines() {
        return ShadowLog.getLogsForTag("StartupTasks").size();
    }

    @SuppressWarnings("unchecked")
    private static Activity launch() throws Exception {
        // Limiting the launcher query to this app's package means only its own launcher activity
        // can resolve.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void launchRunsStartupTasksAndEndsSplash() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(1, startupLines());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void resultThatIsNoSuccessRunsNoStartupTasks() throws Exception {
        // Calling get() without setup() runs no lifecycle, so onCreate never calls u and the call
        // below is the only one.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        splash.u(new a0_2<j_2>() {
        });
        assertEquals(0, startupLines());
        assertTrue(splash.isFinishing());
    }
}
