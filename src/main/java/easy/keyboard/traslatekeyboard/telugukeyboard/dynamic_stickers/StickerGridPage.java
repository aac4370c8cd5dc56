/*
 * Inflates one grid page of stickers. It takes the given pack or a fallback from
 * AppData.stickerPacks, copies it into a list, and shows it through a RecentStickerAdapter, so
 * taps on these pages also update the recents.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

import java.util.ArrayList;
import java.util.Arrays;

public class StickerGridPage {
    /**
     * Root of the inflated layout holding the grid; RecentStickerPage finds the same grid through
     * it to replace the adapter.
     */
    public View view;
    String[] stickers;

    public interface GridListener {
    }

    public StickerGridPage(Context context, String[] stickers, StickerHost host, StickerPopup popup, boolean compact) {
        ArrayList<String> stickerList;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.stk_grid, null);
        this.view = root;
        attachHost(host);
        GridView gridView = root.findViewById(R.id.stk_GridView);
        // A null pack falls back to the "CherrySprey" entry of AppData.stickerPacks. If that
        // entry is missing too, the list below is empty.
        if (stickers == null) {
            this.stickers = AppData.stickerPacks.get("CherrySprey");
        } else {
            this.stickers = stickers;
        }
        if (this.stickers != null) {
            // Copies into a separate ArrayList, so later changes to the list do not touch the pack
            // array.
            stickerList = new ArrayList<>(Arrays.asList(this.stickers));
        } else {
            stickerList = new ArrayList<>();
        }
        RecentStickerAdapter adapter = new RecentStickerAdapter(this.view.getContext(), stickerList);
        adapter.setSelectionListener(new GridListener() {
        });
        // The adapter reports its view type count as its size, and a grid rejects a count below
        // one, so an empty list is never attached.
        if (stickerList.size() >= 1) {
            gridView.setAdapter(adapter);
        }
    }

    private void attachHost(StickerHost host) {
    }
}
