/*
 * Builds a titleless dialog whose content is one horizontal row: a spinner followed by a fixed
 * "Loading..." label, padded by 16dp on every side.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a loading message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView; requesting one after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = AppData.dpToPx(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText("Loading...");
        // Only left padding, so the 16dp gap falls between the spinner and the text.
        message.setPadding(padding, 0, 0, 0);
        layout.addView(message);
        setContentView(layout);
    }
}
