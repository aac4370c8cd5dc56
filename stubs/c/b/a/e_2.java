// Stand-in for the colour picker library's selection listener (shortened name c.b.a.e_2).
package c.b.a;

public interface e_2 {
    /** Called when a colour is tapped in the picker. */
    void a(int selectedColor);
}
