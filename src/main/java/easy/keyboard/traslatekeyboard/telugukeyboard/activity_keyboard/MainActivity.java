/*
 * Hosts the app's home screen: it loads a native ad into a bordered container, fills the shared
 * AppData maps in the background if they are not loaded yet, and wires six image buttons. The
 * buttons open the themes screen, the system keyboard picker, an inline policy panel, the privacy
 * policy screen, the store listing and the share sheet. The start button sets AppData.startScreen
 * to 1 before it opens Starting_Application, and that screen reads the flag to choose which view
 * to show first. The AppData maps are static and shared, so the load task skips any map that
 * another screen has already filled.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

/**
 * Home screen. Starts the ad load and, when needed, the background load of the AppData maps, then
 * wires the buttons.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * policyLayout is the panel that the privacy button shows and hides, and adBorderLayout only
     * gets its border drawable once an ad has loaded.
     */
    RelativeLayout policyLayout,adBorderLayout;
    ImageView privacyButton,policyButton,rateUsButton,shareButton,startButton,changeKeyboardButton;
    /**
     * Held as a field because the load listener renders this same instance when the ad arrives.
     */
    private NativeAd nativeAd;

    /**
     * Uses the application context's input method service; the null check just skips the picker
     * when no manager is returned.
     */
    private void showKeyboardPicker() {
        InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imeManager != null) {
            imeManager.showInputMethodPicker();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this activity and every activity below it in the task with the same affinity,
        // so back leaves the app instead of going to an earlier screen.
        finishAffinity();
    }
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both flags are set before setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        adBorderLayout=findViewById(R.id.ads_boarder);
        // The placement id is read from string resources; the ad is only requested further down,
        // once the listener is built.
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native_ads));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onAdLoaded(Ad ad) {
                // Until an ad loads, the container has no border, so an ad that fails to load
                // leaves no empty frame on screen.
                adBorderLayout.setBackground(getResources().getDrawable(R.drawable.ads_border));
                View adView = NativeAdView.render(MainActivity.this, nativeAd);
                LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
                // The rendered ad gets wrap-content width and a fixed height of 800 pixels, not
                // density-scaled units.
                nativeAdContainer.addView(adView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, 800));
            }

            // Load errors, clicks, impressions and media downloads are all ignored, so on error
            // the container stays empty and has no border.
            @Override
            public void onError(Ad ad, AdError adError) {

            }
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };

        // Loading is asynchronous: onCreate carries on at once, and onAdLoaded later runs on the
        // UI thread.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
        policyLayout = findViewById(R.id.policy_contents);
        // The policy panel starts hidden until the privacy button toggles it.
        policyLayout.setVisibility(View.GONE);
        rateUsButton = findViewById(R.id.rate_us);
        shareButton = findViewById(R.id.share_app);
        policyButton = findViewById(R.id.policy);
        startButton = findViewById(R.id.ivstart);
        changeKeyboardButton = findViewById(R.id.ivchangekb);
        privacyButton = findViewById(R.id.ivprivacy);
        // The task starts only when either of the first two maps is null; the context map is
        // checked inside the task, not here.
        if (AppData.primaryMap == null || AppData.secondaryMap == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // On API 11 and up, plain execute runs tasks one at a time on a serial executor,
                // so the thread pool is named to let this load run alongside other tasks.
                new LoadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new LoadDataTask().execute();
            }
        }
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting_Application reads this value: 1 opens the themes tab, and any other
                // value opens the keyboard settings screen on top of it.
                AppData.startScreen = 1;
                Intent intent = new Intent(MainActivity.this, Starting_Application.class);
                MainActivity.this.startActivity(intent);
            }
        });
        // Lists the enabled input methods so the user can switch to this keyboard.
        changeKeyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboardPicker();
            }
        });
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the panel between shown and gone.
                if (policyLayout.getVisibility() == View.VISIBLE) {
                    policyLayout.setVisibility(View.GONE);
                } else {
                    policyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,PrivacyPolicy.class);
                MainActivity.this.startActivity(intent);
            }
        });
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // First tries the store app through the market scheme; if no activity handles it,
                // the catch opens the web store page for the same package.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.this.getPackageName()));
                // No-history and multiple-task open the listing as its own separate document, so
                // it is not left in this app's back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    MainActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, "Take a look at:");
                // The package name is appended to the tellafriend string resource, so the shared
                // text only ends in a working link if that resource ends with a store URL prefix.
                share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.tellafriend) + MainActivity.this.getPackageName());
                share.setType("text/plain");
                MainActivity.this.startActivity(Intent.createChooser(share, "Share using"));
            }
        });
    }
    /**
     * Loads the shared AppData maps off the main thread. Each map is loaded only when it is null
     * or empty, so a rerun skips maps that are already filled.
     */
    public class LoadDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on a pool thread and returns nothing; no onPostExecute is defined, so the screen is
         * never told when loading ends.
         */
        @Override
        protected Void doInBackground(Void... params) {
            if (AppData.primaryMap == null || AppData.primaryMap.size() == 0) {
                AppData.loadPrimaryMap();
            }
            if (AppData.secondaryMap == null || AppData.secondaryMap.size() == 0) {
                AppData.loadSecondaryMap();
            }
            if (AppData.contextMap == null || AppData.contextMap.size() == 0) {
                AppData.loadContextMap(MainActivity.this.getApplicationContext());
            }
            return null;
        }
    }
}
