/*
 * Backs a list of key sound tiles: each row is inflated from fonts_list, labelled from names and
 * shows the mark when its file equals the key sound read from KeyboardSettings. getItem returns
 * the file rather than the label. The mark is worked out from the preferences on every getView, so
 * after the stored sound changes the list needs notifyDataSetChanged to move it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

/**
 * names and files are parallel: names[i] is shown on tile i and files[i] is the sound it stands
 * for. The tile whose file is the stored key sound shows the mark.
 */
public class SoundThemeAdapter extends BaseAdapter {
    String[] names;
    String[] files;
    private Context context;
    KeyboardSettings prefs;

    public class SoundViewHolder {
        TextView label;
        ImageView selectedMark;
    }

    public SoundThemeAdapter(Context context, String[] names, String[] files) {
        this.context = context;
        this.names = names;
        this.files = files;
        this.prefs = new KeyboardSettings(context);
    }

    @Override
    public int getCount() {
        // The count comes from names, so files must be at least as long, or getView and getItem
        // index past its end.
        return this.names.length;
    }

    @Override
    public Object getItem(int i) {
        return this.files[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SoundViewHolder viewHolder;
        // A new row is built only when there is nothing to recycle; a recycled row already carries
        // its holder as its tag.
        if (view == null) {
            view = View.inflate(this.context, R.layout.fonts_list, null);
            viewHolder = new SoundViewHolder();
            viewHolder.label = view.findViewById(R.id.tv_font);
            viewHolder.selectedMark = view.findViewById(R.id.ivselbg);
            view.setTag(viewHolder);
        }
        viewHolder = (SoundViewHolder) view.getTag();
        viewHolder.label.setText(this.names[i]);
        // With no sound stored, getKeySound gives "default_sound", so the tile whose file is
        // "default_sound" is marked.
        if (this.prefs.getKeySound().equals(this.files[i])) {
            viewHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            // Needed because a recycled row may still show the mark from the position it showed
            // before.
            viewHolder.selectedMark.setVisibility(View.GONE);
        }
        return view;
    }
}
