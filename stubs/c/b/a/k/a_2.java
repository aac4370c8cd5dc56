// Stand-in for the colour picker library's Ok listener (shortened name c.b.a.k.a_2).
package c.b.a.k;

import android.content.DialogInterface;

public interface a_2 {
    /** Called on Ok with the chosen colour and the colours the dialog offered. */
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
