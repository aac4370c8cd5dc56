/*
 * Owns one StickerPopup anchored to the given view and forwards calls to it. getView exposes the
 * popup's content, loadStickers adds tabs for new packs, rebuildPages rebuilds the pages, and
 * setCompact reloads the popup.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputConnection;

public class StickerPanelController {
    View anchor;
    boolean compact = false;
    StickerPopup panel;

    public StickerPanelController(Context context, View anchor) {
        this.anchor = anchor;
        // compact is still false at this point, so the popup starts non-compact until setCompact
        // is called.
        this.panel = new StickerPopup(anchor, context, this.compact);
    }

    private void refreshPanel() {
        this.panel.reload(this.compact);
    }

    public View getView() {
        return this.panel.getContent();
    }

    public void registerListeners() {
        this.panel.setGridListener(new StickerGridPage.GridListener() {
        });
        this.panel.setAdapterListener(new StickerPopup.StickerListener() {
        });
    }

    /**
     * Adds tabs only for packs queued in AppData.newStickerPacks.
     */
    public void loadStickers() {
        this.panel.addStickerTabs();
    }

    public void bindInputConnection(InputConnection connection) {
    }

    /**
     * reload dismisses and rebuilds the whole popup and then selects page 1, so any call here
     * resets the page shown.
     */
    public void setCompact(boolean newCompact) {
        this.compact = newCompact;
        refreshPanel();
    }

    public void rebuildPages() {
        this.panel.buildPages();
    }
}
