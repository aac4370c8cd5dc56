// Stand-in for the colour picker library's dialog builder (shortened name c.b.a.k.b_2): a grid of colour swatches.
package c.b.a.k;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.b.a.c_2;
import c.b.a.e_2;

/**
 * Builds a dialog offering {@code density} colours around the initial one: hues spread evenly
 * round the colour circle, each mixed half and half with the initial colour. A tapped swatch
 * becomes the chosen colour.
 */
public class b_2 {
    private final Context context;
    private String title;
    private int selectedColor;
    private int density = 10;
    private e_2 selectionListener;
    private String okText, cancelText;
    private a_2 okListener;
    private DialogInterface.OnClickListener cancelListener;
    private boolean showHex;
    private int hexColor = Color.BLACK;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 p(Context context) {
        return new b_2(context);
    }

    /** Title. */
    public b_2 m(String title) {
        this.title = title;
        return this;
    }

    /** Initial colour. */
    public b_2 g(int color) {
        this.selectedColor = color;
        return this;
    }

    /** Wheel type: the swatch grid is the same for each. */
    public b_2 o(c_2.c_3 type) {
        return this;
    }

    /** How many colours are offered. */
    public b_2 c(int density) {
        this.density = density;
        return this;
    }

    /** Listener told of each tapped colour. */
    public b_2 k(e_2 listener) {
        this.selectionListener = listener;
        return this;
    }

    /** Ok button. */
    public b_2 l(String text, a_2 listener) {
        this.okText = text;
        this.okListener = listener;
        return this;
    }

    /** Cancel button. */
    public b_2 j(String text, DialogInterface.OnClickListener listener) {
        this.cancelText = text;
        this.cancelListener = listener;
        return this;
    }

    /** Whether the chosen colour is shown as hex text. */
    public b_2 n(boolean show) {
        this.showHex = show;
        return this;
    }

    /** Colour of the hex text. */
    public b_2 i(int color) {
        this.hexColor = color;
        return this;
    }

    public Dialog b() {
        final Integer[] colors = new Integer[density];
        for (int n = 0; n < density; n++) {
            int hue = Color.HSVToColor(new float[]{360f * n / density, 1f, 1f});
            colors[n] = Color.argb(255,
                    (Color.red(hue) + Color.red(selectedColor)) / 2,
                    (Color.green(hue) + Color.green(selectedColor)) / 2,
                    (Color.blue(hue) + Color.blue(selectedColor)) / 2);
        }
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        final TextView hexText = new TextView(context);
        hexText.setTextColor(hexColor);
        hexText.setText(hex(selectedColor));
        hexText.setVisibility(showHex ? View.VISIBLE : View.GONE);
        LinearLayout row = null;
        for (int n = 0; n < density; n++) {
            if (n % 4 == 0) {
                row = new LinearLayout(context);
                content.addView(row);
            }
            final int color = colors[n];
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setContentDescription(hex(color));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    hexText.setText(hex(color));
                    if (selectionListener != null) {
                        selectionListener.a(color);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            row.addView(swatch, params);
        }
        content.addView(hexText);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okListener != null) {
                            okListener.a(dialog, selectedColor, colors);
                        }
                    }
                })
                .setNegativeButton(cancelText, cancelListener)
                .create();
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
