/*
 * Lists ten bundled font assets in a grid, each tile drawn with its own Typeface, and saves the
 * tapped font's asset path to KeyboardSettings. fontFaces and fontPaths are parallel arrays. The
 * tapped position picks the path, and the adapter draws from both.
 */
package app.theme.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.ui.adapter.FontAdapter;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CustActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

public class FontFragment extends Fragment {
    GridView fontGrid;
    String fontPaths[];
    Typeface fontFaces[];
    View rootView;
    KeyboardSettings settings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.custom_fonts_fragment, container, false);
        settings = new KeyboardSettings(requireContext());
        fontGrid = rootView.findViewById(R.id.list);
        // Each Typeface is loaded from assets every time the view is created. If a file is
        // missing, createFromAsset throws and the fragment fails to open.
        fontFaces = new Typeface[]{Typeface.createFromAsset(requireContext().getAssets()
                , "fonts/default.ttf"), Typeface.createFromAsset(requireContext().getAssets()
                , "fonts/souvenir.ttf"), Typeface.createFromAsset(requireContext().getAssets()
                , "fonts/romy.ttf"), Typeface.createFromAsset(requireContext().getAssets()
                , "fonts/ross.ttf"), Typeface.createFromAsset(requireContext().getAssets()
                , "fonts/tt1128m.ttf"), Typeface.createFromAsset(requireContext().getAssets()
                , "fonts/vandijkb.ttf"), Typeface.createFromAsset(requireContext().getAssets()
                , "fonts/zacmish.ttf"), Typeface.createFromAsset(requireContext().getAssets()
                , "fonts/skinny_drip.ttf"), Typeface.createFromAsset(requireContext().getAssets()
                , "fonts/goudhndn.ttf"), Typeface.createFromAsset(requireContext().getAssets()
                , "fonts/chiller.ttf")};
        // Must list the same files in the same order as fontFaces. For example, position 7 is
        // skinny_drip.ttf in both arrays, so the stored path matches the face the tile shows.
        fontPaths = new String[]{"fonts/default.ttf",
                "fonts/souvenir.ttf", "fonts/romy.ttf", "fonts/ross.ttf"
                , "fonts/tt1128m.ttf", "fonts/vandijkb.ttf", "fonts/zacmish.ttf"
                , "fonts/skinny_drip.ttf", "fonts/goudhndn.ttf", "fonts/chiller.ttf"};
        final FontAdapter adapter = new FontAdapter(fontPaths, fontFaces, requireContext());
        fontGrid.setAdapter(adapter);
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustActivity.hideKeyboard(requireActivity());
                // The setting holds the asset path string, not the loaded Typeface. For example,
                // the last tile stores "fonts/chiller.ttf".
                settings.setFont(fontPaths[position]);
                // Rebinds every tile so the grid shows the newly stored font. This is the local
                // final adapter that the listener captured.
                adapter.notifyDataSetChanged();
            }
        });
        return rootView;
    }
}
