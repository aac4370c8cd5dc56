/*
 * Shows a fixed grid of the 31 icons in effectIcons and marks the cell whose position equals the
 * stored selected effect index. The count comes from the icon array, not from names. names only
 * serves getItem, which reads it at the same position. Each cell is inflated once and reused
 * through a holder stored in the view's tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

import java.util.ArrayList;

public class EffectAdapter extends BaseAdapter {
    Context context = null;
    ArrayList<String> names = null;
    private LayoutInflater inflater;
    KeyboardSettings prefs;
    /**
     * Position p shows entry p of this array, and that same position is compared with the stored
     * selected effect, so reordering entries changes which icon a stored index marks.
     */
    int[] effectIcons = new int[]{R.drawable.parti1, R.drawable.parti2, R.drawable.parti3, R.drawable.parti4, R.drawable.parti5, R.drawable.parti6, R.drawable.parti7, R.drawable.parti8, R.drawable.parti9, R.drawable.parti10, R.drawable.parti11, R.drawable.parti12, R.drawable.parti13, R.drawable.parti14, R.drawable.parti15, R.drawable.parti16, R.drawable.parti17, R.drawable.parti18, R.drawable.parti19, R.drawable.parti20, R.drawable.parti21, R.drawable.parti22, R.drawable.parti23, R.drawable.parti24, R.drawable.parti25, R.drawable.parti26, R.drawable.parti27, R.drawable.parti28, R.drawable.parti29, R.drawable.parti30, R.drawable.parti31};

    class EffectViewHolder {
        ImageView image;
        ImageView selectedMark;
    }

    public EffectAdapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.prefs = new KeyboardSettings(this.context);
    }

    @Override
    public String getItem(int position) {
        return this.names.get(position);
    }

    @Override
    public int getCount() {
        return this.effectIcons.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EffectViewHolder holder;
        if (convertView == null) {
            holder = new EffectViewHolder();
            convertView = this.inflater.inflate(R.layout.effect_item, null);
            holder.image = convertView.findViewById(R.id.imageView1);
            holder.selectedMark = convertView.findViewById(R.id.select);
            // Hidden at creation so a fresh cell starts unmarked; the check below still sets it
            // again on every bind.
            holder.selectedMark.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (EffectViewHolder) convertView.getTag();
        }
        // Example: a stored selected effect of 2 marks the third cell. Every other cell, recycled
        // or not, is explicitly hidden so no stale mark survives reuse.
        if (this.prefs.getSelectedEffect() == position) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }

        // Sets the icon as the view's background rather than its image source.
        holder.image.setBackgroundResource(this.effectIcons[position]);
        return convertView;
    }
}
