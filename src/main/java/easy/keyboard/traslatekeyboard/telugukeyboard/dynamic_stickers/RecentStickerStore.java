/*
 * Keeps one process-wide list of recently used sticker strings, newest first, and persists it in
 * the "emojstk" preferences as a single "~"-joined string. The constructor loads the saved list
 * once. addRecent changes it only in memory until saveRecents writes it back. The same file also
 * holds the last selected pager page.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RecentStickerStore extends ArrayList<String> {
    private static final Object lock = new Object();
    private static RecentStickerStore instance;
    private Context context;

    private RecentStickerStore(Context context) {
        // Holds the application context, so the singleton does not keep the caller's context
        // alive.
        this.context = context.getApplicationContext();
        loadRecents();
    }

    public static RecentStickerStore getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RecentStickerStore(context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return this.context.getSharedPreferences("emojstk", Context.MODE_PRIVATE);
    }

    private void loadRecents() {
        // StringTokenizer skips empty tokens, so a missing or empty value gives an empty list, and
        // "a~~b" gives [a, b].
        StringTokenizer st = new StringTokenizer(preferences().getString("recent_stk", ""), "~");
        while (st.hasMoreTokens()) {
            try {
                add(new String(st.nextToken()));
            } catch (NumberFormatException e) {
            }
        }
    }

    @Override
    public void add(int location, String object) {
        super.add(location, object);
    }

    @Override
    public boolean add(String object) {
        return super.add(object);
    }

    public int getSavedPage() {
        return preferences().getInt("recent_pagestk", 0);
    }

    public void addRecent(String text) {
        // Removing before inserting at index 0 keeps each sticker once: with [a, b, c],
        // addRecent("c") gives [c, a, b].
        if (contains(text)) {
            super.remove(text);
        }
        add(0, text);
    }

    public boolean remove(Object object) {
        return super.remove(object);
    }

    public void saveRecents() {
        StringBuilder s = new StringBuilder();
        int size = size();
        // Puts "~" only between entries, so [a, b] saves as "a~b" and an empty list saves as an
        // empty string, which loads back as empty.
        for (int i = 0; i < size; i++) {
            s.append(get(i));
            if (i < size - 1) {
                s.append('~');
            }
        }
        // commit writes synchronously on the calling thread.
        preferences().edit().putString("recent_stk", s.toString()).commit();
    }

    public void savePage(int page) {
        preferences().edit().putInt("recent_pagestk", page).commit();
    }
}
