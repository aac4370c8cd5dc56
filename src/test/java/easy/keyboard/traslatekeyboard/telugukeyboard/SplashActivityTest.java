/*
 * Tests where SplashActivity sends the user. launch() writes the AppIntro flag, creates the data
 * folder if asked and builds the screen. waitAndNext() moves the looper clock on and returns the
 * next started intent, skipping permission requests. With the intro flag and the folder in place,
 * both storage permissions are requested with code 201. Once they are granted, after 2 s the app
 * goes to the walkthrough if its keyboard is not enabled, or home if it is, and back cancels the
 * move. Without the flag the intro opens at once, without the folder CDActivity opens, and a
 * denial just finishes the screen.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CDActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.Keyboard_Slider;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.MainActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.SplashActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.tutorial.AppIntroActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * In the same order as the permissions the splash asks for, which the assertArrayEquals
     * checks.
     */
    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = AppLauncher.prepareDevice(AppLauncher.OTHER_KEYBOARD);
        prefs = app.getSharedPreferences(AppData.prefsName, 0);
        // launch() builds the folder from dataPath, which is read only after this initStorage
        // call.
        AppData.initStorage(app, "mounted", prefs);
    }

    /** Starts the launcher screen with the AppIntro flag and, when asked, the data folder. */
    private SplashActivity launch(boolean intro, boolean dataFolder) {
        // commit writes synchronously, so the flag is stored before the activity is built and
        // reads it.
        prefs.edit().putBoolean("AppIntro", intro).commit();
        if (dataFolder) {
            new File(AppData.dataPath).getParentFile().mkdirs();
        }
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private Intent waitAndNext(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The permission dialog is no move to another screen.
        while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void returningUserGrantsStorageThenMovesOnAfterTwoSeconds() {
        SplashActivity splash = launch(true, true);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(201, asked.requestCode);
        assertArrayEquals(PERMS, asked.requestedPermissions);
        // Grant results of 0 are PERMISSION_GRANTED; the -1 used elsewhere is PERMISSION_DENIED.
        splash.onRequestPermissionsResult(201, PERMS, new int[]{0, 0});
        assertNull(waitAndNext(1900));
        // Nothing at 1900 ms, the walkthrough at 2000 ms.
        Intent next = waitAndNext(100);
        assertEquals(Keyboard_Slider.class.getName(), next.getComponent().getClassName());
        // Routing to the walkthrough sets setup_pending, the flag the walkthrough clears at its
        // done step.
        assertTrue(prefs.getBoolean("setup_pending", false));
        assertTrue(splash.isFinishing());

        // The keyboard is enabled: home.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), "easy.keyboard.traslatekeyboard.keyboard.SoftKeyboard", "Telugu", null)));
        launch(true, true).onRequestPermissionsResult(201, PERMS, new int[]{0, 0});
        assertEquals(MainActivity.class.getName(), waitAndNext(2000).getComponent().getClassName());

        // Back during the wait cancels the move.
        splash = launch(true, true);
        splash.onRequestPermissionsResult(201, PERMS, new int[]{0, 0});
        splash.onBackPressed();
        // Even 3000 ms, past the 2 s delay, starts nothing after back was pressed.
        assertNull(waitAndNext(3000));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void routesFirstRunMissingDataAndDeniedPermission() {
        SplashActivity splash = launch(false, false);
        // With no time advanced, only tasks due at once run: the intro opens without waiting.
        assertEquals(AppIntroActivity.class.getName(), waitAndNext(0).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        splash = launch(true, false);
        assertEquals(CDActivity.class.getName(), waitAndNext(0).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        splash = launch(true, true);
        // A second result of -1 denies read access: the screen finishes and nothing starts, even
        // after 3 s.
        splash.onRequestPermissionsResult(201, PERMS, new int[]{0, -1});
        assertTrue(splash.isFinishing());
        assertNull(waitAndNext(3000));
    }
}
