/*
 * Turns a tapped preset tile into KeyboardSettings values, using seventeen parallel string lists
 * loaded from resource arrays in onCreateView, all read at the same position. The keyboard
 * background is handled apart from the rest. A "from" marker in Starting_Application.sharedPrefs
 * decides between writing it at once and opening a Yes/No dialog, whose ConfirmListener and
 * CancelListener carry the tapped position. Every path ends by refreshing themeAdapter.
 */
package app.theme.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.ui.adapter.ThemeImageAdapter;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.Starting_Application;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.ThemeMode;

import java.util.ArrayList;
import java.util.Arrays;

public class ThemeFragment extends Fragment {
    /**
     * Created in onCreateView. refreshThemes and both dialog listeners use it, so none of them may
     * run before the view exists.
     */
    public ThemeImageAdapter themeAdapter;
    Integer[] thumbnails;
    View rootView;
    private ArrayList<String> keyNormal, keyPressed, specialKeyNormal, specialKeyPressed,
            themeBackgrounds, themeForegrounds,
            specialKeyForegrounds, topBackgrounds;
    private ArrayList<String> menuItems, emojiItems, artItems, stickerItems, gifItems
            , micItems, closeItems, enableItems, disableItems;
    KeyboardSettings settings;

    /**
     * The dialog cannot be cancelled, so it closes only through Yes or No. Each button gets its
     * own listener bound to the tapped position.
     */
    private void showBackgroundDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(),
                R.style.MyAlertDialogStyle);
        builder.setMessage("do you want to change background?")
                .setCancelable(false)
                .setPositiveButton("Yes", new ConfirmListener(position))
                .setNegativeButton("No", new CancelListener(position));

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * As an inner class, it reads the enclosing fragment's settings, themeBackgrounds and
     * themeAdapter at click time, not at construction.
     */
    class ConfirmListener implements DialogInterface.OnClickListener {
        int position;

        ConfirmListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Marks the background as coming from a preset before setting it. A later preset tap
            // then fails none of the three checks and applies its background without asking.
            Starting_Application.sharedPrefs.edit().putString("from", "theme").commit();
            settings.setKeyboardBackground(themeBackgrounds.get(position));
            themeAdapter.notifyDataSetChanged();
        }
    }

    class CancelListener implements DialogInterface.OnClickListener {
        int position;

        CancelListener(int position) {
            this.position = position;
        }

        /**
         * Keeps the background and leaves "from" as it was, so a later preset tap still prompts.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            themeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the preset grid from the current settings. themeAdapter must already exist, so this
     * works only after onCreateView.
     */
    public void refreshThemes() {
        themeAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.themes_layout, container, false);
        settings = new KeyboardSettings(requireContext());
        ThemeMode.mode = 1;
        // There are ten thumbnails. Every list below is read at the tapped position, so each
        // resource array needs an entry for every tile, or get throws IndexOutOfBoundsException.
        thumbnails = new Integer[]{R.drawable.simple_thumb0, R.drawable.simple_thumb1,
                R.drawable.simple_thumb2, R.drawable.simple_thumb3, R.drawable.simple_thumb4,
                R.drawable.simple_thumb5, R.drawable.simple_thumb6,
                R.drawable.simple_thumb7, R.drawable.simple_thumb8, R.drawable.simple_thumb9};
        topBackgrounds = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_top_bg)));
        themeBackgrounds = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_theme_background)));
        themeForegrounds = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_theme_foreground)));
        specialKeyForegrounds = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_theme_special_key_foreground)));
        keyNormal = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_theme_key_normal)));
        keyPressed = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_theme_key_pressed)));
        specialKeyNormal = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_theme_special_key_normal)));
        specialKeyPressed = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_theme_special_key_pressed)));

        // Style lists applied alongside the key colours, one entry per preset in the same order as
        // the thumbnails.
        menuItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_menu)));
        emojiItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_emoji)));
        artItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_art)));
        stickerItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_stk)));
        gifItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_gif)));
        micItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_mic)));
        closeItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_close)));
        enableItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_enable)));
        disableItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.simple_disable)));
        GridView gridView = rootView.findViewById(R.id.color_palette);
        // The adapter is given themeBackgrounds, the same list whose entry ConfirmListener or the
        // direct path writes as the background.
        gridView.setAdapter(themeAdapter = new ThemeImageAdapter(requireContext(),
                themeBackgrounds, thumbnails));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Starting_Application.hideSoftKeyboard(requireActivity());
                // Applies every part of the preset but the background in one tap. The secondary
                // text reuses the key foreground colour.
                settings.setTopBackground(topBackgrounds.get(position));
                settings.setKeyTextColor(themeForegrounds.get(position));
                settings.setSpecialKeyTextColor(specialKeyForegrounds.get(position));
                settings.setKeyNormal(keyNormal.get(position));
                settings.setKeyPressed(keyPressed.get(position));
                settings.setSpecialKeyNormal(specialKeyNormal.get(position));
                settings.setSpecialKeyPressed(specialKeyPressed.get(position));
                settings.setMenuStyle(menuItems.get(position));
                settings.setEmojiStyle(emojiItems.get(position));
                settings.setArtStyle(artItems.get(position));
                settings.setStickerStyle(stickerItems.get(position));
                settings.setGifStyle(gifItems.get(position));
                settings.setMicStyle(micItems.get(position));
                settings.setCloseStyle(closeItems.get(position));
                settings.setEnableStyle(enableItems.get(position));
                settings.setDisableStyle(disableItems.get(position));
                settings.setSecondaryTextColor(themeForegrounds.get(position));
                // Ask before replacing a background chosen from the gallery, a custom or a live theme
                if ((!Starting_Application.sharedPrefs.getString("from", "theme").equals("gallery"))
                        && (!Starting_Application.sharedPrefs.getString("from", "theme").equals("custombg"))
                        && (!Starting_Application.sharedPrefs.getString("from", "theme").equals("live"))) {
                    // Rewrites the marker even when it already reads "theme", so later taps keep
                    // taking this direct path.
                    Starting_Application.sharedPrefs.edit().putString("from", "theme").commit();
                    settings.setKeyboardBackground(themeBackgrounds.get(position));
                } else {
                    // The other preset values are already saved by this point; only the background
                    // waits on the dialog's answer.
                    showBackgroundDialog(position);
                }
                // Refreshes at once with the non-background values. When the dialog is used, its
                // listener refreshes again after the answer.
                themeAdapter.notifyDataSetChanged();
            }
        });
        return rootView;
    }
}
