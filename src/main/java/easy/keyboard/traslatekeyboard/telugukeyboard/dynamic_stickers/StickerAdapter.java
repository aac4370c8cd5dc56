/*
 * Feeds a grid of sticker strings, loading each into an image cell with Ion and scaling it in once
 * loading ends. A tap stores the sticker and its index in AppData and then calls
 * SoftKeyboard.instance.onStickerSelected, without touching RecentStickerStore. RecentStickerPage
 * uses this adapter over the store's own list.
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

public class StickerAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<String> stickers;

    public StickerAdapter(Context context, ArrayList<String> stickers) {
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

    public void setSelectionListener(StickerGridPage.GridListener listener) {
    }

    /**
     * Inflates a fresh row for every position and never reuses the given view; the tag holds only
     * the holder.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView;
        final ViewHolder holder = new ViewHolder();
        rowView = this.inflater.inflate(R.layout.stickerlistitem, null);
        holder.image = rowView.findViewById(R.id.grid_item);
        rowView.setTag(holder);
        // The callback fires when loading ends, whether it succeeded or e is set, and starts the
        // animation on the holder's image either way.
        Ion.with(this.context).load(getItem(position)).intoImageView(holder.image).setCallback(new FutureCallback<ImageView>() {
            @Override
            public void onCompleted(Exception e, ImageView imageView) {
                // Grows the cell from zero to full size around its centre, 0.5 of its own width
                // and height, in 200 ms.
                ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(200);
                holder.image.startAnimation(scale);
            }
        });
        rowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The AppData fields are set before onStickerSelected so that call can read them;
                // position is the index captured when the row was built.
                AppData.selectedSticker = StickerAdapter.this.stickers.get(position);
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
