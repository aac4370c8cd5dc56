package easy.keyboard.traslatekeyboard.telugukeyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The keyboard's settings, one stored value per setting in the shared preferences named
 * AppData.prefsName. Every read goes to the preferences, so all instances see the same values.
 */
public class KeyboardSettings {
    private final SharedPreferences prefs;

    public KeyboardSettings(Context context) {
        this.prefs = context.getSharedPreferences(AppData.prefsName, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        this.prefs.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, Boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        this.prefs.edit().putInt(key, value).apply();
    }

    // Theme values: drawable names and colour strings of the chosen preset.

    /** Background of the bar above the keys. */
    public void setTopBackground(String value) {
        putString("top_background", value);
    }

    /** Theme background of the keyboard; read back by getSelectedImageTheme. */
    public void setKeyboardBackground(String value) {
        putString("keyboard_background", value);
    }

    public String getSelectedImageTheme() {
        return this.prefs.getString("keyboard_background", "");
    }

    /** Text colour of the normal keys. */
    public void setKeyTextColor(String value) {
        putString("key_text_color", value);
    }

    /** Text colour of the special keys (shift, delete, enter...). */
    public void setSpecialKeyTextColor(String value) {
        putString("special_key_text_color", value);
    }

    /** Colour of the secondary (hint) text on the keys. */
    public void setSecondaryTextColor(String value) {
        putString("secondary_text_color", value);
    }

    /** Drawable of a normal key; read back by getSelectedTheme. */
    public void setKeyNormal(String value) {
        putString("key_normal", value);
    }

    public String getSelectedTheme() {
        return this.prefs.getString("key_normal", "");
    }

    /** Drawable of a pressed normal key. */
    public void setKeyPressed(String value) {
        putString("key_pressed", value);
    }

    /** Drawable of a special key. */
    public void setSpecialKeyNormal(String value) {
        putString("special_key_normal", value);
    }

    /** Drawable of a pressed special key. */
    public void setSpecialKeyPressed(String value) {
        putString("special_key_pressed", value);
    }

    // Icons of the bar above the keys, one drawable per button.

    public void setMenuStyle(String value) {
        putString("menu_style", value);
    }

    public void setEmojiStyle(String value) {
        putString("emoji_style", value);
    }

    public void setArtStyle(String value) {
        putString("art_style", value);
    }

    public void setStickerStyle(String value) {
        putString("sticker_style", value);
    }

    public void setGifStyle(String value) {
        putString("gif_style", value);
    }

    public void setMicStyle(String value) {
        putString("mic_style", value);
    }

    public void setCloseStyle(String value) {
        putString("close_style", value);
    }

    public void setEnableStyle(String value) {
        putString("enable_style", value);
    }

    public void setDisableStyle(String value) {
        putString("disable_style", value);
    }

    /**
     * Custom background (a preset name or an image path); read back by getSelectedBackground.
     */
    public void setCustomBackground(String value) {
        putString("selected_background", value);
    }

    /** A live theme is stored in the same place as a custom background. */
    public void setLiveTheme(String value) {
        setCustomBackground(value);
    }

    public String getSelectedBackground() {
        return this.prefs.getString("selected_background", "");
    }

    /** Asset path of the key font. */
    public void setFont(String value) {
        putString("font", value);
    }

    public String getSelectedFont() {
        return this.prefs.getString("font", "fonts/default.ttf");
    }

    /** Name of the key press sound. */
    public void setKeySound(String value) {
        putString("key_sound", value);
    }

    public String getKeySound() {
        return this.prefs.getString("key_sound", "default_sound");
    }

    /** Whether the setup walkthrough still has to be finished. */
    public void setSetupPending(Boolean value) {
        putBoolean("setup_pending", value);
    }

    // Keyboard_Setting's toggles: each getter with its setter.

    /** Auto-capitalisation on. */
    public boolean isAutoCapitalizeEnabled() {
        return this.prefs.getBoolean("auto_capitalize", true);
    }

    public void setAutoCapitalizeEnabled(Boolean value) {
        putBoolean("auto_capitalize", value);
    }

    /** Word suggestions on. */
    public boolean isSuggestionsEnabled() {
        return this.prefs.getBoolean("suggestions", true);
    }

    public void setSuggestionsEnabled(Boolean value) {
        putBoolean("suggestions", value);
    }

    /** Voice input on. */
    public boolean isVoiceEnabled() {
        return this.prefs.getBoolean("voice", true);
    }

    public void setVoiceEnabled(Boolean value) {
        putBoolean("voice", value);
    }

    /** Key popup on press on. */
    public boolean isPopupEnabled() {
        return this.prefs.getBoolean("popup", true);
    }

    public void setPopupEnabled(Boolean value) {
        putBoolean("popup", value);
    }

    /** Key press sound on. */
    public boolean isSoundEnabled() {
        return this.prefs.getBoolean("sound", true);
    }

    public void setSoundEnabled(Boolean value) {
        putBoolean("sound", value);
    }

    /** Vibration on key press on. */
    public boolean isVibrateEnabled() {
        return this.prefs.getBoolean("vibrate", true);
    }

    public void setVibrateEnabled(Boolean value) {
        putBoolean("vibrate", value);
    }

    /** Key press effect on. */
    public boolean isEffectEnabled() {
        return this.prefs.getBoolean("effect", false);
    }

    public void setEffectEnabled(Boolean value) {
        putBoolean("effect", value);
    }

    /** Index of the key press effect, a position in AppData.effectDrawables. */
    public int getSelectedEffect() {
        return this.prefs.getInt("effect_index", 0);
    }

    public void setSelectedEffect(int value) {
        putInt("effect_index", value);
    }

    // Keyboard sizes in pixels (-1 when never set) and the seek bar positions they came from.

    /** Portrait keyboard height. */
    public int getPortraitHeight() {
        return this.prefs.getInt("portrait_height", -1);
    }

    public void setPortraitHeight(int value) {
        putInt("portrait_height", value);
    }

    /** Landscape keyboard height. */
    public int getLandscapeHeight() {
        return this.prefs.getInt("landscape_height", -1);
    }

    public void setLandscapeHeight(int value) {
        putInt("landscape_height", value);
    }

    /** Portrait seek bar position; 25 matches the unchanged height. */
    public int getPortraitPosition() {
        return this.prefs.getInt("portrait_position", 25);
    }

    public void setPortraitPosition(int value) {
        putInt("portrait_position", value);
    }

    /** Landscape seek bar position; 50 matches the unchanged height. */
    public int getLandscapePosition() {
        return this.prefs.getInt("landscape_position", 50);
    }

    public void setLandscapePosition(int value) {
        putInt("landscape_position", value);
    }
}
