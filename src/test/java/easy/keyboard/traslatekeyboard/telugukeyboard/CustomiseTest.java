/*
 * Robolectric tests that drive CustActivity through its tab icons and check what each panel writes
 * to stored settings. setUp resets the shared static state in AppData and cuts the network, and
 * each test then opens the screen on one tab with start. Panel rows are read through tile, which
 * builds a row straight from the list's adapter and can tap it; marks turns the selection marks of
 * all rows into a string of digits. Results are checked through the raw preferences and through
 * KeyboardSettings, and the background test also follows the gallery pick and crop requests
 * through their results.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CroppingActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CustActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

/** The Customise screen and its panels. */
@RunWith(RobolectricTestRunner.class)
public class CustomiseTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Raw preferences serve keys that have no KeyboardSettings getter, such as "from" and the key
     * text colours.
     */
    SharedPreferences prefs = app.getSharedPreferences(AppData.prefsName, 0);
    KeyboardSettings settings = new KeyboardSettings(app);

    @Before
    public void setUp() {
        // Sets another keyboard as the device default and installs Picasso's provider, which
        // Robolectric does not do on its own.
        AppLauncher.prepareDevice(AppLauncher.OTHER_KEYBOARD);
        // Offline, so the live panel asks no server.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // AppData keeps these values in static fields that outlive a single test, so they are
        // cleared here to make each test independent of the order the tests run in.
        AppData.dataPath = null;
        AppData.stickerPacks = null;
        AppData.categoryMap = null;
        AppData.newStickerPacks.clear();
        AppData.customBitmap = null;
        AppData.imageUri = null;
        // A fixed width, so the crop size expected in the background test can be worked out from
        // 1080.
        AppData.screenWidth = 1080;
    }

    private static void idle() {
        // Moves the main looper's clock on by four seconds and runs every task due in that window,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private CustActivity start(int tab) {
        // setup runs the activity through create, start and resume; the idle after it lets posted
        // work settle before the tab is tapped.
        CustActivity a = Robolectric.buildActivity(CustActivity.class).setup().get();
        idle();
        a.findViewById(tab).performClick();
        idle();
        return a;
    }

    /**
     * Builds the row at pos from the adapter with no recycled view, so it shows the adapter's
     * current state whether or not the list has laid that row out.
     */
    private static View tile(View panel, int list, int pos, boolean click) {
        AbsListView g = panel.findViewById(list);
        View v = g.getAdapter().getView(pos, null, g);
        if (click) {
            // performItemClick hands the row to the list's item-click listener as a user tap
            // would; the idle then runs any work that tap posts.
            g.performItemClick(v, pos, 0);
            idle();
        }
        return v;
    }

    /** Shows the mark of each tile: "1" marked, "0" not. */
    private static String marks(View panel, int list) {
        AbsListView g = panel.findViewById(list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            // Each row adds one digit, so with 16 rows "0000010000000000" means only the row at
            // position 5 shows its selection mark.
            s.append(tile(panel, list, i, false).findViewById(R.id.ivselbg).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return s.toString();
    }

    @Test
    public void tabsShowOwnPanelKeyboardToggleAndAd() {
        CustActivity a = start(R.id.ivbg);
        int[] tabs = {R.id.ivbg, R.id.ivkeys, R.id.ivstk, R.id.ivgif, R.id.ivfont, R.id.ivsound, R.id.ivlive};
        int[] panels = {R.id.rlbg, R.id.rlkeys, R.id.rlstk, R.id.rlgif, R.id.rlfont, R.id.rlsound, R.id.rllive};
        // Walks backwards from one past the last tab: the first round checks the opening state,
        // and the last round taps the background tab, so its panel is showing again for the
        // keyboard checks below.
        for (int t = tabs.length; t >= 0; t--) {
            // t == tabs.length checks the opening state: the background panel.
            int shown = t == tabs.length ? 0 : t;
            if (t < tabs.length) {
                a.findViewById(tabs[t]).performClick();
            }
            for (int i = 0; i < tabs.length; i++) {
                // Exactly one tab is selected at a time, and only its panel is VISIBLE; every
                // other panel is GONE, not just hidden.
                assertEquals(i == shown, a.findViewById(tabs[i]).isSelected());
                assertEquals(i == shown ? View.VISIBLE : View.GONE, a.findViewById(panels[i]).getVisibility());
            }
        }
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The same icon toggles the soft keyboard: the first tap shows it and the second hides it.
        a.findViewById(R.id.ivshowkb).performClick();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        a.findViewById(R.id.ivshowkb).performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // isShown also needs every ancestor visible, so this confirms that toggling the keyboard
        // left the panel on screen.
        assertTrue(a.findViewById(R.id.rlbg).isShown());
        // The ad stand-in loads no ad: nothing is left showing, and leaving destroys it quietly.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
        // Idling after finish runs the destroy path, so a failure there would surface in this
        // test.
        a.finish();
        idle();
    }

    @Test
    public void presetAndGalleryCropBackground() throws Exception {
        CustActivity a = start(R.id.ivbg);
        View panel = a.findViewById(R.id.rlbg);
        // Two preset taps in a row: only the later choice must be stored and marked.
        tile(panel, R.id.gvimg, 3, true);
        tile(panel, R.id.gvimg, 5, true);
        assertEquals("custom_thumb_e", settings.getSelectedBackground());
        // "from" records that the background came from a preset.
        assertEquals("custombg", prefs.getString("from", null));
        assertEquals("0000010000000000", marks(panel, R.id.gvimg));

        // Position 0 is the gallery tile: instead of selecting a preset, it starts an image pick
        // with request code 101.
        tile(panel, R.id.gvimg, 0, true);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(101, pick.requestCode);
        // A real 400 by 300 PNG, so the crop screen has an image it can decode.
        File png = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(png);
        // A cancelled pick must leave imageUri unset.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, AppData.imageUri);
        // An accepted pick stores the URI and starts CroppingActivity with request code 201.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(uri, AppData.imageUri);
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CroppingActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(201, crop.requestCode);

        // Back leaves without a crop.
        CroppingActivity c = Robolectric.buildActivity(CroppingActivity.class, crop.intent).setup().get();
        // Both halves of the key press are dispatched, as a real Back press sends them.
        c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        c.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
        assertEquals(null, AppData.customBitmap);
        // Done crops with the keyboard's proportions: 1080 wide by the stored 540 high.
        settings.setPortraitHeight(540);
        // Built after the height is stored, so the crop screen reads 540 when it is created. With
        // a 1080:540 ratio, that is 2:1, the full 400-pixel width of the picked image gives a
        // height of 200, which fits within its 300 pixels.
        c = Robolectric.buildActivity(CroppingActivity.class, crop.intent).setup().get();
        c.findViewById(R.id.crop_done).performClick();
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals(400, AppData.customBitmap.getWidth());
        assertEquals(200, AppData.customBitmap.getHeight());

        // Delivering the crop result starts the save behind a loading dialog. The save completes
        // off the main looper, so the loop sleeps in real time and idles the looper to run what it
        // posts back, for at most 250 × 20 ms, which is 5 seconds.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        Dialog wait = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 250 && wait.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(wait.isShowing());
        // After the save, "from" switches to "gallery" and the image is written under the app's
        // folder in external storage.
        assertEquals("gallery", prefs.getString("from", null));
        File saved = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/custom_image.png");
        assertTrue(saved.length() > 0);
        // A gallery background marks no preset.
        assertEquals("0000000000000000", marks(panel, R.id.gvimg));
    }

    @Test
    public void keyPresetAndColourPicker() {
        CustActivity a = start(R.id.ivkeys);
        View panel = a.findViewById(R.id.rlkeys);
        // One preset tap writes the normal and pressed images for both ordinary and special keys,
        // plus one text colour for all three text colour keys.
        tile(panel, R.id.gvimg, 2, true);
        assertEquals("key_normal_02", settings.getSelectedTheme());
        assertEquals("key_pressed_02", prefs.getString("key_pressed", null));
        assertEquals("key_normal_02", prefs.getString("special_key_normal", null));
        assertEquals("key_pressed_02", prefs.getString("special_key_pressed", null));
        for (String k : new String[]{"key_text_color", "special_key_text_color", "secondary_text_color"}) {
            assertEquals("#ffeb3b", prefs.getString(k, null));
        }
        assertEquals("0010000000000000", marks(panel, R.id.gvimg));

        // Position 0 opens the colour picker instead of applying a preset.
        tile(panel, R.id.gvimg, 0, true);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        ArrayList<View> swatches = new ArrayList<>();
        // Swatches are found by a content description containing "#", which also holds each
        // swatch's colour string.
        d.getWindow().getDecorView().findViewsWithText(swatches, "#", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(12, swatches.size());
        swatches.get(3).performClick();
        int colour = Color.parseColor(swatches.get(3).getContentDescription().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        for (String k : new String[]{"key_text_color", "special_key_text_color", "secondary_text_color"}) {
            // The stored form is "#" plus the hex of the whole int, alpha included, so opaque red
            // 0xffff0000 is stored as "#ffff0000", unlike the 6-digit preset value.
            assertEquals("#" + Integer.toHexString(colour), prefs.getString(k, null));
        }
        // Choosing a colour keeps the key preset that was already selected.
        assertEquals("key_normal_02", settings.getSelectedTheme());
    }

    @Test
    public void fontsInOwnTypefaceAndTapStores() {
        View panel = start(R.id.ivfont).findViewById(R.id.rlfont);
        AbsListView g = panel.findViewById(R.id.list);
        assertEquals(10, g.getAdapter().getCount());
        String[] fonts = {"default", "souvenir", "romy", "ross", "tt1128m", "vandijkb", "zacmish", "skinny_drip", "goudhndn", "chiller"};
        for (int i = 0; i < 10; i++) {
            // Each row's label is drawn in the font it offers, loaded from the matching asset.
            assertEquals(Typeface.createFromAsset(app.getAssets(), "fonts/" + fonts[i] + ".ttf"),
                    ((TextView) tile(panel, R.id.list, i, false).findViewById(R.id.tv_font)).getTypeface());
        }
        // With nothing chosen yet, the first row, the default font, is marked.
        assertEquals("1000000000", marks(panel, R.id.list));
        tile(panel, R.id.list, 4, true);
        // The stored value is the asset path, not the row's position.
        assertEquals("fonts/tt1128m.ttf", settings.getSelectedFont());
        tile(panel, R.id.list, 9, true);
        assertEquals("fonts/chiller.ttf", settings.getSelectedFont());
        assertEquals("0000000001", marks(panel, R.id.list));
    }

    @Test
    public void twelveSoundsTapStores() {
        View panel = start(R.id.ivsound).findViewById(R.id.rlsound);
        // Twelve rows, from "Default" at position 0 to "cool" at position 11.
        assertEquals("Default", ((TextView) tile(panel, R.id.color_palette, 0, false).findViewById(R.id.tv_font)).getText());
        assertEquals("cool", ((TextView) tile(panel, R.id.color_palette, 11, false).findViewById(R.id.tv_font)).getText());
        assertEquals("100000000000", marks(panel, R.id.color_palette));
        tile(panel, R.id.color_palette, 4, true);
        // A tap stores the sound's name; after two taps only the later row is marked.
        assertEquals("piano", settings.getKeySound());
        tile(panel, R.id.color_palette, 2, true);
        assertEquals("water", settings.getKeySound());
        assertEquals("001000000000", marks(panel, R.id.color_palette));
    }

    @Test
    public void missingStickerAndGifPacksListedAndQueued() {
        // The keyboard already has one sticker pack and one GIF category.
        AppData.stickerPacks = AppData.loadPacks(app, "keyboard");
        // Both names go into stickerPacks, which marks them as already on the keyboard.
        AppData.stickerPacks.put("Party", new String[]{"x"});
        AppData.stickerPacks.put("Food", new String[]{"x"});
        CustActivity a = start(R.id.ivstk);
        checkPacks(a.findViewById(R.id.rlstk), AppData.loadPacks(app, "sticker"), "Party");
        a.findViewById(R.id.ivgif).performClick();
        // categoryMap was cleared in setUp and is read only after the GIF tab has been opened.
        checkPacks(a.findViewById(R.id.rlgif), AppData.categoryMap, "Food");
        // One pack has been queued from each panel.
        assertEquals(2, AppData.newStickerPacks.size());
    }

    /**
     * The panel must list every pack in the full map except the one the keyboard already has, in
     * the map's insertion order. The test then taps the second listed pack, which means at least
     * two packs must be missing, and expects that pack's entries to be queued and its label to
     * gain " (added)".
     */
    private void checkPacks(View panel, LinkedHashMap<String, String[]> all, String had) {
        AbsListView list = panel.findViewById(R.id.pack_listview);
        ArrayList<String> expected = new ArrayList<>(all.keySet());
        // remove both checks that the existing pack is in the full map and drops it from the
        // expected list.
        assertTrue(expected.remove(had));
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((String) list.getAdapter().getItem(i));
        }
        assertEquals(expected, shown);
        String name = expected.get(1);
        tile(panel, R.id.pack_listview, 1, true);
        assertArrayEquals(all.get(name), AppData.newStickerPacks.get(name));
        assertEquals(name + " (added)", ((TextView) tile(panel, R.id.pack_listview, 1, false).findViewById(R.id.pack_name)).getText());
    }
}
