/*
 * Shows a grid of keyboard background tiles. The first tile opens the gallery picker in
 * CustActivity, and any other tile stores its background name in KeyboardSettings. A preset pick
 * also writes "from"="custombg" to CustActivity.prefs and refreshes this grid and
 * LiveThemeFragment's grid, so both show the new setting.
 */
package app.theme.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.ui.adapter.BackgroundAdapter;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CustActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

import java.util.ArrayList;
import java.util.Arrays;

public class BackgroundFragment extends Fragment {
    GridView gridView;
    View rootView;
    KeyboardSettings settings;
    ArrayList<String> backgroundNames;
    /**
     * Static so code outside this fragment can refresh the grid. Each onCreateView replaces it
     * with the newest adapter.
     */
    public static BackgroundAdapter backgroundAdapter;
    Integer[] thumbnails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.custom_fragment, container, false);
        gridView = rootView.findViewById(R.id.gvimg);
        settings = new KeyboardSettings(requireContext());
        // Index 0 is the gallery tile. Entries from 1 onward match backgroundNames by position, so
        // both arrays must keep the same order and length.
        thumbnails = new Integer[]{R.drawable.custom_kbbg_gallery,
                R.drawable.custom_thumb_a, R.drawable.custom_thumb_b, R.drawable.custom_thumb_c,
                R.drawable.custom_thumb_d, R.drawable.custom_thumb_e, R.drawable.custom_thumb_f,
                R.drawable.custom_thumb_g, R.drawable.custom_thumb_h, R.drawable.custom_thumb_i,
                R.drawable.custom_thumb_j, R.drawable.custom_thumb_k, R.drawable.custom_thumb_l,
                R.drawable.custom_thumb_m, R.drawable.custom_thumb_n, R.drawable.custom_thumb_o};
        backgroundNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.custom_background)));
        gridView.setAdapter(backgroundAdapter = new BackgroundAdapter(requireContext(), backgroundNames, thumbnails));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustActivity.hideKeyboard(requireActivity());
                if (position == 0) {
                    CustActivity.instance.pickImageFromGallery();
                } else {
                    // commit() writes at once, so "from" already reads "custombg" before the
                    // background is set and the grids redraw.
                    CustActivity.prefs.edit().putString("from", "custombg").commit();
                    settings.setCustomBackground(backgroundNames.get(position));
                    backgroundAdapter.notifyDataSetChanged();
                    // LiveThemeFragment's static adapter must already be assigned before any
                    // preset tile is tapped.
                    LiveThemeFragment.themeAdapter.notifyDataSetChanged();
                }
            }
        });
        return rootView;
    }
}
