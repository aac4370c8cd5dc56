/*
 * Feeds a grid of sticker strings, loading each into an image cell with Ion and scaling it in once
 * loading ends. A tap moves that sticker to the front of the RecentStickerStore singleton and
 * stores it and its index in AppData. It then calls SoftKeyboard.instance.onStickerSelected, so
 * the store and the AppData fields are already set when that call runs.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import easy.keyboard.traslatekeyboard.keyboard.SoftKeyboard;
import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

import java.util.ArrayList;

public class RecentStickerAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<String> stickers;

    public RecentStickerAdapter(Context context, ArrayList<String> stickers) {
        this.context = context;
        this.stickers = stickers;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.stickers.size();
    }

    public String getItem(int position) {
        return this.stickers.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Gives every position its own view type, so the number of types equals the list size: 10
     * stickers give types 0 to 9.
     */
    public int getViewTypeCount() {
        return getCount();
    }

    public int getItemViewType(int position) {
        return position;
    }

    public void setSelectionListener(StickerGridPage.GridListener listener) {
    }

    /**
     * Inflates a fresh row on every call and ignores the passed-in view, so no row is reused; the
     * holder is kept only as the row's tag.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView;
        final ViewHolder holder = new ViewHolder();
        rowView = this.inflater.inflate(R.layout.stickerlistitem, null);
        holder.image = rowView.findViewById(R.id.grid_item);
        rowView.setTag(holder);
        // getItem supplies the string Ion loads. The callback runs when loading ends, with e set
        // on failure, and starts the animation in either case.
        Ion.with(this.context).load(getItem(position)).intoImageView(holder.image).setCallback(new FutureCallback<ImageView>() {
            @Override
            public void onCompleted(Exception e, ImageView imageView) {
                // Grows the cell from zero to full size about its centre (0.5 of its own width and
                // height) over 200 ms.
                ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(200);
                holder.image.startAnimation(scale);
            }
        });
        rowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // position is the index captured when the row was built, so the sticker read is
                // whatever the list holds at that index at tap time.
                RecentStickerStore.getInstance(RecentStickerAdapter.this.context).addRecent(RecentStickerAdapter.this.stickers.get(position));
                AppData.selectedSticker = RecentStickerAdapter.this.stickers.get(position);
                AppData.selectedStickerPosition = position;
                SoftKeyboard.instance.onStickerSelected();
            }
        });
        return rowView;
    }

    private class ViewHolder {
        ImageView image;

        private ViewHolder() {
        }
    }
}
