/*
 * Builds a grid page through StickerGridPage and then swaps its adapter for a StickerAdapter over
 * the RecentStickerStore singleton. The store is itself the list shown, so the page lists recent
 * stickers newest first. Taps here go through StickerAdapter and do not reorder the recents.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers;

import android.content.Context;
import android.widget.GridView;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;

public class RecentStickerPage extends StickerGridPage implements StickerHost {
    StickerAdapter stickerAdapter;

    public RecentStickerPage(Context context, String[] stickers, StickerHost host, StickerPopup popup, boolean compact) {
        super(context, stickers, host, popup, compact);
        RecentStickerStore store = RecentStickerStore.getInstance(this.view.getContext());
        this.stickerAdapter = new StickerAdapter(this.view.getContext(), store);
        ((GridView) this.view.findViewById(R.id.stk_GridView)).setAdapter(this.stickerAdapter);
        this.stickerAdapter.setSelectionListener(new GridListener() {
        });
        if (this.stickerAdapter != null) {
            this.stickerAdapter.notifyDataSetChanged();
        }
    }
}
