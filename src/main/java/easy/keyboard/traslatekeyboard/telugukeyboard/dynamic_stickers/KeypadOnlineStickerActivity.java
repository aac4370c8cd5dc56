package easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

/**
 * Opened from the keyboard's add button. Lists the packs of AppData.onlineContentType that the
 * keyboard lacks; a tap queues the pack.
 */
public class KeypadOnlineStickerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StickerPackList.create(this, AppData.onlineContentType, null));
    }
}
