/*
 * Shows a two-column grid of key-press sounds and saves the tapped one as the keyboard's key
 * sound. The arrays are parallel: position n stores soundFiles[n], and soundNames[n] is its label,
 * so both must keep the same length and order.
 */
package app.theme.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.ui.adapter.SoundThemeAdapter;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CustActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

public class ThemesFragment extends Fragment {
    String[] soundNames,soundFiles;
    RelativeLayout parentLayout;
    KeyboardSettings helper;
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.themes_layout, container, false);

        helper = new KeyboardSettings(requireContext());

        soundFiles = new String[]{"default_sound", "tick", "water", "water2", "piano", "key_drop", "switch_btn", "tip", "tiktok", "doubledrop", "door", "cool"};
        soundNames = new String[]{"Default", "Tick", "Wood", "Water Drop", "Piano Button", "Key Drop", "Switch", "tip", "tiktok", "doubledrop", "door", "cool"};

        parentLayout = rootView.findViewById(R.id.rl_parent);

        GridView listView = rootView.findViewById(R.id.color_palette);
        listView.setNumColumns(2);

        // The adapter gets both arrays, the labels and the sound file names.
        final SoundThemeAdapter soundAdapter = new SoundThemeAdapter(requireContext(), soundNames, soundFiles);
        listView.setAdapter(soundAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustActivity.hideKeyboard(requireActivity());
                soundAdapter.notifyDataSetChanged();
                // Example: position 2 stores water, which is labelled Wood.
                helper.setKeySound(soundFiles[position]);
            }
        });
        return rootView;
    }
}
