package app.theme.ui;

import android.content.Context;

/**
 * Customise panel listing the GIF categories that the keyboard lacks; same list as
 * StickerFragment.
 */
public class GifFragment extends StickerFragment {

    /**
     * Used when the fragment manager re-creates the fragment.
     */
    public GifFragment() {
        type = "gif";
    }

    public GifFragment(Context context, String type) {
        super(context, type);
    }
}
