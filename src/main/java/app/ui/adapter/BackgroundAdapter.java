/*
 * Feeds a grid of bundled background images. Each cell loads its drawable resource through Glide.
 * A cell shows its selection mark only when the shared CustActivity preference "from" is
 * "custombg" and the stored selected background equals that cell's name. The images array sets the
 * cell count and names is read at the same index, so names needs at least as many entries. Rows
 * are recycled through a holder kept in the view's tag.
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
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CustActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

import java.util.ArrayList;

public class BackgroundAdapter extends BaseAdapter {

    Context context;
    Integer[] images;
    ArrayList<String> names;
    KeyboardSettings prefs;

    private static class BackgroundViewHolder {
        ImageView image;
        ImageView selected;
    }

    public BackgroundAdapter(Context context, ArrayList<String> names, Integer[] images) {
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
        BackgroundViewHolder viewHolder;
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_themes_item, null);
            viewHolder = new BackgroundViewHolder();
            viewHolder.image = view.findViewById(R.id.img);
            viewHolder.selected = view.findViewById(R.id.ivselbg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (BackgroundViewHolder) view.getTag();
        }

        // Loading on every bind, recycled views included, replaces the image left over from the
        // view's previous position; a null array element fails on the intValue unboxing.
        Glide.with(this.context).load(this.images[i].intValue()).into(viewHolder.image);

        // Every branch sets visibility because a recycled view keeps the mark state of the row it
        // last showed; with no "from" value stored, the default "theme" hides the mark.
        if (!CustActivity.prefs.getString("from", "theme").equals("custombg")) {
            viewHolder.selected.setVisibility(View.GONE);
        } else if (this.prefs.getSelectedBackground().equals(this.names.get(i))) {
            viewHolder.selected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selected.setVisibility(View.GONE);
        }
        return view;
    }
}
