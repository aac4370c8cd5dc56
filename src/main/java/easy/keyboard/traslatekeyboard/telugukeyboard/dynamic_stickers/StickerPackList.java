package easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;
import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The list of bundled packs of one type ("sticker", or "gif" for the categories) that the keyboard
 * does not have yet, one row per pack with its name and first image. A tap queues the pack in
 * AppData.newStickerPacks, which the keyboard turns into tabs when it shows again. Used by
 * StickerFragment, GifFragment and KeypadOnlineStickerActivity.
 */
public class StickerPackList {

    /**
     * Inflates pack_list for the type. parent only supplies layout params and may be null.
     */
    public static View create(final Context context, String type, ViewGroup parent) {
        // Started without the splash (e.g. from the keyboard), the packs are not loaded yet.
        AppData.ensureStorage(context);
        final LinkedHashMap<String, String[]> packs = type.equals("gif") ? AppData.categoryMap : AppData.loadPacks(context, type);
        ArrayList<String> names = new ArrayList<>();
        for (String name : packs.keySet()) {
            if (!AppData.stickerPacks.containsKey(name) || AppData.newStickerPacks.containsKey(name)) {
                names.add(name);
            }
        }
        View root = LayoutInflater.from(context).inflate(R.layout.pack_list, parent, false);
        ((TextView) root.findViewById(R.id.pack_title)).setText(type);
        ListView listView = (ListView) root.findViewById(R.id.pack_listview);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.pack_item, R.id.pack_name, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                String name = getItem(position);
                ((TextView) row.findViewById(R.id.pack_name)).setText(isAdded(name) ? name + " (added)" : name);
                Glide.with(context).load(packs.get(name)[0]).into((ImageView) row.findViewById(R.id.pack_image));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String name = adapter.getItem(position);
                if (!isAdded(name)) {
                    AppData.newStickerPacks.put(name, packs.get(name));
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(context, "Added to keyboard", Toast.LENGTH_SHORT).show();
            }
        });
        return root;
    }

    /**
     * True once the pack is queued, or already merged into the keyboard's packs.
     */
    static boolean isAdded(String name) {
        return AppData.newStickerPacks.containsKey(name) || AppData.stickerPacks.containsKey(name);
    }
}
