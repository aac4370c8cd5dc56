/*
 * Robolectric tests of Keyboard_Setting, checked through KeyboardSettings and the screen's own
 * views. Checkbox icons are read back as the drawable resource they were created from, using icon,
 * and the effect preview is read the same way, using preview. pickEffect opens the effect grid and
 * taps one cell. The PickerShadow's shown flag is reset before each test and read after "change
 * keyboard" is tapped.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.Keyboard_Setting;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The keyboard settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardSliderTest.PickerShadow.class)
public class KeyboardSettingTest {
    private Application app;
    private KeyboardSettings settings;
    private Keyboard_Setting screen;

    @Before
    public void setUp() {
        app = AppLauncher.prepareDevice(AppLauncher.OTHER_KEYBOARD);
        KeyboardSliderTest.PickerShadow.shown = false;
        settings = new KeyboardSettings(app);
        screen = Robolectric.buildActivity(Keyboard_Setting.class).setup().get();
    }

    private int icon(int id) {
        // Returns the drawable resource the checkbox image was created from, so a checked box
        // reads as ic_check_box.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int preview() {
        ImageView image = screen.findViewById(R.id.effect_image);
        // The preview holds a BitmapDrawable, so its source resource comes from the bitmap.
        return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    /** Opens the effect dialog and taps the effect at position. */
    private AlertDialog pickEffect(int position) {
        screen.findViewById(R.id.effect_image).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        GridView grid = (GridView) shadowOf(dialog).getView();
        assertEquals(31, grid.getAdapter().getCount());
        // Tapping a cell must close the dialog, whether or not the effect is stored.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void togglesEffectAndChangeKeyboard() throws Exception {
        // Each setting row is tapped to toggle it, except the effect setting, which is toggled by
        // its checkbox itself.
        int[] clicks = {R.id.rl_auto_capitalize, R.id.rl_suggestions, R.id.rl_voice, R.id.rl_popup,
                R.id.rl_sound, R.id.rl_vibrate, R.id.checkbox_effect};
        int[] boxes = {R.id.checkbox_auto_capitalize, R.id.checkbox_suggestions, R.id.checkbox_voice,
                R.id.checkbox_popup, R.id.checkbox_sound, R.id.checkbox_vibrate, R.id.checkbox_effect};
        Callable<?>[] flags = {settings::isAutoCapitalizeEnabled, settings::isSuggestionsEnabled,
                settings::isVoiceEnabled, settings::isPopupEnabled, settings::isSoundEnabled, settings::isVibrateEnabled,
                settings::isEffectEnabled};
        for (int t = 0; t < clicks.length; t++) {
            // Each setting is toggled twice, checking the icon and the flag before and after every
            // tap, so each one ends at the value it started with.
            for (int round = 0; round < 2; round++) {
                boolean before = (Boolean) flags[t].call();
                assertEquals(before ? R.drawable.ic_check_box : R.drawable.ic_check_box_outline, icon(boxes[t]));
                screen.findViewById(clicks[t]).performClick();
                assertEquals(!before, flags[t].call());
                assertEquals(before ? R.drawable.ic_check_box_outline : R.drawable.ic_check_box, icon(boxes[t]));
            }
        }
        // Effects are switched on first so that the picked effect is stored.
        screen.findViewById(R.id.checkbox_effect).performClick();
        assertTrue(settings.isEffectEnabled());
        pickEffect(17);
        assertEquals(17, settings.getSelectedEffect());
        assertEquals(AppData.effectDrawables[17], preview());

        screen.findViewById(R.id.tv_change_keyboard).performClick();
        assertTrue(KeyboardSliderTest.PickerShadow.shown);
    }

    @Test
    public void effectPickedWhileEffectsAreOffIsNotStored() {
        // Effects start switched off, so a picked effect is refused: the stored index and the
        // preview stay at 0 and a toast asks for effects to be enabled.
        assertFalse(settings.isEffectEnabled());
        pickEffect(9);
        assertEquals(0, settings.getSelectedEffect());
        assertEquals(AppData.effectDrawables[0], preview());
        assertEquals("Please Enable Effect!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void seekBarsStoreSizeAndPositionByBand() {
        DisplayMetrics metrics = new DisplayMetrics();
        app.getSystemService(WindowManager.class).getDefaultDisplay().getMetrics(metrics);
        // The default heights are a third of the display height in portrait and half its width in
        // landscape.
        int portrait = metrics.heightPixels / 3;
        int land = metrics.widthPixels / 2;
        assertEquals(portrait, settings.getPortraitHeight());
        assertEquals(land, settings.getLandscapeHeight());
        // Progress values map to fixed dp offsets from the default, one value for each band, and
        // each offset replaces the one before rather than adding to it. For example, at a density
        // of 1, progress 10 gives the portrait default minus 20 pixels.
        int[] progress = {10, 30, 50, 70, 90};
        int[] portraitDp = {-20, 0, 40, 60, 80};
        int[] landDp = {-20, -10, 0, 20, 40};
        SeekBar bar = screen.findViewById(R.id.seekBarHeight);
        SeekBar landBar = screen.findViewById(R.id.seekBarLandHeight);
        for (int b = 0; b < progress.length; b++) {
            bar.setProgress(progress[b]);
            // setProgress alone does not call onStopTrackingTouch, so it is called by hand; that
            // is when the height and position are stored.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            // The dp value is converted as a positive number and its sign is put back afterwards.
            assertEquals(portrait + Integer.signum(portraitDp[b]) * AppData.dpToPx(app, Math.abs(portraitDp[b])), settings.getPortraitHeight());
            // The position is stored as the raw progress value.
            assertEquals(progress[b], settings.getPortraitPosition());
            landBar.setProgress(progress[b]);
            shadowOf(landBar).getOnSeekBarChangeListener().onStopTrackingTouch(landBar);
            assertEquals(land + Integer.signum(landDp[b]) * AppData.dpToPx(app, Math.abs(landDp[b])), settings.getLandscapeHeight());
            assertEquals(progress[b], settings.getLandscapePosition());
        }
    }
}
