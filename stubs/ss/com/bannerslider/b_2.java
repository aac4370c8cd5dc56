// Stand-in for the banner slider library's image loader (shortened name ss.com.bannerslider.b_2).
package ss.com.bannerslider;

import android.widget.ImageView;

public interface b_2 {
    /** Loads the image resource into the slide's view. */
    void a(int imageResId, ImageView view);
}
