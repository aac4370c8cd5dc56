/*
 * Tests the sticker panel inside the SoftKeyboard input-method service, along with
 * StickerPanelController, RecentStickerStore and the online pack screen. setUp clears the AppData
 * sticker fields and, through reflection, the RecentStickerStore singleton, so each test loads
 * packs and recents afresh. texts() reads the tab labels and items() reads an adapter's items. The
 * tests cover sending a tapped sticker through a bound input connection and building the panel
 * with or without loaded packs. They also cover recent ordering and persistence, and an online
 * pack queued in newStickerPacks that becomes a single tab.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import easy.keyboard.traslatekeyboard.keyboard.SoftKeyboard;
import easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers.KeypadOnlineStickerActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers.RecentStickerStore;
import easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers.StickerPanelController;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The keyboard's sticker panel and its add button's online packs. */
@RunWith(RobolectricTestRunner.class)
public class StickerKeyboardTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Unlike the other tests, this passes this app's own keyboard id.
        app = AppLauncher.prepareDevice("easy.keyboard.traslatekeyboard.telugukeyboard/easy.keyboard.traslatekeyboard.keyboard.SoftKeyboard");
        // The keyboard starts without the app's screens and loads the packs itself.
        AppData.dataPath = null;
        AppData.stickerPacks = null;
        AppData.newStickerPacks.clear();
        resetRecents();
    }

    /** The store is a singleton: dropping it makes the next getInstance read the preferences again. */
    private static void resetRecents() throws Exception {
        Field instance = RecentStickerStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so set takes null as its target.
        instance.set(null, null);
    }

    private static List<String> texts(View panel) {
        ViewGroup tabs = panel.findViewById(R.id.stk_tab);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            texts.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static List<Object> items(AdapterView<?> view) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            items.add(view.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void stickerTapSendsItAndIsRecent() throws Exception {
        SoftKeyboard kb = Robolectric.buildService(SoftKeyboard.class).create().get();
        View panel = kb.onCreateInputView();
        assertEquals(Arrays.asList("Recent", "CherrySprey", "Cute", "Love"), texts(panel));
        // A BaseInputConnection created with true for a full editor keeps an Editable, so
        // committed text can be read back.
        BaseInputConnection field = new BaseInputConnection(new View(app), true);
        ((InputMethod) kb.onCreateInputMethodInterface()).bindInput(new InputBinding(field, null, 0, 0));
        // The input is bound through the service's own interface before the view starts, so the
        // keyboard's commits reach the field.
        kb.onStartInputView(new EditorInfo(), false);

        ((ViewGroup) panel.findViewById(R.id.stk_tab)).getChildAt(2).performClick();
        ViewPager pager = panel.findViewById(R.id.stk_pager);
        assertEquals(2, pager.getCurrentItem());
        // Tab index 0 is Recent, so tab 2 shows page 2, and the store keeps 2 as its saved page.
        assertEquals(2, RecentStickerStore.getInstance(app).getSavedPage());
        // The shown page is the second pack's grid.
        View page = (View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        GridView grid = page.findViewById(R.id.stk_GridView);
        String[] cute = AppData.stickerPacks.get("Cute");
        assertEquals(Arrays.asList((Object[]) cute), items(grid));
        grid.getAdapter().getView(1, null, grid).performClick();
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(Arrays.asList(cute[0], cute[1]), RecentStickerStore.getInstance(app));
        // Tapping item 1 then item 0 puts cute[0] first in the recents, since the newest is first,
        // while the text receives cute[1] then cute[0]. The store compares equal to a plain list.
        assertEquals(cute[1] + cute[0], field.getEditable().toString());
    }

    @Test
    public void panelMadeBeforeThePacksLoadOrWithoutPacksGetsItsTabs() {
        // Made before anything has loaded the packs: the panel loads them.
        StickerPanelController controller = new StickerPanelController(app, new View(app));
        assertEquals(Arrays.asList("Recent", "CherrySprey", "Cute", "Love"), texts(controller.getView()));
        // A keyboard without packs: the first queued pack becomes the first pack tab.
        AppData.stickerPacks = new LinkedHashMap<>();
        controller = new StickerPanelController(app, new View(app));
        AppData.newStickerPacks.put("Party", AppData.loadPacks(app, "sticker").get("Party"));
        controller.loadStickers();
        // With an empty pack map, loadStickers turns the queued Party pack into the only tab after
        // Recent.
        assertEquals(Arrays.asList("Recent", "Party"), texts(controller.getView()));
    }

    @Test
    public void recentsKeepOneCopyNewestFirstAndSurviveReload() throws Exception {
        RecentStickerStore recents = RecentStickerStore.getInstance(app);
        recents.addRecent("a");
        recents.addRecent("b");
        recents.addRecent("a");
        // a, b, a gives [a, b]: adding a again moves it to the front and keeps one copy.
        assertEquals(Arrays.asList("a", "b"), recents);
        recents.saveRecents();
        resetRecents();
        // After saveRecents, dropping the singleton makes getInstance read the same order back
        // from storage.
        assertEquals(Arrays.asList("a", "b"), RecentStickerStore.getInstance(app));
    }

    @Test
    public void addButtonQueuesOnlinePackThatBecomesOneTab() {
        SoftKeyboard kb = Robolectric.buildService(SoftKeyboard.class).create().get();
        View panel = kb.onCreateInputView();
        kb.onStartInputView(new EditorInfo(), false);
        // Starting from "gif" shows that the add button switches the content type to "sticker".
        AppData.onlineContentType = "gif";
        panel.findViewById(R.id.ivaddStk).performClick();
        assertEquals("sticker", AppData.onlineContentType);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KeypadOnlineStickerActivity.class.getName(), started.getComponent().getClassName());

        // The pack screen is built from the intent the add button started.
        ListView list = Robolectric.buildActivity(KeypadOnlineStickerActivity.class, started).setup().get().findViewById(R.id.pack_listview);
        assertEquals(Arrays.asList("Animals", "Party", "Smiley", "Travel"), items(list));
        // Position 1 is Party, which is copied into newStickerPacks under its name.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertArrayEquals(AppData.loadPacks(app, "sticker").get("Party"), AppData.newStickerPacks.get("Party"));

        // Shown again (twice): the queued pack is one new tab, and no longer offered.
        kb.onStartInputView(new EditorInfo(), false);
        // Starting the input view twice still adds Party only once after the bundled packs.
        kb.onStartInputView(new EditorInfo(), false);
        assertEquals(Arrays.asList("Recent", "CherrySprey", "Cute", "Love", "Party"), texts(panel));
        list = Robolectric.buildActivity(KeypadOnlineStickerActivity.class, started).setup().get().findViewById(R.id.pack_listview);
        // Party is no longer offered among the online packs.
        assertEquals(Arrays.asList("Animals", "Smiley", "Travel"), items(list));
    }
}
