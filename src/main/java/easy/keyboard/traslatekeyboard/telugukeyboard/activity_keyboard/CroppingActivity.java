package easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

import java.io.InputStream;

/**
 * Shows the picked image (AppData.imageUri). Done crops the largest centred part with the
 * keyboard's proportions into AppData.customBitmap and returns RESULT_OK, so that CustActivity
 * stores it as the gallery background; back returns RESULT_CANCELED.
 */
public class CroppingActivity extends AppCompatActivity {
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropping);
        try {
            InputStream in = getContentResolver().openInputStream(AppData.imageUri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap == null) {
                    onBackPressed();
                    return;
                }
                cropToKeyboard();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Keyboard size: screen width by the stored portrait height (a third of the display when
     * never set). The crop keeps that aspect ratio.
     */
    void cropToKeyboard() {
        KeyboardSettings settings = new KeyboardSettings(this);
        int width = AppData.screenWidth != 0 ? AppData.screenWidth : getResources().getDisplayMetrics().widthPixels;
        int height = settings.getPortraitHeight() != -1 ? settings.getPortraitHeight() : getResources().getDisplayMetrics().heightPixels / 3;
        int cropWidth = bitmap.getWidth();
        int cropHeight = Math.max(1, (int) ((long) cropWidth * height / width));
        if (cropHeight > bitmap.getHeight()) {
            cropHeight = bitmap.getHeight();
            cropWidth = Math.max(1, (int) ((long) cropHeight * width / height));
        }
        AppData.customBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2, (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
