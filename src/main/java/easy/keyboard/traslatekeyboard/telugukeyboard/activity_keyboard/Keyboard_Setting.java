/*
 * Lets the user change keyboard options stored in KeyboardSettings. These are seven on/off flags,
 * an effect choice, and the keyboard height for portrait and landscape. onCreate binds the views,
 * seeds both heights from the display on first run, restores the seek bar positions and paints
 * every checkbox from the stored flags. After that, each tap in onClick flips one flag and
 * repaints only its own icon, and the effects dialog writes the chosen effect. The two seek
 * listeners turn a released bar position into a pixel height through progressToLevel. Each height
 * is written together with the raw bar position, which onCreate reads back next time.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.EffectAdapter;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

import java.util.ArrayList;
import java.util.Arrays;

public class Keyboard_Setting extends AppCompatActivity implements View.OnClickListener {
    ImageView autoCapitalizeCheckBox;
    ImageView vibrateCheckBox;
    ImageView soundCheckBox;
    ImageView popupCheckBox;
    RelativeLayout autoCapitalizeLayout;
    RelativeLayout popupLayout;

    SeekBar heightSeekBar;
    RelativeLayout soundLayout;
    ImageView suggestionsCheckBox;

    RelativeLayout suggestionsLayout;
    TextView changeKeyboardText;
    RelativeLayout vibrateLayout;
    RelativeLayout voiceLayout;
    ImageView voiceCheckBox;
    SeekBar landHeightSeekBar;

    ImageView effectCheckBox;
    ImageView effectImage;
    KeyboardSettings settings;

    /**
     * Base portrait height: a third of the display height in pixels, set in onCreate. For example,
     * 1920 pixels gives 640. Every portrait level is this value plus or minus a fixed offset.
     */
    int portraitHeight =0;
    /**
     * Base landscape height: half the display width in pixels at onCreate. For example, 1080 gives
     * 540. Landscape levels are offsets from this value.
     */
    int halfWidth = 0;

    /**
     * Paints all seven icons from the stored flags, using the filled box when a flag is on and the
     * outline when it is off. It runs once in onCreate; later toggles in onClick repaint only the
     * icon they change.
     */
    private void updateCheckBoxes() {
        if (this.settings.isAutoCapitalizeEnabled()) {
            this.autoCapitalizeCheckBox.setImageResource(R.drawable.ic_check_box);
        } else {
            this.autoCapitalizeCheckBox.setImageResource(R.drawable.ic_check_box_outline);
        }
        if (this.settings.isSuggestionsEnabled()) {
            this.suggestionsCheckBox.setImageResource(R.drawable.ic_check_box);
        } else {
            this.suggestionsCheckBox.setImageResource(R.drawable.ic_check_box_outline);
        }
        if (this.settings.isVoiceEnabled()) {
            this.voiceCheckBox.setImageResource(R.drawable.ic_check_box);
        } else {
            this.voiceCheckBox.setImageResource(R.drawable.ic_check_box_outline);
        }
        if (this.settings.isPopupEnabled()) {
            this.popupCheckBox.setImageResource(R.drawable.ic_check_box);
        } else {
            this.popupCheckBox.setImageResource(R.drawable.ic_check_box_outline);
        }
        if (this.settings.isSoundEnabled()) {
            this.soundCheckBox.setImageResource(R.drawable.ic_check_box);
        } else {
            this.soundCheckBox.setImageResource(R.drawable.ic_check_box_outline);
        }
        if (this.settings.isVibrateEnabled()) {
            this.vibrateCheckBox.setImageResource(R.drawable.ic_check_box);
        } else {
            this.vibrateCheckBox.setImageResource(R.drawable.ic_check_box_outline);
        }
        if (this.settings.isEffectEnabled()) {
            this.effectCheckBox.setImageResource(R.drawable.ic_check_box);
        } else {
            this.effectCheckBox.setImageResource(R.drawable.ic_check_box_outline);
        }
    }

    /**
     * Offers 31 numbered effects in a four-column grid. The tapped position (0 to 30) is passed to
     * settings.setSelectedEffect. The preview is then redrawn from AppData.effectDrawables at the index
     * settings.getSelectedEffect returns, so that array must have an entry for every grid position.
     */
    private void showEffectsDialog() {
        GridView grid= new GridView(getApplicationContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(getLayoutInflater().inflate(R.layout.effects_title, null));
        grid.setBackgroundColor(Color.parseColor("#60000000"));
        String[] items = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
        grid.setAdapter(new EffectAdapter(getApplicationContext(), new ArrayList<>(Arrays.asList(items))));
        grid.setNumColumns(4);
        builder.setView(grid);
        builder.setTitle("Effects");
        // builder.show() creates, shows and returns the dialog. Keeping it in a final local lets
        // the click listener, attached afterwards, dismiss it.
        final AlertDialog dialog = builder.show();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        		// With effects switched off, a tap stores nothing and only shows a toast. Either
        		// way the dialog closes after the tap.
        		if (Keyboard_Setting.this.settings.isEffectEnabled()) {
        			Keyboard_Setting.this.settings.setSelectedEffect(position);
        			// The index is read back through getSelectedEffect rather than taken from
        			// position, so the preview shows whatever the settings now hold.
        			Keyboard_Setting.this.effectImage.setImageBitmap(BitmapFactory.decodeResource(Keyboard_Setting.this.getResources(), AppData.effectDrawables[Keyboard_Setting.this.settings.getSelectedEffect()]));
        		} else {
        			Toast.makeText(Keyboard_Setting.this.getApplicationContext(), "Please Enable Effect!", Toast.LENGTH_LONG).show();
        		}
        		dialog.dismiss();
        	}
        });
    }

    private void showInputMethodPicker() {
        InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The picker is shown only when the system returned an input method manager.
        if (imeManager != null) {
            imeManager.showInputMethodPicker();
        }
    }

    @Override
    public void onClick(View v) {
        // effect_image opens the effects dialog and rl_auto_capitalize toggles auto-capitalize.
        // tv_change_keyboard skips both branches and the switch, and reaches showInputMethodPicker
        // below. checkbox_effect and the five rl_ rows in the switch each toggle their own flag,
        // and any other id returns with no effect.
        int id = v.getId();
        if (id != R.id.effect_image) {
            if (id != R.id.rl_auto_capitalize) {
                if (id != R.id.tv_change_keyboard) {
                    switch (id) {
                        // Each toggle reads the current flag, writes its opposite, updates that
                        // one icon and returns. The returns matter: without them, control would
                        // fall into the next case or down to showInputMethodPicker.
                        case R.id.checkbox_effect:
                            if (this.settings.isEffectEnabled()) {
                                this.settings.setEffectEnabled(Boolean.FALSE);
                                this.effectCheckBox.setImageResource(R.drawable.ic_check_box_outline);
                                return;
                            }
                            this.settings.setEffectEnabled(Boolean.TRUE);
                            this.effectCheckBox.setImageResource(R.drawable.ic_check_box);
                            return;
                        default:
                            switch (id) {
                                case R.id.rl_popup:
                                    if (this.settings.isPopupEnabled()) {
                                        this.settings.setPopupEnabled(Boolean.FALSE);
                                        this.popupCheckBox.setImageResource(R.drawable.ic_check_box_outline);
                                        return;
                                    }
                                    this.settings.setPopupEnabled(Boolean.TRUE);
                                    this.popupCheckBox.setImageResource(R.drawable.ic_check_box);
                                    return;
                                case R.id.rl_sound:
                                    if (this.settings.isSoundEnabled()) {
                                        this.settings.setSoundEnabled(Boolean.FALSE);
                                        this.soundCheckBox.setImageResource(R.drawable.ic_check_box_outline);
                                        return;
                                    }
                                    this.settings.setSoundEnabled(Boolean.TRUE);
                                    this.soundCheckBox.setImageResource(R.drawable.ic_check_box);
                                    return;
                                case R.id.rl_suggestions:
                                    if (this.settings.isSuggestionsEnabled()) {
                                        this.settings.setSuggestionsEnabled(Boolean.FALSE);
                                        this.suggestionsCheckBox.setImageResource(R.drawable.ic_check_box_outline);
                                        return;
                                    }
                                    this.settings.setSuggestionsEnabled(Boolean.TRUE);
                                    this.suggestionsCheckBox.setImageResource(R.drawable.ic_check_box);
                                    return;
                                case R.id.rl_vibrate:
                                    if (this.settings.isVibrateEnabled()) {
                                        this.settings.setVibrateEnabled(Boolean.FALSE);
                                        this.vibrateCheckBox.setImageResource(R.drawable.ic_check_box_outline);
                                        return;
                                    }
                                    this.settings.setVibrateEnabled(Boolean.TRUE);
                                    this.vibrateCheckBox.setImageResource(R.drawable.ic_check_box);
                                    return;
                                case R.id.rl_voice:
                                    if (this.settings.isVoiceEnabled()) {
                                        this.settings.setVoiceEnabled(Boolean.FALSE);
                                        this.voiceCheckBox.setImageResource(R.drawable.ic_check_box_outline);
                                        return;
                                    }
                                    this.settings.setVoiceEnabled(Boolean.TRUE);
                                    this.voiceCheckBox.setImageResource(R.drawable.ic_check_box);
                                    return;
                                default:
                                    return;
                            }
                    }
                }
                // Reached only for tv_change_keyboard, because every case in the switch returns
                // first.
                showInputMethodPicker();
            } else if (this.settings.isAutoCapitalizeEnabled()) {
                this.settings.setAutoCapitalizeEnabled(Boolean.FALSE);
                this.autoCapitalizeCheckBox.setImageResource(R.drawable.ic_check_box_outline);
            } else {
                this.settings.setAutoCapitalizeEnabled(Boolean.TRUE);
                this.autoCapitalizeCheckBox.setImageResource(R.drawable.ic_check_box);
            }
        } else {
            showEffectsDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window flags keep the screen on and hide the status bar while this screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tab1fragment);
        // Every read and write of settings in this activity goes through this one instance, built
        // on the application context.
        this.settings = new KeyboardSettings(getApplicationContext());
        this.autoCapitalizeCheckBox = findViewById(R.id.checkbox_auto_capitalize);
        this.suggestionsCheckBox = findViewById(R.id.checkbox_suggestions);
        this.voiceCheckBox = findViewById(R.id.checkbox_voice);
        this.popupCheckBox = findViewById(R.id.checkbox_popup);
        this.soundCheckBox = findViewById(R.id.checkbox_sound);
        this.vibrateCheckBox = findViewById(R.id.checkbox_vibrate);
        this.changeKeyboardText = findViewById(R.id.tv_change_keyboard);
        this.autoCapitalizeLayout = findViewById(R.id.rl_auto_capitalize);
        this.suggestionsLayout = findViewById(R.id.rl_suggestions);
        this.voiceLayout = findViewById(R.id.rl_voice);
        this.vibrateLayout = findViewById(R.id.rl_vibrate);
        this.popupLayout = findViewById(R.id.rl_popup);
        this.soundLayout = findViewById(R.id.rl_sound);
        this.effectCheckBox = findViewById(R.id.checkbox_effect);
        this.effectImage = findViewById(R.id.effect_image);

        // Display metrics are read only here, so the two base heights stay fixed for as long as
        // this activity instance lives.
        Display display = ((WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        portraitHeight = (outMetrics.heightPixels/3);
        halfWidth = outMetrics.widthPixels / 2;

        this.heightSeekBar = findViewById(R.id.seekBarHeight);
        this.heightSeekBar.setMax(100);
        // A stored height of -1 marks the first run. The default progress of 25 falls in level 1,
        // whose stored height is exactly portraitHeight, so the bar and the stored height agree
        // until the user moves it.
        if(this.settings.getPortraitHeight() == -1){
            this.settings.setPortraitHeight(portraitHeight);
            this.heightSeekBar.setProgress(25);
        }else {
            // Otherwise the bar is placed at the raw progress the listener saved, not recomputed
            // from the stored height.
            this.heightSeekBar.setProgress(this.settings.getPortraitPosition());
        }
        // The listener acts only in onStopTrackingTouch, so the setProgress calls above never
        // rewrite a height; only a user release does.
        this.heightSeekBar.setOnSeekBarChangeListener(new PortraitSeekListener());


        this.landHeightSeekBar = findViewById(R.id.seekBarLandHeight);
        this.landHeightSeekBar.setMax(100);
        // On the first landscape run, progress 50 is level 2, which stores halfWidth unchanged.
        // That matches the default written here.
        if(this.settings.getLandscapeHeight() == -1){
            this.settings.setLandscapeHeight(halfWidth);
            this.landHeightSeekBar.setProgress(50);
        }else {
            this.landHeightSeekBar.setProgress(this.settings.getLandscapePosition());
        }
        this.landHeightSeekBar.setOnSeekBarChangeListener(new LandscapeSeekListener());

        // Runs after settings exists and every checkbox view is bound, since it touches all of
        // them.
        updateCheckBoxes();

        // Whole rows take the toggle taps. Effects are the exception: there the checkbox itself
        // and the preview image are the tap targets.
        this.autoCapitalizeLayout.setOnClickListener(this);
        this.suggestionsLayout.setOnClickListener(this);
        this.voiceLayout.setOnClickListener(this);
        this.vibrateLayout.setOnClickListener(this);
        this.popupLayout.setOnClickListener(this);
        this.soundLayout.setOnClickListener(this);
        this.changeKeyboardText.setOnClickListener(this);
        this.effectImage.setOnClickListener(this);
        this.effectCheckBox.setOnClickListener(this);
        // Shows the stored effect on open, so settings.getSelectedEffect must index inside
        // AppData.effectDrawables.
        effectImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), AppData.effectDrawables[this.settings.getSelectedEffect()]));
    }

    // Maps seek bar progress (0-100) to one of five size steps.
    private int progressToLevel(int progress) {
        // Bounds are inclusive. 0 to 20 is level 0, 21 to 40 is level 1, 41 to 60 is level 2, 61
        // to 80 is level 3, and 81 to 100 is level 4. For example, 25 gives 1 and 50 gives 2.
        // Values above 100 fall back to 0, though both bars are capped at 100.
        if (progress <= 20) {
            return 0;
        } else if (progress <= 40) {
            return 1;
        } else if (progress <= 60) {
            return 2;
        } else if (progress <= 80) {
            return 3;
        } else if (progress <= 100) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Turns a released portrait bar position into a stored pixel height, and also saves the
     * position itself.
     */
    class PortraitSeekListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * Nothing happens while dragging or when a touch starts; all the work waits for the
         * release.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The bar is read through the heightSeekBar field, which is the only bar this listener
            // is attached to. Example: progress 55 gives level 2, which stores portraitHeight plus
            // AppData.dpToPx for 40.
            int progressPosition = Keyboard_Setting.this.heightSeekBar.getProgress();
            int level = Keyboard_Setting.this.progressToLevel(progressPosition);
            // Level 0 stores portraitHeight minus AppData.dpToPx for 20, and level 1 stores
            // portraitHeight. Levels 2 to 4 add AppData.dpToPx for 40, 60 and 80. The innermost
            // fallback is never reached, since progressToLevel returns only 0 to 4.
            if (level != 0) {
                if (level != 1) {
                    if (level != 2) {
                        if (level != 3) {
                            if (level != 4) {
                                Keyboard_Setting.this.settings.setPortraitHeight(Keyboard_Setting.this.portraitHeight);
                            } else {
                                Keyboard_Setting.this.settings.setPortraitHeight(Keyboard_Setting.this.portraitHeight + AppData.dpToPx(Keyboard_Setting.this.getApplicationContext(), 80.0f));
                            }
                        } else {
                            Keyboard_Setting.this.settings.setPortraitHeight(Keyboard_Setting.this.portraitHeight + AppData.dpToPx(Keyboard_Setting.this.getApplicationContext(), 60.0f));
                        }
                    } else {
                        Keyboard_Setting.this.settings.setPortraitHeight(Keyboard_Setting.this.portraitHeight + AppData.dpToPx(Keyboard_Setting.this.getApplicationContext(), 40.0f));
                    }
                } else {
                    Keyboard_Setting.this.settings.setPortraitHeight(Keyboard_Setting.this.portraitHeight);
                }
            } else {
                Keyboard_Setting.this.settings.setPortraitHeight(Keyboard_Setting.this.portraitHeight - AppData.dpToPx(Keyboard_Setting.this.getApplicationContext(), 20.0f));
            }

            // Saved after the height so that onCreate can put the bar back where it was released.
            // The raw progress is kept, not the level.
            Keyboard_Setting.this.settings.setPortraitPosition(progressPosition);
        }
    }

    /**
     * Same flow as the portrait listener, but on landHeightSeekBar and built around halfWidth.
     */
    class LandscapeSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Example: progress 30 gives level 1, which stores halfWidth minus AppData.dpToPx for
            // 10. Progress 50, the first-run default, stores halfWidth.
            int progressPosition = Keyboard_Setting.this.landHeightSeekBar.getProgress();
            int level = Keyboard_Setting.this.progressToLevel(progressPosition);
            // Level 0 subtracts AppData.dpToPx for 20 and level 1 subtracts it for 10. Level 2 is
            // halfWidth, and levels 3 and 4 add it for 20 and 40. The fallback is unreachable for
            // the same reason as in portrait.
            if (level != 0) {
                if (level != 1) {
                    if (level != 2) {
                        if (level != 3) {
                            if (level != 4) {
                                Keyboard_Setting.this.settings.setLandscapeHeight(Keyboard_Setting.this.halfWidth);
                            } else {
                                Keyboard_Setting.this.settings.setLandscapeHeight(Keyboard_Setting.this.halfWidth + AppData.dpToPx(Keyboard_Setting.this.getApplicationContext(), 40.0f));
                            }
                        } else {
                            Keyboard_Setting.this.settings.setLandscapeHeight(Keyboard_Setting.this.halfWidth + AppData.dpToPx(Keyboard_Setting.this.getApplicationContext(), 20.0f));
                        }
                    } else {
                        Keyboard_Setting.this.settings.setLandscapeHeight(Keyboard_Setting.this.halfWidth);
                    }
                } else {
                    Keyboard_Setting.this.settings.setLandscapeHeight(Keyboard_Setting.this.halfWidth - AppData.dpToPx(Keyboard_Setting.this.getApplicationContext(), 10.0f));
                }
            } else {
                Keyboard_Setting.this.settings.setLandscapeHeight(Keyboard_Setting.this.halfWidth - AppData.dpToPx(Keyboard_Setting.this.getApplicationContext(), 20.0f));
            }

            // As in portrait, this raw progress is what onCreate restores next time.
            Keyboard_Setting.this.settings.setLandscapePosition(progressPosition);
        }
    }



}
