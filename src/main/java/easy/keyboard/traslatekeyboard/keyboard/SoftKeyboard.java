package easy.keyboard.traslatekeyboard.keyboard;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers.StickerPanelController;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

/**
 * The input method. Its input view is the sticker panel; a tapped sticker is sent to the field
 * being typed in.
 */
public class SoftKeyboard extends InputMethodService {
    /**
     * The running keyboard, set in onCreate; the sticker adapters call onStickerSelected on it.
     */
    public static SoftKeyboard instance;
    StickerPanelController stickerPanel;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The keyboard can start without the app's screens, so the packs may not be loaded yet.
        AppData.ensureStorage(this);
    }

    @Override
    public View onCreateInputView() {
        stickerPanel = new StickerPanelController(this, getWindow().getWindow().getDecorView());
        stickerPanel.registerListeners();
        return stickerPanel.getView();
    }

    /**
     * Packs queued since the last time become tabs here.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        stickerPanel.loadStickers();
        stickerPanel.bindInputConnection(getCurrentInputConnection());
    }

    /**
     * Sends AppData.selectedSticker (the sticker's address) to the field being typed in.
     */
    public void onStickerSelected() {
        InputConnection connection = getCurrentInputConnection();
        if (connection != null) {
            connection.commitText(AppData.selectedSticker, 1);
        }
    }
}
