// Stand-in for the banner slider library's slide adapter (shortened name ss.com.bannerslider.i.b_2).
package ss.com.bannerslider.i;

import ss.com.bannerslider.l.a_2;

public abstract class b_2 {
    /** Number of slides. */
    public abstract int a();

    /** Fills the holder of slide {@code pos}. */
    public abstract void b(int pos, a_2 holder);
}
