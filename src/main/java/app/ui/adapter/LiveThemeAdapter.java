/*
 * Shows live theme items in a grid, each cell sized by one shared LayoutParams. At bind time, each
 * ThemeItem's local flag drives two things: a highlight overlay, and which loader fills the image.
 * Picasso loads from imageUrl when the flag is set, and Ion is used otherwise. A separate check
 * icon appears only when CustActivity's "from" preference is "live" and the item's name equals the
 * stored selected background. BackgroundAdapter checks that same stored value under "custombg".
 * deselect clears the flag and triggers a redraw.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.koushikdutta.ion.Ion;

import com.squareup.picasso.Picasso;

import app.model.ThemeItem;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.activity_keyboard.CustActivity;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.KeyboardSettings;

import java.util.ArrayList;

@SuppressLint({"NewApi"})
public class LiveThemeAdapter extends BaseAdapter {
    // The constructor replaces this empty list with its argument, kept by reference, so deselect
    // changes the caller's ThemeItem objects.
    ArrayList<ThemeItem> items = new ArrayList<>();
    LayoutInflater inflater;
    KeyboardSettings prefs;
    // Holds the holder of the latest getView call; it is cleared and reassigned at the start of
    // each call.
    LiveThemeViewHolder holder;
    RelativeLayout.LayoutParams layoutParams;

    public LiveThemeAdapter(Context context, ArrayList<ThemeItem> items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        // Same sizing as the font grid: half the screen width wide, and that width minus 65 dp in
        // pixels high.
        this.layoutParams = new RelativeLayout.LayoutParams(AppData.screenWidth / 2, (AppData.screenWidth / 2) - AppData.dpToPx(context, 65));
        this.prefs = new KeyboardSettings(context);
    }

    @Override
    public ThemeItem getItem(int i) {
        return this.items.get(i);
    }

    // Clearing local removes the highlight. On the next redraw, the item goes through the Ion load
    // path instead of Picasso.
    public void deselect(int i) {
        (this.items.get(i)).local = false;
        // Makes the attached grid rebind its views so the cleared flag takes effect; an index past
        // the list's end throws from the get above before this runs.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        this.holder = null;
        if (view == null) {
            this.holder = new LiveThemeViewHolder();
            view = this.inflater.inflate(R.layout.custom_live_item, null);
            this.holder.image = view.findViewById(R.id.img);
            this.holder.checkedIcon = view.findViewById(R.id.checked);
            this.holder.selectedBackground = view.findViewById(R.id.ivselbg);
            this.holder.container = view.findViewById(R.id.fl_parent);
            this.holder.container.setLayoutParams(this.layoutParams);
            view.setTag(this.holder);
        } else {
            this.holder = (LiveThemeViewHolder) view.getTag();
        }
        // Each branch sets visibility explicitly, since a recycled view keeps the overlay and
        // check state of the item it last showed.
        if (getItem(i).local) {
            this.holder.selectedBackground.setVisibility(View.VISIBLE);
        } else {
            this.holder.selectedBackground.setVisibility(View.GONE);
        }
        if (!CustActivity.prefs.getString("from", "theme").equals("live")) {
            this.holder.checkedIcon.setVisibility(View.GONE);
        } else if (this.prefs.getSelectedBackground().equals(getItem(i).name)) {
            this.holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            this.holder.checkedIcon.setVisibility(View.GONE);
        }
        // Any exception thrown while starting a load is printed and the view is still returned,
        // keeping whatever image the recycled view held.
        try {
            if (getItem(i).local) {
                Picasso.get().load(getItem(i).imageUrl).into(this.holder.image);
            } else {
                Ion.with(this.holder.image).placeholder(R.drawable.load_icon).load(getItem(i).name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    class LiveThemeViewHolder {
        ImageView checkedIcon;
        FrameLayout container;
        ImageView image;
        ImageView selectedBackground;
    }
}
