/*
 * Tests the crash handler that AntiBugClass installs as the default uncaught exception handler.
 * After a crash it must kill the process and start AntiBugActivity with the stack trace, and that
 * screen's restart button must either start the configured restart activity or just close.
 */
package com.sytenia.s21.ultra.camera.s21camera.antibug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.camera.function.main.ui.SplashActivity;
import com.sytenia.s21.ultra.camera.s21camera.antibug.activity.AntiBugActivity;
import com.sytenia.s21.ultra.camera.s21camera.antibug.config.AntiBugConfig;
import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AntiBugClassTest {
    private Thread.UncaughtExceptionHandler previous;
    private Application app;

    @Before
    public void setUp() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // With the default handler cleared, any handler seen later was installed inside the test.
        // tearDown puts the earlier one back.
        Thread.setDefaultUncaughtExceptionHandler(null);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    private Activity crashScreenAfter(RuntimeException crash) {
        // Calls the handler directly on this thread. This throws if no handler was installed, so
        // each test must install one before calling this.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AntiBugActivity.class.getName(), intent.getComponent().getClassName());
        // The crash message must survive in the trace carried by the intent.
        assertTrue(AntiBugClass.getStackTraceFromIntent(intent).contains(crash.getMessage()));
        Activity screen = Robolectric.buildActivity(AntiBugActivity.class, intent).setup().get();
        // The restart button is looked up by its resource name, not by a compiled id.
        screen.findViewById(UtilityApp.getIdView(screen, "restart_button")).performClick();
        return screen;
    }

    @Test
    public void aCrashAfterTheStartOpensTheCrashScreenWhoseRestartStartsTheSplash() {
        // Only creating the splash activity is needed to get a handler in place, since setUp had
        // cleared the old one.
        Robolectric.buildActivity(SplashActivity.class).create();
        Activity screen = crashScreenAfter(new IllegalStateException("boom in the camera"));
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutARestartActivityTheButtonClosesTheApp() {
        // A config with a null restart activity leaves the button nothing to start.
        AntiBugClass.install(app, new AntiBugConfig(null));
        Activity screen = crashScreenAfter(new IllegalStateException("boom"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }
}
