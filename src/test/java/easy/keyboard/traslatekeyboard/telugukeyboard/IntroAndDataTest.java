/*
 * Robolectric tests of the first-run path. The intro's start button stores the AppIntro flag and
 * opens data preparation. CDActivity copies the bundled word list to AppData.dataPath and then
 * returns to the splash screen. Once the data folder exists and the flag is set, the splash screen
 * stays open and requests a permission.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CDActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.SplashActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.tutorial.AppIntroActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroAndDataTest {
    private Application app;

    @Before
    public void setUp() {
        app = AppLauncher.prepareDevice(AppLauncher.OTHER_KEYBOARD);
    }

    @Test
    public void introButtonSetsFlagAndOpensDataPreparation() {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // The button stores the flag, starts CDActivity and finishes the intro.
        intro.findViewById(R.id.intro_start).performClick();
        assertTrue(app.getSharedPreferences(AppData.prefsName, 0).getBoolean("AppIntro", false));
        assertEquals(CDActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // Splash now reads the flag: no intro again, but data preparation (no data folder yet).
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(CDActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dataPreparationCopiesWordDataThenReturnsToSplash() throws Exception {
        // With no data path, CDActivity has to copy the word data.
        AppData.dataPath = null;
        CDActivity cd = Robolectric.buildActivity(CDActivity.class).setup().get();
        Intent next = null;
        // The copy finishes off the main looper, so the loop waits in real time, for at most 5
        // seconds, until the next activity is started.
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(cd.isFinishing());
        // The copied file must match the words.txt asset byte for byte.
        assertArrayEquals(app.getAssets().open("words.txt").readAllBytes(), Files.readAllBytes(new File(AppData.dataPath).toPath()));
        // With the flag set, the splash screen skips the intro.
        app.getSharedPreferences(AppData.prefsName, 0).edit().putBoolean("AppIntro", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        assertTrue(splash.hasDataFolder());
        assertFalse(splash.isFinishing());
        assertNotNull(shadowOf(splash).getLastRequestedPermission());
    }
}
