/*
 * Tests the home screen and the privacy-policy screen. setUp resets the static AppData fields and
 * writes a two-line, tab-separated word file at dataPath, so the test can watch home's loading
 * fill primaryMap, secondaryMap and contextMap. click() taps a view and pops the next started
 * intent, which lets each button be checked by the screen or URI it opens. The store-rating
 * fallback is checked by registering only a browser and turning on activity checks. The policy
 * test compares the online page with the bundled asset loaded when there is no network.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.MainActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.PrivacyPolicy;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.Starting_Application;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardSliderTest.PickerShadow.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = AppLauncher.prepareDevice(AppLauncher.OTHER_KEYBOARD);
        KeyboardSliderTest.PickerShadow.shown = false;
        AppData.startScreen = 0;
        // Static fields survive between tests in the same process; nulling the maps lets the poll
        // below tell a fresh load from an earlier one.
        AppData.primaryMap = AppData.secondaryMap = AppData.contextMap = null;
        AppData.initStorage(app, "mounted", app.getSharedPreferences(AppData.prefsName, 0));
        File words = new File(AppData.dataPath);
        words.getParentFile().mkdirs();
        // Each line holds a latin word, a tab and its Telugu form; the parent folder is created
        // first so the write can succeed.
        Files.write(words.toPath(), "amma\tఅమ్మ\nnanna\tనాన్న\n".getBytes(StandardCharsets.UTF_8));
    }

    private Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void homeLoadsWordDataAndWiresItsButtons() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls for up to 250 × 20 ms, about 5 s, until contextMap is set, without idling the
        // looper; the asserts below then read all three maps.
        for (int i = 0; i < 250 && AppData.contextMap == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("అమ్మ", AppData.primaryMap.get("amma"));
        // secondaryMap holds the reverse pairs, from Telugu to latin.
        assertEquals("nanna", AppData.secondaryMap.get("నాన్న"));
        assertFalse(AppData.contextMap.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // No ad view has been added to the container under the test.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.native_ad_container)).getChildCount());

        assertEquals(Starting_Application.class.getName(), click(main, R.id.ivstart).getComponent().getClassName());
        // The start button sets startScreen to 1 before Starting_Application opens.
        assertEquals(1, AppData.startScreen);
        // Change-keyboard starts no activity; it asks for the input-method picker, which the
        // shadow records.
        assertNull(click(main, R.id.ivchangekb));
        assertTrue(KeyboardSliderTest.PickerShadow.shown);
        View panel = main.findViewById(R.id.policy_contents);
        assertEquals(View.GONE, panel.getVisibility());
        // Each tap on the privacy button toggles the policy panel between shown and gone.
        main.findViewById(R.id.ivprivacy).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        main.findViewById(R.id.ivprivacy).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(PrivacyPolicy.class.getName(), click(main, R.id.policy).getComponent().getClassName());

        String id = "?id=" + app.getPackageName();
        // Robolectric does not check by default that an intent resolves, so the store's market URI
        // is started as it is.
        assertEquals(Uri.parse("market://details" + id), click(main, R.id.rate_us).getData());
        Intent share = click(main, R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(app.getString(R.string.tellafriend) + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        // No store app: the store's web page, which a browser opens.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details" + id));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checks on, an intent that nothing resolves throws when started. The market URI now
        // has no handler, so the same button falls back to the web URL the browser was registered
        // for.
        shadowOf(app).checkActivities(true);
        assertEquals(web.getData(), click(main, R.id.rate_us).getData());
    }

    @Test
    public void policyLoadsOnlinePageOrBundledCopyAndBackCloses() {
        PrivacyPolicy online = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        // With a network, the WebView loads an https page, and the back button finishes the
        // screen.
        assertTrue(shadowOf((WebView) online.findViewById(R.id.webView1)).getLastLoadedUrl().startsWith("https://"));
        online.findViewById(R.id.fback).performClick();
        assertTrue(online.isFinishing());

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PrivacyPolicy offline = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        // Offline, the bundled HTML asset is loaded instead, with a toast asking for a connection.
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf((WebView) offline.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }
}
