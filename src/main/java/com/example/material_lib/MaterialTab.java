package com.example.material_lib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * One icon tab of a MaterialTabHost. Its position is its place in the host.
 */
public class MaterialTab {
    final ImageView view;
    MaterialTabListener listener;
    int position;

    MaterialTab(Context context) {
        this.view = new ImageView(context);
        this.view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public void setIcon(Drawable icon) {
        this.view.setImageDrawable(icon);
    }

    public void setTabListener(MaterialTabListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * An unselected tab is shown dimmed.
     */
    void setSelected(boolean selected) {
        this.view.setSelected(selected);
        this.view.setAlpha(selected ? 1.0f : 0.5f);
    }
}
