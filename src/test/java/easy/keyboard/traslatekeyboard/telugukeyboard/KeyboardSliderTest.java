/*
 * Robolectric tests drive the keyboard-setup walkthrough through its enable, select and done
 * steps. They check which step panel shows for each enabled and default input-method state, and
 * which intent or picker call each button makes. PickerShadow replaces the input-method picker
 * call with a static flag, so a test can see that the picker was asked for. setUp clears that flag
 * before each test, and MainActivityTest uses the same shadow. start() builds the activity, gives
 * it window focus and runs the delayed looper work before any panel's visibility is read.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.zalvolin.Slider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

import java.time.Duration;
import java.util.Collections;

import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.Keyboard_Slider;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.MainActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.PrivacyPolicy;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardSliderTest.PickerShadow.class)
public class KeyboardSliderTest {
    /**
     * Written in the package/class form that the default_input_method secure setting holds; its
     * service class is the one that stepFollowsEnabledAndDefaultKeyboard also marks as enabled.
     */
    static final String KEYBOARD = "easy.keyboard.traslatekeyboard.telugukeyboard/easy.keyboard.traslatekeyboard.keyboard.SoftKeyboard";
    private Application app;

    /** Records the input-method picker, which Robolectric's own shadow does not show. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static because Robolectric makes the shadow instances itself, so tests can only reach
         * the flag through the class; it outlives a single test, which is why setUp resets it.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            // The real method is never reached, so no picker window opens under the test; the flag
            // is the only trace of the call.
            shown = true;
        }
    }

    @Before
    public void setUp() {
        app = AppLauncher.prepareDevice(AppLauncher.OTHER_KEYBOARD);
        PickerShadow.shown = false;
    }

    /** Starts the walkthrough with its window focused, the focus check's delay passed. */
    private Keyboard_Slider start() {
        ActivityController<Keyboard_Slider> c = Robolectric.buildActivity(Keyboard_Slider.class).setup().windowFocusChanged(true);
        // Robolectric's paused main looper runs delayed tasks only when its clock is moved on, so
        // without this the focus check would not have run and the panels would still show their
        // layout defaults.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return c.get();
    }

    private static boolean shown(Keyboard_Slider s, int id) {
        return s.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void walksThroughEnableSelectAndDone() {
        Keyboard_Slider s = start();
        // The walkthrough slider's adapter holds exactly three pages.
        assertEquals(3, ((Slider) s.findViewById(R.id.banner_slider1)).getAdapter().getCount());
        assertTrue(shown(s, R.id.ll_enable));
        assertFalse(shown(s, R.id.ll_select) || shown(s, R.id.ll_done));
        s.findViewById(R.id.iv_enable).performClick();
        // With the other keyboard prepared in setUp, only the enable panel shows, and its button
        // sends the user to the input-method settings screen.
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        s.findViewById(R.id.iv_select).performClick();
        assertTrue(PickerShadow.shown);
        s.findViewById(R.id.ivprivacy).performClick();
        assertEquals(PrivacyPolicy.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        s.findViewById(R.id.iv_done).performClick();
        // The move to home after done is delayed: nothing has started at 900 ms, and MainActivity
        // starts once another 100 ms pass, for 1000 ms in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void stepFollowsEnabledAndDefaultKeyboard() {
        // Marking this app's service as enabled, while the default keyboard is still the other
        // one, moves the walkthrough to the select step.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(app.getPackageName(), "easy.keyboard.traslatekeyboard.keyboard.SoftKeyboard", "Telugu", null)));
        Keyboard_Slider s = start();
        assertTrue(shown(s, R.id.ll_select));
        assertFalse(shown(s, R.id.ll_enable) || shown(s, R.id.ll_done));

        Settings.Secure.putString(app.getContentResolver(), "default_input_method", KEYBOARD);
        // With the keyboard both enabled and the default, and setup_pending set, the done panel
        // shows without its activated variant and the flag is cleared. The read below defaults to
        // true, so the check passes only if false was actually written.
        app.getSharedPreferences(AppData.prefsName, 0).edit().putBoolean("setup_pending", true).commit();
        s = start();
        assertTrue(shown(s, R.id.ll_done));
        assertFalse(shown(s, R.id.ll_enable) || shown(s, R.id.ll_select) || shown(s, R.id.ll_done_activated));
        assertFalse(app.getSharedPreferences(AppData.prefsName, 0).getBoolean("setup_pending", true));
    }
}
