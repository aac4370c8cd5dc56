/*
 * Shows a grid of eleven image-based keyboard themes and, on a tap, stores all of that tile's
 * colours, key drawables and toolbar icon styles through KeyboardSettings. onCreateView reads
 * seventeen parallel string arrays from resources, each indexed by grid position, and feeds the
 * background list and thumbnail ids to the adapter. Before replacing the background, the tap
 * handler checks the "from" preference. If it is "gallery", "custombg" or "live", a Yes/No dialog
 * decides; otherwise the background is stored straight away. Every tile uses the plain key text
 * colour as its secondary text colour.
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

public class ImageThemesFragment extends Fragment
{
    /**
     * Assigned in onCreateView and shared by the tap handler and both dialog listeners, so it
     * stays null until the view is built.
     */
    KeyboardSettings themeStore;
    View rootView;
    /**
     * All of these lists are filled in onCreateView and indexed by the tapped position. Each
     * resource array needs an entry for every tile, or get() throws IndexOutOfBoundsException for
     * the later tiles.
     */
    private ArrayList<String> topBackgrounds;
    private ArrayList<String> themeBackgrounds;
    private ArrayList<String> themeForegrounds;
    private ArrayList<String> keyNormals;
    private ArrayList<String> keyPressed;
    private ArrayList<String> specialKeyNormals;
    private ArrayList<String> specialKeyPressed;
    private ArrayList<String> specialKeyForegrounds;
    private ArrayList<String> menuItems;
    private ArrayList<String> emojiItems;
    private ArrayList<String> artItems;
    private ArrayList<String> stickerItems;
    private ArrayList<String> gifItems;
    private ArrayList<String> micItems;
    private ArrayList<String> closeItems;
    private ArrayList<String> enableItems;
    private ArrayList<String> disableItems;

    /**
     * Drawable ids of the tile previews, ordered like the string arrays.
     */
    Integer[] thumbs;
    ThemeImageAdapter adapter;

    /**
     * Confirms before replacing a background chosen from another source. setCancelable(false)
     * forces a Yes or No answer. The position is passed into the listeners because they run later,
     * after the tap handler has returned.
     */
    private void showBackgroundDialog(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                requireActivity(),
                R.style.MyAlertDialogStyle);

        builder.setMessage("do you want to change background?")
                .setCancelable(false)
                .setPositiveButton("Yes", new PositiveClickListener(position))
                .setNegativeButton("No", new NegativeClickListener(position));
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Yes callback. It commits "theme" as the background source first and then stores the tile's
     * background, so later taps in this grid apply directly.
     */
    class PositiveClickListener implements DialogInterface.OnClickListener{
        int position;
        PositiveClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(DialogInterface dialog, int which){
            Starting_Application.sharedPrefs.edit().putString("from", "theme").commit();
            themeStore.setKeyboardBackground(themeBackgrounds.get(position));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the tapped position for the No callback, which keeps the background.
     */
    class NegativeClickListener implements DialogInterface.OnClickListener{
        int position;
        NegativeClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(DialogInterface dialog, int which){
            // Pressing No leaves the old background in place. The key colours and icon styles set
            // before the dialog stay changed.
            dialog.cancel();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the grid on request from outside. The adapter is created in onCreateView, so this
     * must only be called after the view exists.
     */
    public void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.themes_layout, container, false);
        themeStore = new KeyboardSettings(requireContext());
        // Sets the shared mode flag to 2 whenever this view is created.
        ThemeMode.mode=2;
        thumbs = new Integer[]{
                R.drawable.image_thumb0,
                R.drawable.image_thumb1,
                R.drawable.image_thumb2,
                R.drawable.image_thumb3,
                R.drawable.image_thumb4,
                R.drawable.image_thumb5,
                R.drawable.image_thumb6,
                R.drawable.image_thumb7,
                R.drawable.image_thumb8,
                R.drawable.image_thumb9,
                R.drawable.image_thumb10
        };
        // Each resource array is copied into a fresh ArrayList rather than kept as the fixed-size
        // list Arrays.asList returns.
        topBackgrounds = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_top_bg)));
        themeBackgrounds =  new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_background)));
        themeForegrounds = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_foreground)));
        specialKeyForegrounds = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_special_key_foreground)));

        keyNormals = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_key_normal)));
        keyPressed = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_key_pressed)));
        specialKeyNormals = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_special_key_normal)));
        specialKeyPressed = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_theme_special_key_pressed)));

        menuItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_menu)));
        emojiItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_emoji)));
        artItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_art)));
        stickerItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_stk)));
        gifItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_gif)));
        micItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_mic)));
        closeItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_close)));
        enableItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_enable)));
        disableItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.image_disable)));

        GridView gridview = rootView.findViewById(R.id.color_palette);
        // The adapter is built from the same themeBackgrounds list that the tap handler and the
        // Yes callback read, together with the thumbnail ids.
        adapter = new ThemeImageAdapter(requireContext(), themeBackgrounds, thumbs);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Starting_Application.hideSoftKeyboard(requireActivity());
                // These setters run on every tap, whichever way the background branch below goes.
                themeStore.setTopBackground(topBackgrounds.get(position));
                themeStore.setKeyTextColor(themeForegrounds.get(position));
                themeStore.setSpecialKeyTextColor(specialKeyForegrounds.get(position));
                themeStore.setKeyNormal(keyNormals.get(position));
                themeStore.setKeyPressed(keyPressed.get(position));
                themeStore.setSpecialKeyNormal(specialKeyNormals.get(position));
                themeStore.setSpecialKeyPressed(specialKeyPressed.get(position));
                themeStore.setMenuStyle(menuItems.get(position));
                themeStore.setEmojiStyle(emojiItems.get(position));
                themeStore.setArtStyle(artItems.get(position));
                themeStore.setStickerStyle(stickerItems.get(position));
                themeStore.setGifStyle(gifItems.get(position));
                themeStore.setMicStyle(micItems.get(position));
                themeStore.setCloseStyle(closeItems.get(position));
                themeStore.setEnableStyle(enableItems.get(position));
                themeStore.setDisableStyle(disableItems.get(position));


                // Unlike a special-casing tile, every position here takes its secondary text
                // colour from themeForegrounds. For example, tile 7 stores themeForegrounds[7] for
                // both key and secondary text.
                themeStore.setSecondaryTextColor(themeForegrounds.get(position));

                // A custom background is active: ask before replacing it
                if(Starting_Application.sharedPrefs.getString("from", "theme").equals("gallery") ||
                        Starting_Application.sharedPrefs.getString("from", "theme").equals("custombg") ||
                        Starting_Application.sharedPrefs.getString("from", "theme").equals("live")){
                    // The background is stored only if the user presses Yes in the dialog.
                    showBackgroundDialog(position);
                } else {
                    // The default "theme" covers an unset preference, so a first tap with no
                    // recorded source applies the background directly. The synchronous commit
                    // saves the flag before the background is stored.
                    Starting_Application.sharedPrefs.edit().putString("from", "theme").commit();
                    themeStore.setKeyboardBackground(themeBackgrounds.get(position));
                }

                // Refreshes immediately, even when the dialog is still showing. The dialog
                // listeners refresh once more after the user answers.
                adapter.notifyDataSetChanged();
            }
        });

        return rootView;
    }
}
