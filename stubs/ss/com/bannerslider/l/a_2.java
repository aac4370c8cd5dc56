// Stand-in for the banner slider library's slide holder (shortened name ss.com.bannerslider.l.a_2).
package ss.com.bannerslider.l;

import android.widget.ImageView;

import ss.com.bannerslider.b_2;

/** One slide's image view and the loader that fills it. */
public class a_2 {
    private final ImageView view;
    private final b_2 loader;

    public a_2(ImageView view, b_2 loader) {
        this.view = view;
        this.loader = loader;
    }

    /** Loads the image resource into this slide's view. */
    public void M(int imageResId) {
        loader.a(imageResId, view);
    }
}
