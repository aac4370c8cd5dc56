/*
 * Shows a two-column grid of animated keyboard themes that joins theme files already in the
 * live-theme folder with entries from a JSON list on the server, and applies or downloads the
 * theme the user taps. On creation, if a connection exists, a folder scan runs first, and only its
 * completion starts the server fetch, so scanned files come before server items in the list.
 * Server items not yet on disk are downloadable. Tapping one starts an interstitial ad load and a
 * download with a progress dialog, then tries to show the ad two seconds after the download
 * succeeds. Tapping a scanned item stores it as the live theme.
 */
package app.theme.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.adapter.LiveThemeAdapter;
import app.model.ThemeItem;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CustActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.ConnectionHelper;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveThemeFragment extends Fragment {
    View rootView;
    KeyboardSettings themeHelper;
    GridView gridView;
    SharedPreferences prefs;
    TextView messageText;
    /**
     * Static so other fragments can call notifyDataSetChanged on it; it is replaced each time the
     * view is created, so it refers to the newest grid.
     */
    public static LiveThemeAdapter themeAdapter;
    ProgressDialog progressDialog;
    LoadingDialog loadingDialog;
    /**
     * Backing list shared with themeAdapter, filled first by the folder scan and then by
     * parseThemes, both on the UI thread.
     */
    ArrayList<ThemeItem> themeItems = new ArrayList<>();
    /**
     * Position of the item being downloaded, -1 when none; the download's success branch passes it
     * to themeAdapter.deselect.
     */
    int selectedPosition = -1;
    /**
     * Created with the fragment, so it posts to the thread that built it; onDestroy clears its
     * pending callbacks.
     */
    Handler handler = new Handler();

    /**
     * Each is set to true by the ad listener's load or error callback; both start as null.
     */
    Boolean adLoadedFlag, adErrorFlag;
    /** One request queue for the fragment, stopped when it is destroyed. */
    RequestQueue requestQueue;
    /**
     * Base address of the live-theme server. The system property liveThemeServer points a run at
     * another server.
     */
    public static String serverUrl = System.getProperty("liveThemeServer", "https://cdn.example/files/Keyboard/");

    /**
     * Returns false only when the system reports no active network; it is checked before a
     * download starts.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) requireActivity()
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() == null) {
            return false;
        }

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.custom_fragment, container, false);
        loadingDialog = new LoadingDialog(requireContext());

        gridView = rootView.findViewById(R.id.gvimg);
        gridView.setNumColumns(2);

        messageText = rootView.findViewById(R.id.txtmsg);


        themeHelper = new KeyboardSettings(requireContext());
        prefs =  requireContext().getSharedPreferences(AppData.prefsName, Context.MODE_PRIVATE);

        // A freshly made view has no download in progress.
        selectedPosition = -1;
        // A view made again lists the themes afresh.
        themeItems.clear();

        // The adapter wraps the same list object, so later addAll calls appear after
        // notifyDataSetChanged.
        themeAdapter = new LiveThemeAdapter(requireActivity().getApplicationContext(),themeItems);
        gridView.setAdapter(themeAdapter);
        gridView.setVisibility(View.VISIBLE);

        // Without a connection neither the scan nor the server fetch runs and only the message is
        // shown, so the grid stays empty even if theme files exist on disk.
        if(ConnectionHelper.getInstance(requireActivity().getApplicationContext()).isConnected(requireActivity().getApplicationContext()))
        {
            messageText.setVisibility(View.GONE);

            // From Honeycomb on, plain execute runs tasks one at a time, so the pool executor is
            // named to keep the scan from waiting behind other tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new ScanFilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new ScanFilesTask().execute();
            }

        }
        else
        {
            messageText.setVisibility(View.VISIBLE);

        }





        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustActivity.hideKeyboard(requireActivity());
                ThemeItem item = (ThemeItem) parent.getItemAtPosition(position);

                // Server entries carry true here and scanned files false, so true means the theme
                // still has to be downloaded.
                if(item.local)
                {
                    selectedPosition = position;

                    if(isNetworkAvailable())
                    {
                        // The ad starts loading together with the download, so it has the download
                        // time plus two seconds to load before AdDelayTask checks it.
                        loadInterstitialAd();
                        // item.name is the target path inside the live-theme folder, built in
                        // parseThemes.
                        new DownloadTask(item.imageUrl,item.name).execute();
                    }
                    else
                    {
                        Toast.makeText(requireActivity().getApplicationContext(),"No Internet Connection Found",Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // commit writes synchronously, so the flag is stored before setLiveTheme runs.
                    CustActivity.prefs.edit().putString("from","live").commit();
                    themeHelper.setLiveTheme(item.name);
                    // Both grids are redrawn so they reflect the new live theme.
                    LiveThemeFragment.themeAdapter.notifyDataSetChanged();
                    BackgroundFragment.backgroundAdapter.notifyDataSetChanged();
                }


            }
        });
        return rootView;
    }
    private InterstitialAd interstitialAd;

    @Override
    public void onDestroy() {
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        // Drops the delayed runnable posted by AdDelayTask, so it does not run after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Adds one item per entry in liveThemeDir, using its absolute path as the name. listFiles()
     * returns null when the folder is missing, and then nothing is added. The items are collected
     * on the pool thread and added to the grid's list on the UI thread.
     */
    public class ScanFilesTask extends AsyncTask<Void,Void,Void>
    {
        ArrayList<ThemeItem> scanned = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {
            File themeFolder = new File(AppData.liveThemeDir);
            File[] fileList = themeFolder.listFiles();

            if (fileList != null) {
                for (File file : fileList) {
                    String name = file.getAbsolutePath();
                    // An empty image address and a false flag mark the item as already on disk, so
                    // a tap applies it instead of downloading.
                    ThemeItem item = new ThemeItem("",name,false);
                    scanned.add(item);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // If anything here throws, the exception is ignored and the server fetch does not
            // start.
            try
            {
                themeItems.addAll(scanned);
                themeAdapter.notifyDataSetChanged();

                // Starting the fetch only here keeps the scanned items ahead of the server items.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    new FetchThemesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new FetchThemesTask().execute();
                }
            }
            catch (Exception e)
            {}
        }
    }




    /**
     * Only queues the Volley request on a pool thread; the response arrives later through
     * parseThemes, so onPostExecute runs before any server item is added.
     */
    public class FetchThemesTask extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected Void doInBackground(Void... params) {
            fetchGifThemes();
            if (isCancelled()) {
                themeItems = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * Its background step only posts a runnable to handler with a 2000 ms delay, so the ad check
     * itself runs on the handler's thread.
     */
    class AdDelayTask extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected Void doInBackground(Void... params) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An ad that is still loading or has failed is skipped, and the loading
                        // dialog is closed either way.
                        if (interstitialAd.isAdLoaded()) {

                            interstitialAd.show();
                        }
                        if (loadingDialog != null && loadingDialog.isShowing())
                        {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception ignore) { }

                }
            }, 2000);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Copies url to the file destPath under a non-cancelable progress dialog; the result is true
     * only when the whole copy finishes without an exception.
     */
    public class DownloadTask extends AsyncTask<Void, String, Boolean> {
        String url, destPath;
        File outputFile;
        /**
         * Set by onCancelled; when it is true onPostExecute runs neither branch.
         */
        boolean cancelled = false;

        public DownloadTask(String url, String destPath) {
            this.url = url;
            this.destPath = destPath;
        }


        @Override
        protected void onPreExecute() {
            cancelled = false;

            // progressDialog is a fragment field, so onProgressUpdate and onPostExecute reach the
            // dialog of the latest download.
            progressDialog = new ProgressDialog(requireContext(), R.style.MyAlertDialogStyle);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Downloading...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Create a URL for the desired page
                URL url = new URL(this.url);
                // Holds the URL text as a path only, so getName gives its last segment.
                File file = new File(this.url);
                File downloadedFile = new File(destPath);
                // This connection serves only to read the expected length; the bytes come from a
                // second stream opened by url.openStream.
                URLConnection con = url.openConnection();
                con.connect();


                int totalLength = con.getContentLength();
                // Creates the live-theme folder first, since FileOutputStream fails when the
                // parent folder is missing.
                if (!downloadedFile.getParentFile().exists())
                {
                    downloadedFile.getParentFile().mkdirs();
                }
                // Download the file and save it; both streams are closed, also on an error
                try (InputStream input = new BufferedInputStream(url.openStream());
                     OutputStream output = new BufferedOutputStream(new FileOutputStream(downloadedFile))) {

                    // Write the bytes to the File
                    byte data[] = new byte[1024];
                    long total = 0L;
                    int count;

                    // Progress example: with 2,048,000 bytes expected and 1,024,000 read, 100 *
                    // 1,024,000 / 2,048,000 publishes "50". The 100L keeps the product in long
                    // arithmetic. A server that gives no length (-1) or 0 gets no progress.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Publish the progress
                        if (totalLength > 0) {
                            publishProgress("" + (int) (100L * total / totalLength));
                        }
                        output.write(data, 0, count);
                    }
                }
                // Set only after a complete copy; onCancelled deletes it if it exists.
                outputFile = new File(downloadedFile + "/" + file.getName());

            } catch (Exception e) {
                // Any failure, such as a malformed address or a network error, ends here as false.
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            super.onPostExecute(downloaded);

            try {

                // With cancelled false, a false result runs this failure branch and a true result
                // runs the success branch below.
                if(!cancelled && !downloaded)
                {
                    // A failed download leaves no partial file and the theme still to download.
                    new File(destPath).delete();
                    progressDialog.dismiss();
                    Toast.makeText(requireContext(),"Download failed",Toast.LENGTH_SHORT).show();
                }
                else if(!cancelled)
                {
                    // Clears the grid's selection at the tapped position, which was stored on tap
                    // before the task started.
                    themeAdapter.deselect(selectedPosition);
                    progressDialog.dismiss();
                    if (loadingDialog != null)
                    {
                        // This dialog covers the two-second wait; the AdDelayTask runnable
                        // dismisses it.
                        loadingDialog.show();
                    }
                    new AdDelayTask().execute();


                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Update the progress
            progressDialog.setProgress(Integer.parseInt(values[0]));
        }

        /**
         * AsyncTask calls this on the UI thread after a cancel, in place of onPostExecute.
         */
        @Override
        protected void onCancelled() {
            try {
                // outputFile is set only after a complete copy, so a cancel during the copy leaves
                // it null and nothing is deleted here.
                if (outputFile != null && outputFile.exists()) {
                    outputFile.delete();
                }
            } catch (Exception e) {

            }

            cancelled = true;

            super.onCancelled();
        }
    }

    /**
     * Queues a GET for gif_theme.json under serverUrl; a response goes to parseThemes and errors
     * are dropped, so the grid then keeps only the scanned files. The returned empty string
     * carries no result.
     */
    public String fetchGifThemes() {
        String address = serverUrl + "gif_theme.json";
        StringRequest request = new StringRequest(address,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parseThemes(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // The queue is made on first use and reused, and onDestroy stops it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(requireContext());
        }
        requestQueue.add(request);

        return "";
    }

    /**
     * Creates the live-theme folder if missing, then reports whether name plus .gif exists there;
     * for example, name 12 checks liveThemeDir/12.gif.
     */
    public boolean isGifDownloaded(String name) {
        File f = new File(AppData.liveThemeDir);
        if (!f.exists())
        {
            f.mkdirs();
        }

        File gifFile = new File(AppData.liveThemeDir + "/" + name + ".gif");

        if (gifFile.exists())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Creates a new interstitial with the ad unit id from resources and starts loading it; each
     * call replaces interstitialAd, which AdDelayTask checks and onDestroy destroys. Exceptions
     * are swallowed, so a failed setup just shows no ad.
     */
    public void loadInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(requireContext(), getResources().getString(R.string.fb_full_save));
            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    adErrorFlag = true;

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed

                    adLoadedFlag = true;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } catch (Exception e)
        {

        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, and adds a trailing separator
     * so a sibling with a longer name does not match. Example: with base /d/live, /d/live/a.gif
     * passes, /d/live2/a.gif fails, and /d/live/../x.gif resolves to /d/x.gif and fails. An
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the Gif_Theme array and skips entries whose id already has a gif on disk or whose url
     * would resolve outside the live-theme folder; the rest are appended as downloadable items. A
     * malformed response or a missing field discards every entry.
     */
    public void parseThemes(String result)
    {
        ArrayList<ThemeItem> uiItems = new ArrayList<>();

        try {
            JSONObject jsonResponse = new JSONObject(result);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("Gif_Theme");
            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                String id = jsonChildNode.getString("id");
                // Example: url a.gif gives serverUrl plus LiveTheme/a.gif as the download address
                // and liveThemeDir/a.gif as the target path.
                String imageUrl = serverUrl + "LiveTheme/" + jsonChildNode.getString("url");

                if(!isGifDownloaded(id))
                {
                    String name = AppData.liveThemeDir + "/" + jsonChildNode.getString("url");
                    if (isInsideFolder(new File(AppData.liveThemeDir), new File(name)))
                    {
                        ThemeItem item = new ThemeItem(imageUrl,name,true);
                        uiItems.add(item);
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try
        {
            // Items are collected first, so the shared list changes only once, after the whole
            // array has parsed.
            if (uiItems.size() > 0)
            {
                themeItems.addAll(uiItems);
            }

            themeAdapter.notifyDataSetChanged();


        }
        catch (Exception e)
        {

        }
    }
}
