/*
 * Walks the user through turning this keyboard on, with a three-image banner and three steps:
 * enable, select and done. onResume shows the enable or the select step, depending on whether this
 * package appears among the enabled input methods. A check posted on every window focus change
 * moves to the done step once this package is the default input method, and also clears the
 * pending-setup flag. Tapping enable opens the system input method settings and tapping select
 * opens the picker. Tapping done opens MainActivity after one second and closes this screen.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import com.zalvolin.Slider;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

public class Keyboard_Slider extends AppCompatActivity implements View.OnClickListener {
    Slider bannerSlider;

    ImageView privacyIcon;
    ImageView enableIcon;
    ImageView enableActivatedIcon;
    ImageView selectIcon;
    ImageView selectActivatedIcon;
    ImageView doneIcon;
    ImageView doneActivatedIcon;

    LinearLayout enableLayout;
    LinearLayout enableActivatedLayout;
    LinearLayout selectLayout;
    LinearLayout selectActivatedLayout;
    LinearLayout doneLayout;
    LinearLayout doneActivatedLayout;

    KeyboardSettings settings;

    /**
     * a() returns 3, one for each banner page. b maps positions 0 to 2 to the three slider
     * drawables and passes the chosen one to holder.M; any other position returns without calling
     * it.
     */
    public class BannerAdapter extends ss.com.bannerslider.i.b_2 {
        @Override
        public int a() {
            return 3;
        }

        @Override
        public void b(int pos, ss.com.bannerslider.l.a_2 holder) {
            int i;
            switch (pos) {
                case 0:
                    i = R.drawable.slider1_bg;
                    break;
                case 1:
                    i = R.drawable.slider2_bg;
                    break;
                case 2:
                    i = R.drawable.slider3_bg;
                    break;
                default:
                    return;
            }
            holder.M(i);
        }
    }

    /**
     * Loads each banner image by resource id through Picasso into the given view. The
     * constructor's context argument is not kept.
     */
    public class BannerImageLoader implements ss.com.bannerslider.b_2 {
        public BannerImageLoader(Context context) {
        }

        @Override
        public void a(int imageResId, ImageView view) {
            Picasso.get().load(imageResId).into(view);
        }
    }

    /**
     * Switches to the done step only when this keyboard is the default; otherwise the state set by
     * onResume stays as it is.
     */
    class EnableCheckTask implements Runnable {
        EnableCheckTask() {
        }

        @Override
        public void run() {
            if (Keyboard_Slider.this.isDefaultInputMethod()) {
                Keyboard_Slider.this.showDoneState();
                Keyboard_Slider.this.settings.setSetupPending(Boolean.FALSE);
                Keyboard_Slider.this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        }
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Posted on both gain and loss of focus. Returning from the system settings or the picker
        // therefore triggers a fresh check 100 ms later on this thread's handler.
        new Handler().postDelayed(new EnableCheckTask(), 100);
    }
    public boolean isDefaultInputMethod() {
        // The secure setting names the default input method's component. A match on this package
        // means this keyboard is currently selected; an unset setting means it is not.
        String defaultInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return defaultInputMethod != null && defaultInputMethod.contains(getPackageName());
    }
    /**
     * In each of the three step states, exactly one of enableLayout, selectLayout and doneLayout
     * is visible. A plain layout and its activated partner are never visible together. In this
     * state, done is the visible plain layout.
     */
    private void showDoneState() {
        this.enableLayout.setVisibility(View.GONE);
        this.enableActivatedLayout.setVisibility(View.VISIBLE);
        this.selectLayout.setVisibility(View.GONE);
        this.selectActivatedLayout.setVisibility(View.VISIBLE);
        this.doneLayout.setVisibility(View.VISIBLE);
        this.doneActivatedLayout.setVisibility(View.GONE);
    }

    private void showEnableState() {
        this.enableLayout.setVisibility(View.VISIBLE);
        this.enableActivatedLayout.setVisibility(View.GONE);
        this.selectLayout.setVisibility(View.GONE);
        this.selectActivatedLayout.setVisibility(View.VISIBLE);
        this.doneLayout.setVisibility(View.GONE);
        this.doneActivatedLayout.setVisibility(View.VISIBLE);
    }
    private void openInputMethodSettings() {
        // When this screen comes back, the step shown is decided by onResume and the focus check,
        // not by anything returned here.
        startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
    }

    private void showSelectState() {
        this.enableLayout.setVisibility(View.GONE);
        this.enableActivatedLayout.setVisibility(View.VISIBLE);
        this.selectLayout.setVisibility(View.VISIBLE);
        this.selectActivatedLayout.setVisibility(View.GONE);
        this.doneLayout.setVisibility(View.GONE);
        this.doneActivatedLayout.setVisibility(View.VISIBLE);
    }

    private void showInputMethodPicker() {
        InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imeManager != null) {
            imeManager.showInputMethodPicker();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_done:
                // Waits one second, then opens MainActivity and finishes this activity, so back
                // does not return to it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Keyboard_Slider.this.startActivity(new Intent(Keyboard_Slider.this, MainActivity.class));
                        Keyboard_Slider.this.finish();
                    }
                }, 1000);
                return;
            case R.id.iv_enable:
                openInputMethodSettings();
                return;
            case R.id.iv_select:
                showInputMethodPicker();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.bannerSlider = findViewById(R.id.banner_slider1);
        Slider.setImageLoader(new BannerImageLoader(this));
        this.bannerSlider.setAdapter(new BannerAdapter());

        this.privacyIcon = findViewById(R.id.ivprivacy);
        this.privacyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Keyboard_Slider.this, PrivacyPolicy.class);
                Keyboard_Slider.this.startActivity(in);
            }
        });
        // Built on the activity context; in this class it is used only by EnableCheckTask to clear
        // the pending-setup flag.
        this.settings = new KeyboardSettings(this);
        this.enableIcon = findViewById(R.id.iv_enable);
        this.enableActivatedIcon = findViewById(R.id.iv_enable_activated);
        this.selectIcon = findViewById(R.id.iv_select);
        this.selectActivatedIcon = findViewById(R.id.iv_select_activated);
        this.doneIcon = findViewById(R.id.iv_done);
        this.doneActivatedIcon = findViewById(R.id.iv_done_activated);
        this.enableLayout = findViewById(R.id.ll_enable);
        this.enableActivatedLayout = findViewById(R.id.ll_enable_activated);
        this.selectLayout = findViewById(R.id.ll_select);
        this.selectActivatedLayout = findViewById(R.id.ll_select_activated);
        this.doneLayout = findViewById(R.id.ll_done);
        this.doneActivatedLayout =  findViewById(R.id.ll_done_activated);
        this.enableIcon.setOnClickListener(this);
        this.selectIcon.setOnClickListener(this);
        this.doneIcon.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The enabled list is turned into one string and searched for the package name, so any
        // enabled entry whose text contains that name counts. If it is found, the select step is
        // shown; otherwise the enable step is.
        if (((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList().toString().contains(getPackageName())) {
            showSelectState();
        } else {
            showEnableState();
        }
    }
}
