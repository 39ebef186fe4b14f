package picedit.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shortcut words of the punctuation keys: a long press on one of longPressKeys sets the word that
 * the key types from then on. The words are kept in the "shortcut-words" preferences.
 */
public class KeyboardHelper {

    /**
     * Codes of the keys that take a shortcut word: . , ? !
     */
    public static final List<Integer> longPressKeys = Arrays.asList(46, 44, 63, 33);

    private final SharedPreferences prefs;
    private final Map<Integer, String> words = new HashMap<>();

    public KeyboardHelper(Context context) {
        prefs = context.getSharedPreferences("shortcut-words", Context.MODE_PRIVATE);
        reset();
    }

    /**
     * Drops what the helper holds and reads the stored words again.
     */
    public void reset() {
        words.clear();
        for (int code : longPressKeys) {
            words.put(code, prefs.getString(String.valueOf(code), ""));
        }
    }

    public String getShortcutWord(int code) {
        String word = words.get(code);
        return word == null ? "" : word;
    }

    /**
     * An empty word gives the key back its own character.
     */
    public void setShortcutWord(int code, String word) {
        prefs.edit().putString(String.valueOf(code), word).apply();
        words.put(code, word);
    }

    /**
     * The text that a key types: its shortcut word, or else its own character.
     */
    public String getText(int code) {
        String word = getShortcutWord(code);
        return word.length() > 0 ? word : new String(Character.toChars(code));
    }
}
