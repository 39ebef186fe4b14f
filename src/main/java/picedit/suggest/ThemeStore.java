package picedit.suggest;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton over the SQLite table of themes. Its columns follow the order of
 * ThemeConfig.toInsertValues.
 */
public class ThemeStore extends SQLiteOpenHelper {

    private static ThemeStore instance;
    private final Map<String, ThemeConfig> themes = new LinkedHashMap<>();

    private ThemeStore(Context context) {
        super(context, "themes.db", null, 1);
    }

    public static synchronized ThemeStore getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE themes (id INTEGER PRIMARY KEY, subtitle_color TEXT, typeface TEXT, "
                + "dark INTEGER, name TEXT, label_color TEXT, border_color TEXT, background_color TEXT, "
                + "accent_color TEXT, other_color TEXT, style_name TEXT, label TEXT, folder TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The built-in themes: "premium", light words on a dark strip, and "light", dark words on a
     * light strip.
     */
    private static List<ThemeConfig> builtInThemes() {
        List<ThemeConfig> list = new ArrayList<>();
        list.add(new ThemeBuilder(1, "ffffff").begin("premium").withBackgroundColor("212121")
                .create("premium").build());
        list.add(new ThemeBuilder(2, "212121").begin("light").withBackgroundColor("ffffff")
                .create("light").useLightTheme().build());
        return list;
    }

    /**
     * Fills an empty table with the built-in themes, then reads every row back.
     */
    public void load() {
        SQLiteDatabase db = getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(db, "themes") == 0) {
            for (ThemeConfig config : builtInThemes()) {
                db.execSQL("INSERT INTO themes VALUES " + config.toInsertValues());
            }
        }
        themes.clear();
        Cursor cursor = db.rawQuery("SELECT * FROM themes ORDER BY id", null);
        while (cursor.moveToNext()) {
            ThemeConfig config = new ThemeConfig();
            config.setThemeId(cursor.getInt(0));
            config.setSubtitleColor(cursor.getString(1));
            config.setTypefaceName(cursor.getString(2));
            config.setDark(cursor.getInt(3));
            config.setName(cursor.getString(4));
            config.setLabelColor(cursor.getString(5));
            config.setBorderColor(cursor.getString(6));
            config.setBackgroundColor(cursor.getString(7));
            config.setAccentColor(cursor.getString(8));
            config.setOtherColor(cursor.getString(9));
            config.setStyleName(cursor.getString(10));
            config.setLabel(cursor.getString(11));
            config.setFolder(cursor.getString(12));
            themes.put(config.getName(), config);
        }
        cursor.close();
    }

    public List<String> names() {
        return new ArrayList<>(themes.keySet());
    }

    public ThemeConfig get(String name) {
        return themes.get(name);
    }
}
