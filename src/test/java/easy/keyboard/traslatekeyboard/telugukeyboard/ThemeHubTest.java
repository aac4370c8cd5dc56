/*
 * Robolectric tests of the Starting_Application theme hub: each test builds the activity through
 * start(), then drives its views and reads what it launched through next(). AppData.startScreen is
 * a static the activity reads, so setUp sets it before every build and one test overrides it
 * first. The tests check the three-page pager and its tab strip, the settings, custom and keyboard
 * buttons, and the back route home.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.material_lib.MaterialTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.theme.ui.HotThemesFragment;
import app.theme.ui.ImageThemesFragment;
import app.theme.ui.ThemeFragment;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CustActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.Keyboard_Setting;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.MainActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.Starting_Application;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The theme hub, its pager and tab strip, its buttons and back. */
@RunWith(RobolectricTestRunner.class)
public class ThemeHubTest {
    private Application app;

    @Before
    public void setUp() {
        app = AppLauncher.prepareDevice(AppLauncher.OTHER_KEYBOARD);
        // Reset on every test because the static outlives each test; with 1 the hub stays open,
        // while otherStartScreenOpensSettingsAtOnce sets 0 before building.
        AppData.startScreen = 1;
    }

    private Starting_Application start() {
        Starting_Application hub = Robolectric.buildActivity(Starting_Application.class).setup().get();
        // Run any work the activity posted to the main looper during setup, so that a launch it
        // queued is visible before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    private String next() {
        // Robolectric removes the intent it returns, so each call reads the next launch in order
        // and a second call never sees the same one again.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubShowsThreeThemePagesAndItsButtonsWork() {
        Starting_Application hub = start();
        // With startScreen 1 nothing is launched on opening.
        assertNull(shadowOf(app).getNextStartedActivity());
        ViewPager pager = hub.findViewById(R.id.pager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, pages.getCount());
        assertTrue(pages.getItem(0) instanceof ThemeFragment);
        assertTrue(pages.getItem(1) instanceof ImageThemesFragment);
        assertTrue(pages.getItem(2) instanceof HotThemesFragment);
        assertEquals(3, ((MaterialTabHost) hub.findViewById(R.id.tabHost)).getChildCount());
        assertTrue(hub.findViewById(R.id.ivthemes).isSelected());

        hub.findViewById(R.id.ivsettings).performClick();
        assertEquals(Keyboard_Setting.class.getName(), next());
        hub.findViewById(R.id.ivcustom).performClick();
        assertEquals(CustActivity.class.getName(), next());
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        hub.findViewById(R.id.ivshowkb).performClick();
        // The same button toggles the soft keyboard, so a second click must hide it again.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        hub.findViewById(R.id.ivshowkb).performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());

        hub.onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are masked so that only FLAG_ACTIVITY_CLEAR_TOP is checked and any other flags
        // on the intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void otherStartScreenOpensSettingsAtOnce() {
        AppData.startScreen = 0;
        start();
        assertEquals(Keyboard_Setting.class.getName(), next());
    }

    @Test
    public void tabStripAndPagerStayInStep() {
        Starting_Application hub = start();
        ViewPager pager = hub.findViewById(R.id.pager);
        MaterialTabHost tabs = hub.findViewById(R.id.tabHost);
        assertSelected(tabs, 0);
        // Clicking tabs 2, 1, 0 jumps across non-adjacent tabs and ends on the first one, checking
        // that the pager follows each click.
        for (int tab : new int[]{2, 1, 0}) {
            tabs.getChildAt(tab).performClick();
            assertEquals(tab, pager.getCurrentItem());
            assertSelected(tabs, tab);
        }
        for (int page : new int[]{1, 2, 0}) {
            pager.setCurrentItem(page);
            // Let posted work settle before checking that the tab strip followed the page change.
            shadowOf(Looper.getMainLooper()).idle();
            assertSelected(tabs, page);
        }
    }

    private static void assertSelected(MaterialTabHost tabs, int selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The message names the failing tab; the selected tab must be selected and every other
            // tab unselected.
            assertEquals("tab " + i, i == selected, tabs.getChildAt(i).isSelected());
        }
    }
}
