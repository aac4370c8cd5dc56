/*
 * Tests the live-theme panel of CustActivity against an HttpServer bound to a free local port,
 * with LiveThemeFragment.serverUrl pointed at it. The handler serves files from SERVED, or answers
 * 404 while failing is set, on a cached thread pool that tearDown stops. Listing and downloads
 * finish off the main thread and post back, so waitFor polls a condition while idling the main
 * looper. One test walks through listing, download, applying, relisting after the view is rebuilt
 * and a failed download. The other covers the offline message and how parseThemes filters entries.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard;

import android.app.Application;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.theme.ui.LiveThemeFragment;
import app.ui.adapter.LiveThemeAdapter;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CustActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The live panel of the customise screen against a server on 127.0.0.1 over stubs/livetheme. */
@RunWith(RobolectricTestRunner.class)
public class LiveThemeTest {
    /**
     * A relative path, so it resolves against the working directory of the test run.
     */
    private static final File SERVED = new File("stubs/livetheme");
    /**
     * A cached pool gives each concurrent request its own thread; tearDown calls shutdownNow on
     * it.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private Application app;
    private HttpServer server;
    private File dir;
    /** Set, the server answers every request with an error. */
    private volatile boolean failing;

    @Before
    public void setUp() throws Exception {
        app = AppLauncher.prepareDevice(AppLauncher.OTHER_KEYBOARD);
        // liveThemeDir is read only after initStorage has run with the "mounted" state.
        AppData.initStorage(app, "mounted", app.getSharedPreferences(AppData.prefsName, 0));
        dir = new File(AppData.liveThemeDir);
        // Port 0 lets the system pick a free port, which is read back when serverUrl is built; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The request path is resolved under SERVED: for example, /LiveTheme/theme1.gif maps
            // to stubs/livetheme/LiveTheme/theme1.gif.
            File f = new File(SERVED, ex.getRequestURI().getPath());
            if (f.isFile() && !failing) {
                byte[] body = Files.readAllBytes(f.toPath());
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            } else {
                // A length of -1 sends the status with no body.
                ex.sendResponseHeaders(404, -1);
            }
            // Closing the exchange ends the response, so the client's read can finish.
            ex.close();
        });
        server.setExecutor(pool);
        server.start();
        // The trailing slash lets the fragment append paths such as LiveTheme/theme1.gif, as the
        // imageUrl check further down expects.
        LiveThemeFragment.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
        pool.shutdownNow();
    }

    private GridView openLivePanel(CustActivity activity) {
        activity.findViewById(R.id.ivlive).performClick();
        // The panel lives in the fragment placed in the rllive container, and its grid is that
        // fragment's gvimg view.
        return activity.getSupportFragmentManager().findFragmentById(R.id.rllive).getView().findViewById(R.id.gvimg);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s. Each round idles the main looper so posted
        // results reach the adapter, and the final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void listsDownloadsAndAppliesLiveThemes() throws Exception {
        File theme2 = new File(dir, "theme2.gif");
        dir.mkdirs();
        // theme2 is put on disk before the activity starts, so the listing finds it as already
        // downloaded.
        Files.copy(new File(SERVED, "LiveTheme/theme2.gif").toPath(), theme2.toPath(), StandardCopyOption.REPLACE_EXISTING);
        CustActivity activity = Robolectric.buildActivity(CustActivity.class).setup().get();
        GridView grid = openLivePanel(activity);
        LiveThemeAdapter adapter = (LiveThemeAdapter) grid.getAdapter();
        waitFor(() -> adapter.getCount() == 3);
        // The downloaded theme first, then the server's themes not yet downloaded.
        assertEquals(theme2.getAbsolutePath(), adapter.getItem(0).name);
        // As the later asserts show, local is false for a theme present on disk and true for one
        // still to be fetched.
        assertFalse(adapter.getItem(0).local);
        File theme1 = new File(dir, "theme1.gif");
        // An entry not yet downloaded has its future file path as its name and the server address
        // as its imageUrl.
        assertEquals(theme1.getPath(), adapter.getItem(1).name);
        assertEquals(LiveThemeFragment.serverUrl + "LiveTheme/theme1.gif", adapter.getItem(1).imageUrl);
        assertEquals(new File(dir, "theme3.gif").getPath(), adapter.getItem(2).name);
        assertTrue(adapter.getItem(1).local && adapter.getItem(2).local);

        // Tapping an entry that is not yet downloaded starts a download and shows a
        // ProgressDialog.
        grid.performItemClick(adapter.getView(1, null, grid), 1, 1);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // A finished download leaves the dialog at 100 and a file byte-for-byte equal to the
        // served one.
        assertEquals(100, progress.getProgress());
        assertArrayEquals(Files.readAllBytes(new File(SERVED, "LiveTheme/theme1.gif").toPath()), Files.readAllBytes(theme1.toPath()));
        assertFalse(adapter.getItem(1).local);

        // A second tap on the now-downloaded entry applies it: from becomes "live", the selected
        // background becomes its path, and only its tile shows the check mark.
        grid.performItemClick(adapter.getView(1, null, grid), 1, 1);
        assertEquals("live", CustActivity.prefs.getString("from", ""));
        assertEquals(theme1.getPath(), new KeyboardSettings(app).getSelectedBackground());
        assertEquals(View.VISIBLE, adapter.getView(1, null, grid).findViewById(R.id.checked).getVisibility());
        assertEquals(View.GONE, adapter.getView(0, null, grid).findViewById(R.id.checked).getVisibility());

        // A view made again lists each theme once: with the files gone, the server's three.
        assertTrue(theme1.delete() && theme2.delete());
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment live = fm.findFragmentById(R.id.rllive);
        // Detaching and attaching rebuilds the fragment's view, which runs the listing again;
        // commitNow does this at once, so the view can be read straight after.
        fm.beginTransaction().detach(live).commitNow();
        fm.beginTransaction().attach(live).commitNow();
        GridView again = live.requireView().findViewById(R.id.gvimg);
        LiveThemeAdapter listed = (LiveThemeAdapter) again.getAdapter();
        // Also waiting for the first item to be marked local makes sure the list read is the one
        // fetched after the files were deleted.
        waitFor(() -> listed.getCount() == 3 && listed.getItem(0).local);
        assertEquals(theme1.getPath(), listed.getItem(0).name);

        // A failed download says so, leaves no file and the theme still to download.
        failing = true;
        // failing is set before the tap, so the download request gets a 404.
        again.performItemClick(listed.getView(0, null, again), 0, 0);
        ProgressDialog failed = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !failed.isShowing());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(theme1.exists());
        assertTrue(listed.getItem(0).local);
    }

    @Test
    public void offlineMessageAndDroppedEntries() {
        // With a null active network the device counts as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CustActivity activity = Robolectric.buildActivity(CustActivity.class).setup().get();
        GridView grid = openLivePanel(activity);
        // Runs the work the panel posted on opening, so the message's visibility is settled before
        // it is read.
        ShadowLooper.idleMainLooper();
        LiveThemeFragment fragment = (LiveThemeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rllive);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.txtmsg).getVisibility());
        LiveThemeAdapter adapter = (LiveThemeAdapter) grid.getAdapter();
        assertEquals(0, adapter.getCount());

        // An entry whose url leaves the folder is dropped, the others are kept.
        fragment.parseThemes("{\"Gif_Theme\":[{\"id\":\"a\",\"url\":\"a.gif\"},{\"id\":\"x\",\"url\":\"../x.gif\"}]}");
        assertEquals(1, adapter.getCount());
        // The entry's url is resolved under liveThemeDir: a.gif becomes liveThemeDir + "/a.gif".
        assertEquals(AppData.liveThemeDir + "/a.gif", adapter.getItem(0).name);
        // A malformed entry (no url) aborts the whole response, as does a response that is no JSON.
        fragment.parseThemes("{\"Gif_Theme\":[{\"id\":\"b\",\"url\":\"b.gif\"},{\"id\":\"c\"}]}");
        fragment.parseThemes("not json");
        // The count stays at 1 because neither rejected response replaced the list from the first
        // parse.
        assertEquals(1, adapter.getCount());
    }
}
