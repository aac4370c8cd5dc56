/*
 * Hosts the keyboard theme screen: a ViewPager of three theme fragments kept in step with a
 * MaterialTabHost, plus buttons for themes, settings, customisation and showing the keyboard. When
 * it opens it records the screen width in AppData and starts an interstitial load. When that ad
 * arrives, a loading dialog is shown and the ad appears 3 seconds later through the shared
 * main-thread handler. AppData.startScreen, set by MainActivity, decides whether the themes tab is
 * shown or the settings screen is opened. onDestroy clears the handler and the ad so a queued show
 * cannot run after the screen is gone.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.material_lib.MaterialTab;
import com.example.material_lib.MaterialTabHost;
import com.example.material_lib.MaterialTabListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.theme.ui.HotThemesFragment;
import app.theme.ui.ImageThemesFragment;
import app.theme.ui.ThemeFragment;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.LoadingDialog;

public class Starting_Application extends AppCompatActivity implements MaterialTabListener {
    /**
     * Created in loadInterstitialAd and read again by the delayed show runnable and by onDestroy.
     */
    private InterstitialAd interstitialAd;
    /**
     * Built on the main thread, so runnables posted from the background task still run on the UI
     * thread; onDestroy clears it.
     */
    Handler handler = new Handler();
    ImageThemesFragment imageThemesFragment;
    /**
     * Static, so it holds the last preferences object set by onCreate and outlives this activity
     * instance.
     */
    public static SharedPreferences sharedPrefs;
    Drawable[] tabIcons;
    ImageView showKeyboardButton,customButton,themesButton,settingsButton;
    KeyboardPagerAdapter pagerAdapter;
    MaterialTabHost tabHost;
    HotThemesFragment hotThemesFragment;
    LoadingDialog loadingDialog;
    ViewPager pager;
    ThemeFragment themesFragment;
    /**
     * Boxed Booleans that start null; only the ad listener sets them, and only to true.
     */
    Boolean adLoaded, adFailed;

    public static void hideSoftKeyboard(Activity activity) {
        // When nothing has focus, a new unattached View stands in, and its window token is null.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (focusedView == null) focusedView = new View(activity);
        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    public void loadInterstitialAd() {

        try {
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_full_save));

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {}

                @Override
                public void onError(Ad ad, AdError adError) {
                    adFailed = true;
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // On load the dialog appears and the keyboard is hidden first, and the ad
                    // itself only shows 3 seconds later from InterstitialShowTask.
                    adLoaded = true;
                    if (Starting_Application.this.loadingDialog != null) {
                        Starting_Application.this.loadingDialog.show();
                    }
                    hideSoftKeyboard(Starting_Application.this);
                    new InterstitialShowTask().execute();
                }
                @Override
                public void onAdClicked(Ad ad) {}
                @Override
                public void onLoggingImpression(Ad ad) {}
            };
            // load the ad
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());

        } catch (Exception e) {
        }
    }
    @SuppressLint("StaticFieldLeak")
    class InterstitialShowTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            Starting_Application.this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checks again that the ad is loaded, because it may have been destroyed
                        // or run out during the wait. The dialog is dismissed whether or not the
                        // ad shows.
                        if (Starting_Application.this.interstitialAd.isAdLoaded()) {
                            Starting_Application.this.interstitialAd.show();
                            if (Starting_Application.this.loadingDialog != null ) {
                                Starting_Application.this.loadingDialog.dismiss();
                            }
                        } else if (Starting_Application.this.loadingDialog != null && Starting_Application.this.loadingDialog.isShowing()) {
                            Starting_Application.this.loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                }
            }, 3000);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
    @Override
    public void onBackPressed() {

        // setFlags replaces the flags added the line before, so only CLEAR_TOP is set when
        // MainActivity starts; an existing MainActivity in the task is brought back and the
        // screens above it are closed.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored in AppData for other code to use.
        AppData.screenWidth = metrics.widthPixels;
        loadingDialog = new LoadingDialog(this);
        // Started before the tabs are built; the listener fires later, so the dialog and ad may
        // appear over a fully built screen.
        loadInterstitialAd();
        sharedPrefs = getSharedPreferences(AppData.prefsName, MODE_PRIVATE);
        // Three icons, one per pager page. This array's length sets the page and tab count, so it
        // must match the cases in getItem.
        tabIcons = new Drawable[]{getResources().getDrawable(R.drawable.co_theme_unpress), getResources().getDrawable(R.drawable.ph_theme_unpress), getResources().getDrawable(R.drawable.fn_theme_unpress)};
        themesFragment = new ThemeFragment();
        imageThemesFragment = new ImageThemesFragment();
        hotThemesFragment = new HotThemesFragment();

        tabHost = findViewById(R.id.tabHost);
        pager = findViewById(R.id.pager);
        themesButton=findViewById(R.id.ivthemes);
        settingsButton=findViewById(R.id.ivsettings);
        customButton=findViewById(R.id.ivcustom);
        showKeyboardButton=findViewById(R.id.ivshowkb);
        // The adapter returns the fragments created just above, so each page is always the same
        // instance.
        pagerAdapter = new KeyboardPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes; onTabSelected does the reverse, moving
                // the pager when a tab is tapped.
                tabHost.setSelectedNavigationItem(position);
                // Comparing by identity works because getItem hands back the held field instances,
                // so the fragment on the selected page is refreshed.
                if (pagerAdapter.getItem(position) == themesFragment) {
                    ((ThemeFragment) pagerAdapter.getItem(position)).refreshThemes();
                } else if (pagerAdapter.getItem(position) == imageThemesFragment) {
                    ((ImageThemesFragment) pagerAdapter.getItem(position)).refreshAdapter();
                } else if (pagerAdapter.getItem(position) == hotThemesFragment) {
                    ((HotThemesFragment) pagerAdapter.getItem(position)).refreshAdapter();
                }
            }
        });
        // One tab for each page, with getCount taken from tabIcons, so icon i goes with page i.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            MaterialTab tab = tabHost.newTab();
            tab.setIcon(tabIcons[i]);
            tab.setTabListener(this);
            tabHost.addTab(tab);
        }
        themesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Starting_Application.this.showThemesTab();
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Starting_Application.this.openSettings();
            }
        });
        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Starting_Application.this,CustActivity.class);
                Starting_Application.this.startActivity(intent);
            }
        });
        showKeyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forced show with no hide flags, so each tap asks the input method to show.
                imeManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
        // Only the value 1 from MainActivity's start button shows the pager; any other value
        // leaves it as the layout set it and opens Keyboard_Setting on top.
        if (AppData.startScreen == 1) {
            showThemesTab();
        } else {
            openSettings();
        }
    }

    public void openSettings() {
        // Opens a separate activity; this screen stays underneath and is shown again on back.
        Intent intent = new Intent(this, Keyboard_Setting.class);
        startActivity(intent);
    }
    public void showThemesTab() {
        // Marks the themes button as selected and the settings button as not, then makes the tab
        // host and pager visible.
        themesButton.setSelected(true);
        settingsButton.setSelected(false);
        tabHost.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
    }
    @Override
    public void onTabReselected(MaterialTab tab) {
    }
    @Override
    public void onTabUnselected(MaterialTab tab) {
    }
    @Override
    public void onTabSelected(MaterialTab tab) {
        // Tab positions match pager pages because the tabs were added in page order.
        pager.setCurrentItem(tab.getPosition());
    }
    /**
     * Releases the interstitial, the pending show and the loading dialog. Errors during destroy are
     * ignored so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            // A null token removes every pending callback, including a delayed interstitial show.
            handler.removeCallbacksAndMessages(null);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
    /**
     * Returns the three theme fragments held by the activity instead of making new ones, and
     * tabIcons sets the page count.
     */
    private class KeyboardPagerAdapter extends FragmentPagerAdapter {
        public KeyboardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return Starting_Application.this.tabIcons.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 map to the simple, image and hot themes. Any other position falls back to
            // the themes fragment.
            switch (position) {
                case 0:
                    return Starting_Application.this.themesFragment;
                case 1:
                    return Starting_Application.this.imageThemesFragment;
                case 2:
                    return Starting_Application.this.hotThemesFragment;
                default:
                    return Starting_Application.this.themesFragment;
            }
        }
    }
}
