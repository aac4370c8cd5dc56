/*
 * Tests the three theme pages of Starting_Application's pager. KEYS pairs each stored preference
 * key with the suffix of the string array holding its value, and value() finds that array by name
 * at run time. For example, page "simple" with suffix "_top_bg" reads simple_top_bg[pos]. The
 * first test taps one tile per page and checks every stored key, the secondary colour, the
 * KeyboardSettings getters, from and the tile mark. The second sets from to a custom background
 * source and checks that a tap only replaces the background once the dialog is answered yes.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.Starting_Application;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tap on a preset tile of the three theme pages stores the preset and marks the tile. */
@RunWith(RobolectricTestRunner.class)
public class PresetThemeTest {
    /** Stored key and the suffix of the string array that holds its value, per preset. */
    private static final String[][] KEYS = {{"top_background", "_top_bg"},
            {"keyboard_background", "_theme_background"}, {"key_text_color", "_theme_foreground"},
            {"special_key_text_color", "_theme_special_key_foreground"}, {"key_normal", "_theme_key_normal"},
            {"key_pressed", "_theme_key_pressed"}, {"special_key_normal", "_theme_special_key_normal"},
            {"special_key_pressed", "_theme_special_key_pressed"}, {"menu_style", "_menu"},
            {"emoji_style", "_emoji"}, {"art_style", "_art"}, {"sticker_style", "_stk"}, {"gif_style", "_gif"},
            {"mic_style", "_mic"}, {"close_style", "_close"}, {"enable_style", "_enable"},
            {"disable_style", "_disable"}};
    /**
     * Array-name prefixes in pager order: index 0 is simple, 1 is image and 2 is hot.
     */
    private static final String[] PAGES = {"simple", "image", "hot"};
    private Application app;
    private SharedPreferences prefs;
    private Starting_Application hub;

    @Before
    public void setUp() {
        app = AppLauncher.prepareDevice(AppLauncher.OTHER_KEYBOARD);
        // startScreen is set before the hub is built in the next lines.
        AppData.startScreen = 1;
        prefs = app.getSharedPreferences(AppData.prefsName, 0);
        hub = Robolectric.buildActivity(Starting_Application.class).setup().get();
    }

    /** Shows the pager's page and returns its tile grid. */
    private GridView grid(int page) {
        ViewPager pager = hub.findViewById(R.id.pager);
        pager.setCurrentItem(page);
        // requireView throws if the fragment has no view yet, so the looper is idled after the
        // page change before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).requireView().findViewById(R.id.color_palette);
    }

    private static void tap(GridView grid, int position) {
        // Clicks the tile view made by the grid's own adapter, at that position, with id 0.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String value(String array, int position) {
        // getIdentifier resolves the array's name to its id at run time; a missing name gives 0,
        // and getStringArray then throws.
        return app.getResources().getStringArray(app.getResources().getIdentifier(array, "array", app.getPackageName()))[position];
    }

    @Test
    public void tileTapStoresThePresetAndMarksTheTile() {
        // A different tile on each page: 3 on simple, 5 on image and 4 on hot.
        int[] positions = {3, 5, 4};
        for (int page = 0; page < 3; page++) {
            GridView grid = grid(page);
            int pos = positions[page];
            tap(grid, pos);
            String p = PAGES[page];
            for (String[] key : KEYS) {
                // The message names the page and key, for example "simpletop_background", so a
                // failure shows which preset value differs.
                assertEquals(p + key[0], value(p + key[1], pos), prefs.getString(key[0], null));
            }
            // Hot tile 4 takes its secondary colour from the special-key list.
            assertEquals(value(p + (page == 2 ? "_theme_special_key_foreground" : "_theme_foreground"), pos),
                    prefs.getString("secondary_text_color", null));
            KeyboardSettings settings = new KeyboardSettings(app);
            assertEquals(value(p + "_theme_background", pos), settings.getSelectedImageTheme());
            assertEquals(value(p + "_theme_key_normal", pos), settings.getSelectedTheme());
            assertEquals("theme", prefs.getString("from", null));
            // The tiles on screen after the grid's refresh: only the tapped one is marked.
            assertTrue(grid.getChildCount() > pos);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View mark = grid.getChildAt(i).findViewById(R.id.ivselbg);
                // The message is the page and index, for example "image5".
                assertEquals(p + i, i == pos ? View.VISIBLE : View.GONE, mark.getVisibility());
            }
        }
        // Fresh preferences hold no custom background, so no tap above showed a dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void activeCustomBackgroundIsReplacedOnlyThroughTheDialog() {
        AlertDialog last = null;
        for (int page = 0; page < 3; page++) {
            GridView grid = grid(page);
            // Each of these three from values makes a preset tap ask before replacing the
            // background.
            for (String from : new String[]{"gallery", "custombg", "live"}) {
                for (boolean yes : new boolean[]{true, false}) {
                    prefs.edit().putString("from", from).putString("keyboard_background", "old").commit();
                    // The yes round uses tile 1 and the no round tile 2, so key_normal changes
                    // between rounds and each check reads a fresh value.
                    int pos = yes ? 1 : 2;
                    tap(grid, pos);
                    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                    // assertNotSame shows that each tap opened a new dialog rather than leaving
                    // the last one in place.
                    assertNotSame(last, dialog);
                    last = dialog;
                    assertTrue(dialog.isShowing());
                    assertEquals(value(PAGES[page] + "_theme_key_normal", pos), prefs.getString("key_normal", null));
                    // Before the answer, key_normal already holds the tile's value, while
                    // keyboard_background is still "old".
                    assertEquals("old", prefs.getString("keyboard_background", null));
                    dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    assertFalse(dialog.isShowing());
                    // Yes stores the tile's background and sets from to "theme"; no keeps "old"
                    // and the previous from.
                    assertEquals(yes ? value(PAGES[page] + "_theme_background", pos) : "old", prefs.getString("keyboard_background", null));
                    assertEquals(yes ? "theme" : from, prefs.getString("from", null));
                }
            }
        }
    }
}
