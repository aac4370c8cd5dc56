package easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages the view of each sticker page. It keeps the list it is given, so a page added to that
 * list shows after notifyDataSetChanged.
 */
public class StickerPagerAdapter extends PagerAdapter {
    private final List<StickerGridPage> pages;

    public StickerPagerAdapter(List<StickerGridPage> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.pages.get(position).view;
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
