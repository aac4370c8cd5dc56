/*
 * Shows a grid of bundled theme images loaded through Glide and marks the cell whose name equals
 * the stored selected theme. The images array sets the count and names is read at the same index,
 * so names needs at least as many entries. Unlike the background grid, no "from" preference gates
 * the mark. Recycled views keep their holder in the tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

import java.util.ArrayList;

public class ThemeAdapter extends BaseAdapter {
    ArrayList<String> names;
    Integer[] images;
    Context context;
    KeyboardSettings prefs;

    private static class ThemeViewHolder {
        ImageView image;
        ImageView selected;
    }

    public ThemeAdapter(Context context, ArrayList<String> names, Integer[] images) {
        this.names = names;
        this.images = images;
        this.context = context;
        this.prefs = new KeyboardSettings(context);
    }

    @Override
    public int getCount() {
        return this.images.length;
    }

    @Override
    public Object getItem(int i) {
        return this.images[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ThemeViewHolder viewHolder;
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_themes_item, null);
            viewHolder = new ThemeViewHolder();
            viewHolder.image = view.findViewById(R.id.img);
            viewHolder.selected = view.findViewById(R.id.ivselbg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ThemeViewHolder) view.getTag();
        }
        // Binding on every call replaces the image a recycled view still shows from its earlier
        // position.
        Glide.with(this.context).load(this.images[i].intValue()).into(viewHolder.image);
        // Both branches set visibility so a reused view never keeps the mark of another theme.
        if (this.prefs.getSelectedTheme().equals(this.names.get(i))) {
            viewHolder.selected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selected.setVisibility(View.GONE);
        }
        return view;
    }
}
