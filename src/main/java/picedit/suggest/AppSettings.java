/*
 * Holds the keyboard's user settings as a process-wide singleton backed by the private "SETTINGS"
 * preferences file. The constructor registers itself as a change listener, reads every setting
 * into fields, then loads the theme store and caches its theme names. Any later preference change
 * re-reads all settings through onSharedPreferenceChanged. getSelectedConfig resolves the stored
 * theme name through the theme store, so the store must be loaded first, which the constructor
 * does before returning.
 */
package picedit.suggest;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

public class AppSettings implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Static and reassigned by each constructor call, so every reader sees the file opened by the
     * most recent instance.
     */
    public static SharedPreferences prefs;
    public static Long dayMillis;
    public static Long hourMillis;
    private static AppSettings instance;
    /**
     * Stored in Base64 form because loadPreferences decodes "theme_selected"; decoding this
     * default yields "premium" when no theme has been saved.
     */
    private static final String defaultThemeKey = encode("premium");
    public List<String> themeNames = new ArrayList<>();
    private boolean smartPrediction;
    private boolean revertWord;
    private boolean autoReplace;
    private boolean vibrate;
    private boolean insertSpace;
    private boolean soundKey;
    private String selectedTheme;
    private boolean whatsNew;
    private Context context;
    private ThemeStore themeStore;

    public AppSettings(Context appContext) {
        context = appContext;
        dayMillis = 1000 * 60 * 60 * 24l;
        hourMillis = 1000 * 60 * 60l;
        prefs = appContext.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Settings are read before the theme store loads, but selectedTheme is only looked up
        // later in getSelectedConfig, after the store is ready.
        loadPreferences();
        themeStore = ThemeStore.getInstance(context);
        themeStore.load();
        themeNames = themeStore.names();
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold a short-lived context.
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT));
    }

    private void loadPreferences() {
        vibrate = prefs.getBoolean("vibrate", true);
        insertSpace = prefs.getBoolean("insert_space", true);
        autoReplace = prefs.getBoolean("auto_replace", true);
        revertWord = prefs.getBoolean("revert_word", false);
        // The saved value must be Base64 text, since it is decoded before use; encode is its
        // counterpart for writing.
        selectedTheme = decode(prefs.getString("theme_selected", defaultThemeKey));
        smartPrediction = prefs.getBoolean("smart_prediction", true);
        soundKey = prefs.getBoolean("sound_key", false);
        whatsNew = prefs.getBoolean("whats_new", true);
    }

    public ThemeConfig getSelectedConfig() {
        return themeStore.get(selectedTheme);
    }

    public void notifyChanged() {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Reloads all fields rather than just the changed key, so every change is picked up
        // regardless of which key fired.
        loadPreferences();
        notifyChanged();
    }
}
