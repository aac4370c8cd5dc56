/*
 * Runs the keyboard customisation screen. Seven tab icons switch which one of seven stacked
 * containers is visible, and onCreate fills every container with its fragment once, so a tab
 * switch only changes visibility and selection state. An interstitial ad is requested when the
 * screen opens; once it loads, a loading dialog is shown and AdDisplayTask schedules the ad on the
 * handler three seconds later. Choosing a gallery image chains two activity results, pick and then
 * crop. After the crop succeeds the shared preferences are updated, two fragment adapters are
 * refreshed and the custom bitmap is written to external storage and added to the media store.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.theme.ui.BackgroundFragment;
import app.theme.ui.FontFragment;
import app.theme.ui.GifFragment;
import app.theme.ui.KeyColorFragment;
import app.theme.ui.LiveThemeFragment;
import app.theme.ui.StickerFragment;
import app.theme.ui.ThemesFragment;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * One listener serves all eight tab icons; onClick dispatches on the clicked view's id.
 */
public class CustActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both statics are set in onCreate and point at the most recently created instance, which
     * clears instance when it is destroyed; onActivityResult relies on prefs already being assigned.
     */
    public static CustActivity instance;
    public static SharedPreferences prefs;
    /**
     * showKeyboardTab only toggles the soft keyboard; the other seven each pair with one container
     * and take part in the selection state.
     */
    ImageView gifTab, backgroundTab, keysTab, stickerTab, fontTab, soundTab, liveTab, showKeyboardTab;
    /**
     * These Boolean objects start as null and are only ever set to true, by the ad listener's
     * onAdLoaded and onError.
     */
    Boolean adLoaded, adError;
    /**
     * Built during field initialisation, so it is tied to the thread that creates the activity;
     * Runnables posted here run on that thread even when posted from AsyncTask.doInBackground.
     */
    Handler handler = new Handler();
    /**
     * Created in onCreate, shown when the ad loads, and dismissed either by the delayed ad
     * Runnable or by onDestroy.
     */
    LoadingDialog loadingDialog;
    /**
     * Replaced with a new dialog on each saveCustomImage run and dismissed by that run's
     * onPostExecute.
     */
    ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;

    // Registers the saved image with the media store so it shows up in the gallery
    private void saveToGallery(File file) {
        try {
            ContentValues contentValues = new ContentValues();
            // The DATA column records the file's absolute path, so the media store row points at
            // the PNG just written.
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // The scan broadcast asks the media scanner to index the file, and failures are
            // swallowed, so a save still counts as finished even when gallery registration fails.
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
        }
    }

    /**
     * Falls back to a new View when nothing has focus, so the call always has a view to take a
     * window token from.
     */
    public static void hideKeyboard(Activity activity) {
        ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((activity.getCurrentFocus() == null ? new View(activity) : activity.getCurrentFocus()).getWindowToken(), 0);
    }

    @SuppressLint("StaticFieldLeak")
    private void saveCustomImage() {
        // onPreExecute shows the dialog on the main thread, doInBackground writes the file off it,
        // and onPostExecute dismisses the dialog. Because doInBackground returns null whether or
        // not the write threw, the dialog is dismissed in every case.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The folder sits at the external storage root and is named after the app_name
                // string resource; mkdirs also creates any missing parent folders.
                String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + CustActivity.this.getResources().getString(R.string.app_name);
                File myDir = new File(folderPath);
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                // The file name is fixed, so each save overwrites the previous custom image and no
                // numbered copies build up.
                File file = new File(myDir, "custom_image.png");
                // The old file is deleted before the stream is opened, so a new write never mixes
                // with stale bytes.
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // AppData.customBitmap has to be set before this task runs. PNG is lossless,
                    // so the quality value of 100 has no effect on the output.
                    AppData.customBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    // Called from the background thread, and only after the stream has been
                    // flushed and closed, so the media store sees the complete file.
                    saveToGallery(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                progressDialog.dismiss();
            }

            @SuppressLint("InflateParams")
            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(CustActivity.this, R.style.MyAlertDialogStyle);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();
                super.onPreExecute();
            }
        }.execute();
    }

    /**
     * Each show*Panel method sets exactly one of the seven tabs as selected and makes only its
     * matching container VISIBLE, with the other six GONE. A new tab therefore needs a line in
     * every one of these methods.
     */
    public void showBackgroundPanel() {
        backgroundTab.setSelected(true);
        stickerTab.setSelected(false);
        gifTab.setSelected(false);
        keysTab.setSelected(false);
        fontTab.setSelected(false);
        soundTab.setSelected(false);
        liveTab.setSelected(false);
        findViewById(R.id.rlbg).setVisibility(View.VISIBLE);
        findViewById(R.id.rlkeys).setVisibility(View.GONE);
        findViewById(R.id.rlstk).setVisibility(View.GONE);
        findViewById(R.id.rlgif).setVisibility(View.GONE);
        findViewById(R.id.rlfont).setVisibility(View.GONE);
        findViewById(R.id.rlsound).setVisibility(View.GONE);
        findViewById(R.id.rllive).setVisibility(View.GONE);
    }

    /**
     * Same pattern as showBackgroundPanel, for the font tab and the rlfont container.
     */
    public void showFontPanel() {
        fontTab.setSelected(true);
        stickerTab.setSelected(false);
        gifTab.setSelected(false);
        backgroundTab.setSelected(false);
        keysTab.setSelected(false);
        soundTab.setSelected(false);
        liveTab.setSelected(false);
        findViewById(R.id.rlfont).setVisibility(View.VISIBLE);
        findViewById(R.id.rlbg).setVisibility(View.GONE);
        findViewById(R.id.rlstk).setVisibility(View.GONE);
        findViewById(R.id.rlgif).setVisibility(View.GONE);
        findViewById(R.id.rlkeys).setVisibility(View.GONE);
        findViewById(R.id.rlsound).setVisibility(View.GONE);
        findViewById(R.id.rllive).setVisibility(View.GONE);
    }

    /**
     * Same pattern, for the gif tab and the rlgif container.
     */
    public void showGifPanel() {
        keysTab.setSelected(false);
        backgroundTab.setSelected(false);
        stickerTab.setSelected(false);
        gifTab.setSelected(true);
        fontTab.setSelected(false);
        soundTab.setSelected(false);
        liveTab.setSelected(false);
        findViewById(R.id.rlkeys).setVisibility(View.GONE);
        findViewById(R.id.rlbg).setVisibility(View.GONE);
        findViewById(R.id.rlstk).setVisibility(View.GONE);
        findViewById(R.id.rlgif).setVisibility(View.VISIBLE);
        findViewById(R.id.rlfont).setVisibility(View.GONE);
        findViewById(R.id.rlsound).setVisibility(View.GONE);
        findViewById(R.id.rllive).setVisibility(View.GONE);
    }

    /**
     * Same pattern, for the key colour tab and the rlkeys container.
     */
    public void showKeysPanel() {
        keysTab.setSelected(true);
        stickerTab.setSelected(false);
        gifTab.setSelected(false);
        backgroundTab.setSelected(false);
        fontTab.setSelected(false);
        soundTab.setSelected(false);
        liveTab.setSelected(false);
        findViewById(R.id.rlkeys).setVisibility(View.VISIBLE);
        findViewById(R.id.rlbg).setVisibility(View.GONE);
        findViewById(R.id.rlstk).setVisibility(View.GONE);
        findViewById(R.id.rlgif).setVisibility(View.GONE);
        findViewById(R.id.rlfont).setVisibility(View.GONE);
        findViewById(R.id.rlsound).setVisibility(View.GONE);
        findViewById(R.id.rllive).setVisibility(View.GONE);
    }

    /**
     * Same pattern, for the live tab and the rllive container.
     */
    public void showLivePanel() {
        liveTab.setSelected(true);
        stickerTab.setSelected(false);
        gifTab.setSelected(false);
        backgroundTab.setSelected(false);
        keysTab.setSelected(false);
        fontTab.setSelected(false);
        soundTab.setSelected(false);
        findViewById(R.id.rllive).setVisibility(View.VISIBLE);
        findViewById(R.id.rlbg).setVisibility(View.GONE);
        findViewById(R.id.rlstk).setVisibility(View.GONE);
        findViewById(R.id.rlgif).setVisibility(View.GONE);
        findViewById(R.id.rlkeys).setVisibility(View.GONE);
        findViewById(R.id.rlfont).setVisibility(View.GONE);
        findViewById(R.id.rlsound).setVisibility(View.GONE);
    }

    public void loadInterstitialAd() {
        try {
            // The placement id comes from the fb_full_save string resource. Any exception while
            // building or loading the ad is ignored, so the screen works without ads.
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_full_save));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Marks the load before showing the dialog, so the flag is set even if later
                    // steps throw inside the listener.
                    adLoaded = true;
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    // Hides the soft keyboard so it is not left over the loading dialog and the ad
                    // that follows.
                    hideKeyboard(CustActivity.this);
                    // A new AdDisplayTask is started for each load callback; the actual show waits
                    // three seconds on the handler.
                    new AdDisplayTask().execute();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // Errors only set the flag; no dialog was shown for this load, so there is
                    // nothing to dismiss.
                    adError = true;
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } catch (Exception e) {
        }
    }

    public void pickImageFromGallery() {
        // Request code 101 is the first step of the pick-then-crop chain handled in
        // onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
    }

    /**
     * Same pattern as showBackgroundPanel, for the sound tab and the rlsound container, which
     * holds ThemesFragment.
     */
    public void showSoundPanel() {
        soundTab.setSelected(true);
        stickerTab.setSelected(false);
        gifTab.setSelected(false);
        backgroundTab.setSelected(false);
        keysTab.setSelected(false);
        fontTab.setSelected(false);
        liveTab.setSelected(false);
        findViewById(R.id.rlsound).setVisibility(View.VISIBLE);
        findViewById(R.id.rlbg).setVisibility(View.GONE);
        findViewById(R.id.rlstk).setVisibility(View.GONE);
        findViewById(R.id.rlgif).setVisibility(View.GONE);
        findViewById(R.id.rlkeys).setVisibility(View.GONE);
        findViewById(R.id.rlfont).setVisibility(View.GONE);
        findViewById(R.id.rllive).setVisibility(View.GONE);
    }

    /**
     * Same pattern, for the sticker tab and the rlstk container.
     */
    public void showStickerPanel() {
        keysTab.setSelected(false);
        stickerTab.setSelected(true);
        gifTab.setSelected(false);
        backgroundTab.setSelected(false);
        fontTab.setSelected(false);
        soundTab.setSelected(false);
        liveTab.setSelected(false);
        findViewById(R.id.rlkeys).setVisibility(View.GONE);
        findViewById(R.id.rlstk).setVisibility(View.VISIBLE);
        findViewById(R.id.rlgif).setVisibility(View.GONE);
        findViewById(R.id.rlbg).setVisibility(View.GONE);
        findViewById(R.id.rlfont).setVisibility(View.GONE);
        findViewById(R.id.rlsound).setVisibility(View.GONE);
        findViewById(R.id.rllive).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no Intent stops the chain here, and nothing is cropped or
        // saved.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            AppData.imageUri = data.getData();
            // The picked Uri is passed through AppData.imageUri instead of as an Intent extra, and
            // the crop result comes back under request code 201.
            startActivityForResult(new Intent(CustActivity.this, CroppingActivity.class), 201);
        } else if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            try {
                // Records "gallery" under the "from" key in the same preferences file that
                // onCreate opened as prefs.
                prefs.edit().putString("from", "gallery").apply();
                // Refreshes both static adapters so their lists can redraw. If either is null, the
                // exception skips the remaining steps, including the save.
                BackgroundFragment.backgroundAdapter.notifyDataSetChanged();
                LiveThemeFragment.themeAdapter.notifyDataSetChanged();
                // The save runs last, after preferences and adapters are updated, and only on a
                // successful crop.
                saveCustomImage();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivbg:
                showBackgroundPanel();
                break;
            case R.id.ivfont:
                showFontPanel();
                break;
            case R.id.ivgif:
                showGifPanel();
                break;
            case R.id.ivkeys:
                showKeysPanel();
                break;
            case R.id.ivlive:
                showLivePanel();
                break;
            case R.id.ivshowkb:
                // SHOW_FORCED toggles the soft keyboard, hiding it if it is shown and showing it
                // otherwise; no panel or tab state changes.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case R.id.ivsound:
                showSoundPanel();
                break;
            case R.id.ivstk:
                showStickerPanel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        // Keeps the screen on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadingDialog = new LoadingDialog(this);

        // The ad request starts before the views are bound. onAdLoaded may show the dialog while
        // this screen is being set up, and loadingDialog is already created above.
        loadInterstitialAd();
        instance = this;
        // prefs must be assigned here before any onActivityResult call, because the crop branch
        // writes through it.
        prefs = getSharedPreferences(AppData.prefsName, MODE_PRIVATE);
        backgroundTab = findViewById(R.id.ivbg);
        keysTab = findViewById(R.id.ivkeys);
        stickerTab = findViewById(R.id.ivstk);
        gifTab = findViewById(R.id.ivgif);
        fontTab = findViewById(R.id.ivfont);
        soundTab = findViewById(R.id.ivsound);
        liveTab = findViewById(R.id.ivlive);
        showKeyboardTab = findViewById(R.id.ivshowkb);
        backgroundTab.setOnClickListener(this);
        keysTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);
        gifTab.setOnClickListener(this);
        fontTab.setOnClickListener(this);
        soundTab.setOnClickListener(this);
        liveTab.setOnClickListener(this);
        showKeyboardTab.setOnClickListener(this);
        // Starts on the background tab; the initial visibility of the containers comes from the
        // layout, not from showBackgroundPanel.
        backgroundTab.setSelected(true);
        keysTab.setSelected(false);
        fontTab.setSelected(false);
        soundTab.setSelected(false);
        liveTab.setSelected(false);
        // Each container gets its own committed replace transaction. Replace keeps at most one
        // fragment per container, but onCreate runs again after recreation and builds new
        // fragments.
        FragmentTransaction backgroundTransaction = getSupportFragmentManager().beginTransaction();
        backgroundTransaction.replace(R.id.rlbg, new BackgroundFragment());
        backgroundTransaction.commit();
        FragmentTransaction stickerTransaction = getSupportFragmentManager().beginTransaction();
        stickerTransaction.replace(R.id.rlstk, new StickerFragment(this, "sticker"));
        stickerTransaction.commit();
        FragmentTransaction gifTransaction = getSupportFragmentManager().beginTransaction();
        gifTransaction.replace(R.id.rlgif, new GifFragment(this, "gif"));
        gifTransaction.commit();
        FragmentTransaction keysTransaction = getSupportFragmentManager().beginTransaction();
        keysTransaction.replace(R.id.rlkeys, new KeyColorFragment());
        keysTransaction.commit();
        FragmentTransaction fontTransaction = getSupportFragmentManager().beginTransaction();
        fontTransaction.replace(R.id.rlfont, new FontFragment());
        fontTransaction.commit();
        FragmentTransaction soundTransaction = getSupportFragmentManager().beginTransaction();
        soundTransaction.replace(R.id.rlsound, new ThemesFragment());
        soundTransaction.commit();
        FragmentTransaction liveTransaction = getSupportFragmentManager().beginTransaction();
        liveTransaction.replace(R.id.rllive, new LiveThemeFragment());
        liveTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        try {
            // The ad, the pending show and the loading dialog are released before super.onDestroy;
            // any error while releasing them is ignored.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            // Passing null removes every pending Runnable, which cancels an ad show still waiting
            // out its three-second delay.
            handler.removeCallbacksAndMessages(null);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // Clears the static only if it still points at this object, so destroying an older
        // instance never wipes out a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // Shows the loaded interstitial after a short delay and closes the loading dialog
    class AdDisplayTask extends AsyncTask<Void, Void, Void> {

        /**
         * Only posts the Runnable and returns at once; the real work runs three seconds later on
         * the handler's thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checks again at show time, since the ad may no longer be loaded after
                        // the delay.
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            // If the ad is shown and there is no dialog, the method returns early;
                            // otherwise the dialog is dismissed right after show is called.
                            if (loadingDialog == null) {
                                return;
                            }
                            loadingDialog.dismiss();
                        } else if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                    } catch (Exception e) {
                    }
                }
            }, 3000);
            return null;
        }

        /**
         * Both overrides only call super; the task's effect comes entirely from the delayed
         * Runnable.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
