package easy.keyboard.traslatekeyboard.telugukeyboard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import easy.keyboard.traslatekeyboard.telugukeyboard.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Values shared between the app's screens while the process lives: storage places, the bundled
 * sticker data and the word data.
 */
public class AppData {
    /** Screen width in pixels, recorded by Starting_Application. */
    public static int screenWidth;
    /** The cropped gallery image, handed from CroppingActivity to CustActivity. */
    public static Bitmap customBitmap;
    /** The image picked in the gallery, handed from CustActivity to CroppingActivity. */
    public static Uri imageUri;
    /** 1 when Starting_Application is opened from the home screen's start button. */
    public static int startScreen;

    public static String prefsName = "keyboard_prefs";
    /** The word data file; its folder exists once CDActivity has prepared the data. */
    public static String dataPath;
    /** Folder of the downloaded live themes. */
    public static String liveThemeDir;
    public static String tokenKey;

    /** The keyboard's sticker packs, name to image addresses, in tab order. */
    public static LinkedHashMap<String, String[]> stickerPacks;
    /** Packs queued for the keyboard, which adds them as tabs when it shows again. */
    public static LinkedHashMap<String, String[]> newStickerPacks = new LinkedHashMap<>();
    /** The GIF categories, name to image addresses. */
    public static LinkedHashMap<String, String[]> categoryMap;
    /** Type of the packs that KeypadOnlineStickerActivity lists: "sticker" or "gif". */
    public static String onlineContentType = "sticker";
    /** The sticker tapped last in the keyboard's panel, and its position in its grid. */
    public static String selectedSticker;
    public static int selectedStickerPosition;

    /** Word data: roman to Telugu, Telugu to roman, and a word to the word that follows it. */
    public static HashMap<String, String> primaryMap, secondaryMap, contextMap;

    /** The key press effects, in the order of the effect grid. */
    public static int[] effectDrawables = new int[]{R.drawable.parti1, R.drawable.parti2, R.drawable.parti3, R.drawable.parti4, R.drawable.parti5, R.drawable.parti6, R.drawable.parti7, R.drawable.parti8, R.drawable.parti9, R.drawable.parti10, R.drawable.parti11, R.drawable.parti12, R.drawable.parti13, R.drawable.parti14, R.drawable.parti15, R.drawable.parti16, R.drawable.parti17, R.drawable.parti18, R.drawable.parti19, R.drawable.parti20, R.drawable.parti21, R.drawable.parti22, R.drawable.parti23, R.drawable.parti24, R.drawable.parti25, R.drawable.parti26, R.drawable.parti27, R.drawable.parti28, R.drawable.parti29, R.drawable.parti30, R.drawable.parti31};

    /**
     * Sets the storage places and loads the bundled sticker data. Packs already loaded are kept,
     * so packs added to the keyboard survive a second call.
     */
    public static void initStorage(Context context, String storageState, SharedPreferences prefs) {
        dataPath = context.getFilesDir() + "/worddata/words.txt";
        File external = Environment.MEDIA_MOUNTED.equals(storageState) ? context.getExternalFilesDir(null) : null;
        liveThemeDir = (external != null ? external : context.getFilesDir()) + "/LiveTheme";
        tokenKey = "0";
        if (stickerPacks == null) {
            stickerPacks = loadPacks(context, "keyboard");
        }
        if (categoryMap == null) {
            categoryMap = loadPacks(context, "gif");
        }
    }

    /**
     * Runs initStorage as SplashActivity does, for a screen or the keyboard that starts without the
     * splash having run in this process.
     */
    public static void ensureStorage(Context context) {
        if (dataPath == null) {
            initStorage(context.getApplicationContext(), Environment.getExternalStorageState(), context.getSharedPreferences(prefsName, Context.MODE_PRIVATE));
        }
    }

    /**
     * Reads one section ("keyboard", "sticker" or "gif") of assets/stickers.json, packs in file
     * order. A missing file or section gives an empty map.
     */
    public static LinkedHashMap<String, String[]> loadPacks(Context context, String section) {
        LinkedHashMap<String, String[]> packs = new LinkedHashMap<>();
        try {
            InputStream in = context.getAssets().open("stickers.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            JSONObject sectionObject = new JSONObject(out.toString("UTF-8")).optJSONObject(section);
            if (sectionObject != null) {
                Iterator<String> names = sectionObject.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    JSONArray images = sectionObject.getJSONArray(name);
                    String[] addresses = new String[images.length()];
                    for (int i = 0; i < addresses.length; i++) {
                        addresses[i] = images.getString(i);
                    }
                    packs.put(name, addresses);
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return packs;
    }

    public static void loadPrimaryMap() {
        primaryMap = readWordData(false);
    }

    public static void loadSecondaryMap() {
        secondaryMap = readWordData(true);
    }

    public static void loadContextMap(Context context) {
        HashMap<String, String> map = new HashMap<>();
        try {
            readPairs(context.getAssets().open("context.txt"), false, map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        contextMap = map;
    }

    /**
     * Reads the word data at dataPath; empty when it has not been prepared yet.
     */
    private static HashMap<String, String> readWordData(boolean reversed) {
        HashMap<String, String> map = new HashMap<>();
        if (dataPath != null) {
            try {
                readPairs(new FileInputStream(dataPath), reversed, map);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Puts the UTF-8 lines "first<TAB>second" of the stream into the map, first to second, or
     * second to first when reversed. Lines without a tab are skipped.
     */
    private static void readPairs(InputStream in, boolean reversed, HashMap<String, String> map) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t", 2);
                if (parts.length == 2) {
                    if (reversed) {
                        map.put(parts[1], parts[0]);
                    } else {
                        map.put(parts[0], parts[1]);
                    }
                }
            }
        } finally {
            reader.close();
        }
    }

    /**
     * dp to pixels on this device, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
