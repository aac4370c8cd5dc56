/*
 * Offers key style presets in a grid, where the first tile opens a colour picker instead of
 * applying a preset. A preset tap copies one entry from each of three parallel resource arrays
 * into KeyboardSettings. The picker path changes only the three text colours. Both paths end by
 * refreshing the static keyAdapter so the grid shows the stored values.
 */
package app.theme.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.ui.adapter.ThemeAdapter;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.Starting_Application;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

import java.util.ArrayList;
import java.util.Arrays;

public class KeyColorFragment extends Fragment {
    GridView gridView;
    Integer thumbnails[];
    View rootView;
    KeyboardSettings settings;
    ArrayList<String> normalKeys, pressedKeys, textColors;
    /**
     * Static and reassigned on every onCreateView, so a refresh from the picker's Ok callback
     * reaches whichever grid was created last.
     */
    public static ThemeAdapter keyAdapter;

    /**
     * Builds a dialog on requireActivity() with Ok and Cancel actions and shows it. Only the Ok
     * callback changes settings; Cancel and the other callback do nothing.
     */
    private void showColorPicker() {
        c.b.a.k.b_2 colorPickerDialogBuilder = c.b.a.k.b_2.p(requireActivity());
        colorPickerDialogBuilder.m("Choose Color");
        colorPickerDialogBuilder.g(Color.WHITE);
        colorPickerDialogBuilder.o(c.b.a.c_2.c_3.FLOWER);
        colorPickerDialogBuilder.c(12);
        colorPickerDialogBuilder.k(new c.b.a.e_2() {
            @Override
            public void a(int selectedColor) {
            }
        });
        colorPickerDialogBuilder.l("Ok", new c.b.a.k.a_2() {
            @SuppressLint("DefaultLocale")
            @Override
            public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // The colour int becomes lowercase ARGB hex: Color.WHITE (0xFFFFFFFF) gives
                // "#ffffffff". The same string goes to key, special-key and secondary text
                // colours.
                settings.setKeyTextColor("#" + Integer.toHexString(selectedColor));
                settings.setSpecialKeyTextColor("#" + Integer.toHexString(selectedColor));
                settings.setSecondaryTextColor("#" + Integer.toHexString(selectedColor));
                // Normal and pressed key drawables stay as they were. The refresh lets the grid
                // redraw with the new text colour settings.
                keyAdapter.notifyDataSetChanged();
                String allColorsString = null;
                if (allColors != null) {
                    for (Integer color : allColors) {
                        if (color != null) {
                            if (allColorsString == null)
                                allColorsString = "Color List:";
                            allColorsString += "\r\n#"
                                    + Integer.toHexString(color).toUpperCase();
                        }
                    }
                }
            }
        });
        colorPickerDialogBuilder.j("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        colorPickerDialogBuilder.n(true);
        colorPickerDialogBuilder.i(getResources().getColor(android.R.color.holo_blue_bright));
        Dialog colorDialog = colorPickerDialogBuilder.b();
        colorDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.custom_fragment, container, false);
        gridView = rootView.findViewById(R.id.gvimg);
        settings = new KeyboardSettings(requireContext());
        // Tile 0 is the picker. Tiles 1 onward are presets, and their index also selects from
        // normalKeys, pressedKeys and textColors.
        thumbnails = new Integer[]{R.drawable.custom_kbkey_color, R.drawable.custom_key_thumb_a,
                R.drawable.custom_key_thumb_b, R.drawable.custom_key_thumb_c,
                R.drawable.custom_key_thumb_d, R.drawable.custom_key_thumb_e,
                R.drawable.custom_key_thumb_f, R.drawable.custom_key_thumb_g,
                R.drawable.custom_key_thumb_h, R.drawable.custom_key_thumb_i,
                R.drawable.custom_key_thumb_j, R.drawable.custom_key_thumb_k,
                R.drawable.custom_key_thumb_l, R.drawable.custom_key_thumb_m,
                R.drawable.custom_key_thumb_n, R.drawable.custom_key_thumb_o};
        // These three arrays are read at the same position. Each needs an entry for every tile
        // index that can be tapped, because a shorter list throws IndexOutOfBoundsException on
        // get. Their entry 0 is never applied, since tile 0 opens the picker.
        normalKeys = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.custom_key_normal)));
        pressedKeys = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.custom_key_pressed)));
        textColors = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.custom_text_color)));
        gridView.setAdapter(keyAdapter = new ThemeAdapter(requireContext(), normalKeys, thumbnails));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Starting_Application.hideSoftKeyboard(requireActivity());
                if (position == 0)
                    showColorPicker();
                else {
                    // Regular and special keys get the same values. For example, tapping tile 3
                    // applies normalKeys[3] and pressedKeys[3] to both kinds of key.
                    settings.setKeyNormal(normalKeys.get(position));
                    settings.setKeyPressed(pressedKeys.get(position));
                    settings.setSpecialKeyNormal(normalKeys.get(position));
                    settings.setSpecialKeyPressed(pressedKeys.get(position));
                    // All three text colour settings take textColors at the same position,
                    // overwriting any colour chosen earlier in the picker.
                    settings.setKeyTextColor(textColors.get(position));
                    settings.setSpecialKeyTextColor(textColors.get(position));
                    settings.setSecondaryTextColor(textColors.get(position));
                    keyAdapter.notifyDataSetChanged();
                }
            }
        });
        return rootView;
    }
}
