package easy.keyboard.traslatekeyboard.telugukeyboard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Values shared between the app's screens while the process lives.
 */
public class AppData {
    /** Screen width in pixels, recorded by Starting_Application. */
    public static int screenWidth;
    /** The cropped gallery image, handed from CroppingActivity to CustActivity. */
    public static Bitmap customBitmap;
    /** The image picked in the gallery, handed from CustActivity to CroppingActivity. */
    public static Uri imageUri;
    /** 1 when Starting_Application is opened from the home screen's start button. */
    public static int startScreen;

    public static int dpToPx(Context context, int dp) {
        return AppData2.g(context, dp);
    }
}
