package app.theme.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers.StickerPackList;

/**
 * Customise panel listing the bundled packs of its type that the keyboard lacks (see
 * StickerPackList).
 */
public class StickerFragment extends Fragment {
    String type = "sticker";

    /**
     * Used when the fragment manager re-creates the fragment.
     */
    public StickerFragment() {
    }

    public StickerFragment(Context context, String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return StickerPackList.create(requireContext(), type, container);
    }
}
