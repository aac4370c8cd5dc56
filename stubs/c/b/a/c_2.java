// Stand-in for the colour picker library's wheel holder (shortened name c.b.a.c_2 with its wheel types c_3).
package c.b.a;

public class c_2 {
    /** Wheel types; the stand-in lays out its swatches the same way for each. */
    public enum c_3 {
        FLOWER, CIRCLE
    }
}
