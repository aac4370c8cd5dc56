/*
 * Shows a grid of eleven preset keyboard themes and, on a tap, writes every colour, key drawable
 * and toolbar icon style for that tile into KeyboardSettings. onCreateView loads seventeen
 * parallel string arrays from resources, all indexed by grid position, and builds the adapter from
 * the background list and the thumbnail ids. The shared preference key "from" records where the
 * current background came from. When it is "gallery", "custombg" or "live", the background change
 * waits for a confirmation dialog; otherwise the background is written at once. The adapter is
 * refreshed after each change so the grid redraws.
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
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CustActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.Starting_Application;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.ThemeMode;

import java.util.ArrayList;
import java.util.Arrays;

public class HotThemesFragment extends Fragment
{
    /**
     * Created in onCreateView and used by the tap handler and the dialog callbacks, so it is null
     * until the view exists.
     */
    KeyboardSettings themeStore;
    View rootView;
    /**
     * Each of these lists is filled from a resource string array in onCreateView and read with the
     * tapped grid position. Every array must therefore hold an entry for each tile, or get()
     * throws IndexOutOfBoundsException for the later tiles.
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
     * Thumbnail drawable ids handed to the adapter, in the same order as the string arrays.
     */
    Integer[] thumbs;
    ThemeImageAdapter adapter;

    /**
     * Asks before overwriting a background the user picked elsewhere. The dialog is not
     * cancelable, so the user must press Yes or No. The listeners carry the tapped position
     * because the answer arrives after onItemClick has returned.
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
     * Yes callback. It marks the background source as "theme" with a synchronous commit before
     * storing the tile's background, so the next tap in this grid skips the dialog.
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
     * Carries the tapped tile's position into the No button callback, which keeps the background.
     */
    class NegativeClickListener implements DialogInterface.OnClickListener{
        int position;
        NegativeClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(DialogInterface dialog, int which){
            // Only the background is kept on No. The other theme parts were already stored by
            // onItemClick before the dialog opened.
            dialog.cancel();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Lets the host redraw the grid after settings change elsewhere. The adapter is only assigned
     * in onCreateView, so this must not be called before the view is created.
     */
    public void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.themes_layout, container, false);
        themeStore = new KeyboardSettings(requireContext());
        // Sets the shared mode flag to 2 every time this view is built, before any tile is tapped.
        ThemeMode.mode=2;
        thumbs = new Integer[]{
                R.drawable.hot_thumb0,
                R.drawable.hot_thumb1,
                R.drawable.hot_thumb2,
                R.drawable.hot_thumb3,
                R.drawable.hot_thumb4,
                R.drawable.hot_thumb5,
                R.drawable.hot_thumb6,
                R.drawable.hot_thumb7,
                R.drawable.hot_thumb8,
                R.drawable.hot_thumb9,
                R.drawable.hot_thumb10
        };
        // Arrays.asList is wrapped in a new ArrayList, so each list is its own resizable copy of
        // the resource array.
        topBackgrounds = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_top_bg)));
        themeBackgrounds =  new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_background)));
        themeForegrounds = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_foreground)));
        specialKeyForegrounds = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_special_key_foreground)));

        keyNormals = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_key_normal)));
        keyPressed = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_key_pressed)));
        specialKeyNormals = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_special_key_normal)));
        specialKeyPressed = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_theme_special_key_pressed)));

        menuItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_menu)));
        emojiItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_emoji)));
        artItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_art)));
        stickerItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_stk)));
        gifItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_gif)));
        micItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_mic)));
        closeItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_close)));
        enableItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_enable)));
        disableItems = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.hot_disable)));

        GridView gridview = rootView.findViewById(R.id.color_palette);
        // The adapter receives the same themeBackgrounds list that the tap handler and the Yes
        // callback read, plus the thumbnail ids.
        adapter = new ThemeImageAdapter(requireContext(), themeBackgrounds, thumbs);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                CustActivity.hideKeyboard(requireActivity());
                // Every part except the keyboard background is stored here unconditionally, before
                // the background branch below decides whether to ask.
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

                // Tile 4 takes its secondary text colour from the special-key foreground list, and
                // every other tile uses the normal key text colour. For example, tapping tile 2
                // stores themeForegrounds[2] as both key text and secondary text colour.
                if(position==4){
                    themeStore.setSecondaryTextColor(specialKeyForegrounds.get(position));
                } else {
                    themeStore.setSecondaryTextColor(themeForegrounds.get(position));
                }


                // A custom background is active: ask before replacing it
                if(Starting_Application.sharedPrefs.getString("from", "theme").equals("gallery") ||
                        Starting_Application.sharedPrefs.getString("from", "theme").equals("custombg") ||
                        Starting_Application.sharedPrefs.getString("from", "theme").equals("live")){
                    // The background waits for the user's answer; the Yes listener then writes it
                    // and resets the source flag.
                    showBackgroundDialog(position);
                } else {
                    // A missing "from" value reads as "theme", so when no source was ever recorded
                    // the background is applied without asking. commit() writes synchronously, so
                    // the flag is saved before the background setter runs.
                    Starting_Application.sharedPrefs.edit().putString("from", "theme").commit();
                    themeStore.setKeyboardBackground(themeBackgrounds.get(position));
                }

                // Runs even while the dialog is still open, so the grid reflects the parts already
                // stored. Each dialog callback refreshes again after the answer.
                adapter.notifyDataSetChanged();
            }
        });

        return rootView;
    }
}
