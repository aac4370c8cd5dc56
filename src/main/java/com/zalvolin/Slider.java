package com.zalvolin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ss.com.bannerslider.b_2;
import ss.com.bannerslider.l.a_2;

/**
 * Shows the slides of a banner adapter one at a time, swiped sideways. Each slide is an ImageView
 * filled through the loader set by {@link #setImageLoader}.
 */
public class Slider extends ViewPager {
    private static b_2 imageLoader;

    public Slider(Context context) {
        super(context);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the image loader that every slide loads through; call before setAdapter. */
    public static void setImageLoader(b_2 loader) {
        imageLoader = loader;
    }

    public void setAdapter(final ss.com.bannerslider.i.b_2 adapter) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.a();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(container.getContext());
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(view);
                adapter.b(position, new a_2(view, imageLoader));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
