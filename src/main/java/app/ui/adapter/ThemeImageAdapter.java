/*
 * Follows the same grid pattern as the theme grid, but the mark tracks the stored selected image
 * theme. A cell is marked when its entry in names equals that stored value. The images array fixes
 * the count, names must cover every position, and each recycled view reuses the holder kept in its
 * tag.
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

public class ThemeImageAdapter extends BaseAdapter {

    private ArrayList<String> names;
    private Integer[] images;
    private Context context;
    private KeyboardSettings prefs;

    private static class ImageViewHolder {
        ImageView image;
        ImageView selected;
    }

    public ThemeImageAdapter(Context context, ArrayList<String> names, Integer[] images) {
        this.images = images;
        this.names = names;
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
        ImageViewHolder viewHolder;
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_themes_item, null);
            viewHolder = new ImageViewHolder();
            viewHolder.image = view.findViewById(R.id.img);
            viewHolder.selected = view.findViewById(R.id.ivselbg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ImageViewHolder) view.getTag();
        }
        // A null element in images fails on intValue before Glide is called; otherwise the
        // drawable resource id is loaded into the cell on every bind.
        Glide.with(this.context).load(this.images[i].intValue()).into(viewHolder.image);
        // Example: with names {"a","b"} and a stored value of "b", only the second cell shows the
        // mark. Both branches set visibility because views are reused.
        if (this.prefs.getSelectedImageTheme().equals(this.names.get(i))) {
            viewHolder.selected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selected.setVisibility(View.GONE);
        }
        return view;
    }
}
