/*
 * Shows one cell per typeface, with a sample label rendered in that typeface. It marks the cell
 * whose entry in names equals the stored selected font name. names and typefaces are parallel
 * arrays indexed by position, and the count comes from typefaces. Every inflated cell's container
 * gets the same LayoutParams object, sized from the screen width once at construction.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

public class FontAdapter extends BaseAdapter {
    String[] names;
    Typeface[] typefaces;
    private Context context;
    RelativeLayout.LayoutParams layoutParams;
    KeyboardSettings prefs;

    public class FontViewHolder {
        TextView label;
        ImageView selectedMark;
        FrameLayout container;
    }

    public FontAdapter(String[] names, Typeface[] typefaces, Context context) {
        this.names = names;
        this.typefaces = typefaces;
        this.context = context;
        this.prefs = new KeyboardSettings(context);
        // Width is half the screen width, and height is that value minus 65 dp converted to
        // pixels. For example, a screen width of 1080 with 65 dp converting to 195 px gives 540 by
        // 345.
        this.layoutParams = new RelativeLayout.LayoutParams(AppData.screenWidth / 2, (AppData.screenWidth / 2) - AppData.dpToPx(this.context, 65));
    }

    @Override
    public int getCount() {
        return this.typefaces.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FontViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(this.context, R.layout.fonts_list, null);
            viewHolder = new FontViewHolder();
            viewHolder.label = view.findViewById(R.id.tv_font);
            viewHolder.selectedMark = view.findViewById(R.id.ivselbg);
            viewHolder.container = view.findViewById(R.id.fl_parent);
            viewHolder.container.setLayoutParams(this.layoutParams);
            view.setTag(viewHolder);
        }
        // Read from the tag on both paths, so a freshly inflated view picks up the holder just
        // stored on it.
        viewHolder = (FontViewHolder) view.getTag();
        viewHolder.label.setTypeface(this.typefaces[i]);
        // Both branches set visibility so a recycled cell drops the mark of the font it showed
        // before; names shorter than typefaces throws here.
        if (this.prefs.getSelectedFont().equals(this.names[i])) {
            viewHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedMark.setVisibility(View.GONE);
        }
        return view;
    }
}
