/*
 * Runs at launch: it starts both ad SDKs, sets up AppData storage, stores a token string in shared
 * preferences and then picks the next screen. Users who have not seen the intro go to
 * AppIntroActivity, and a missing data folder sends them to CDActivity. Otherwise the screen waits
 * for storage permission and then posts a 2-second delayed jump to the keyboard setup slider or to
 * MainActivity. The jump depends on whether this package is among the enabled input methods. The
 * delayed runnable is shared by scheduleNavigation, onRequestPermissionsResult and onBackPressed,
 * and back removes it so no screen opens after the user leaves.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.tutorial.AppIntroActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.ThemeMode;
import app.model.Config;

import java.io.File;

public class SplashActivity extends AppCompatActivity {
    SharedPreferences preferences;
    /**
     * The editor is taken once in onCreate and used only to store the token.
     */
    SharedPreferences.Editor editor;

    KeyboardSettings settings;
    /**
     * Created in a field initializer on the main thread, so it posts to the main looper and the
     * delayed navigation runs on the UI thread.
     */
    Handler handler = new Handler();
    Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Checks for this package's name in the string form of the enabled input method list
            // rather than comparing ids.
            if (!imeManager.getEnabledInputMethodList().toString().contains(getPackageName())) {
                // Marks setup as pending in KeyboardSettings before the slider screen opens.
                settings.setSetupPending(true);
                Intent keyboardSliderIntent = new Intent(SplashActivity.this, Keyboard_Slider.class);
                startActivity(keyboardSliderIntent);
            }else{
                Intent push = new Intent(SplashActivity.this,MainActivity.class);
                startActivity(push);
            }
            // Both branches finish the splash, so back from the next screen does not return here.
            finish();
        }
    };

    public void scheduleNavigation() {
        // Nothing else guards this, so calling it twice would post two navigations.
        handler.postDelayed(navigateRunnable, 2000);
    }
    @SuppressLint({"InlinedApi"})
    boolean requestStoragePermissions() {
        final int writePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final int readPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asking user to grant permissions at runtime from Android Marshmallow on
            if (writePermissionCheck != PackageManager.PERMISSION_GRANTED || readPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                return false;
            } else
                return true;
        }
        return true;
    }
    /**
     * Checks the parent directory of AppData.dataPath, e.g. "a/b/c.dat" gives "a/b". The path
     * must contain a '/', because lastIndexOf returns -1 otherwise and substring throws.
     */
    public boolean hasDataFolder()
    {
        String path= AppData.dataPath;
        File dir = new File(path.substring(0, path.lastIndexOf('/')));
        if (dir.exists()) {
            return true;
        }else
            return false;
    }
    @Override
    public void onBackPressed() {
        try{
            // Stops a pending navigation so that finishing here does not open another screen 2
            // seconds later.
            handler.removeCallbacks(navigateRunnable);
        }catch(Exception e){

        }
        finish();
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Both ad SDKs are started here, before any later screen builds ads; the Google init
        // callback does nothing.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        settings = new KeyboardSettings(this);
        // The same preference file name from AppData is used by Starting_Application, so both
        // screens read one store.
        preferences = getSharedPreferences(AppData.prefsName, MODE_PRIVATE);
        editor = preferences.edit();
        String storageState = Environment.getExternalStorageState();
        // Must run before the token is built, since the token reads AppData.tokenKey.
        AppData.initStorage(getApplicationContext(), storageState, preferences);
        // Joins two string resources around Config.code, ThemeMode.tokenPart and AppData.tokenKey,
        // in that order.
        String tokenId = getResources().getString(R.string.cd1) + Config.code + ThemeMode.tokenPart + AppData.tokenKey + getResources().getString(R.string.cd2);
        editor.putString("tokenid", tokenId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // apply writes in the background, where commit blocks; commit is kept only for API
            // levels below 11.
            editor.apply();
        } else {
            editor.commit();
        }

        Intent intent;
        // A false or missing AppIntro flag sends the user to the intro screen first.
        if(preferences.getBoolean("AppIntro", false))
        {
            if(hasDataFolder())
            {
                if (requestStoragePermissions()){
                    scheduleNavigation();
                }
                // Returning skips the startActivity and finish below, so the splash stays open
                // until the delayed navigation or the permission result.
                return;
            }
            // Reached when the intro has been seen but the data folder does not exist.
            intent=new Intent(getApplicationContext(),CDActivity.class);
        }else {
            intent= new Intent(getApplicationContext(), AppIntroActivity.class);
        }
        startActivity(intent);
        finish();

    }
    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 201:
                // Both entries must be granted, in the order they were requested (write, then
                // read); any denial shows a toast and closes the splash without going on.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    scheduleNavigation();
                } else {
                    Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
                    finish();
                }
        }
    }
}
