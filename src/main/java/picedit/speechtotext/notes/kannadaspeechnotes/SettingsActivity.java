/*
 * Hosts a single theme list preference whose choice is stored in the "SETTINGS" shared
 * preferences. The fragment replaces the activity's content view; its entries are AppSettings
 * theme names and its stored values are their encoded forms. onResume and onPause register and
 * unregister this activity for change callbacks, and onPause also records in "user-preferences"
 * that the last activity was not the main one.
 */
package picedit.speechtotext.notes.kannadaspeechnotes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.WindowManager;

import picedit.suggest.AppSettings;

public class SettingsActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_ALT_FOCUSABLE_IM changes how this window interacts with the soft input method.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new ThemeFragment()).commit();
    }

    /**
     * The theme choice, stored Base64-encoded as "theme_selected" in the "SETTINGS" preferences
     * that AppSettings reads.
     */
    @SuppressWarnings("deprecation")
    public static class ThemeFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must run before the preference is created and attached, so its value is read from
            // and written to "SETTINGS" rather than the default file.
            getPreferenceManager().setSharedPreferencesName("SETTINGS");
            String[] names = AppSettings.getInstance(getActivity()).themeNames.toArray(new String[0]);
            String[] values = new String[names.length];
            for (int i = 0; i < names.length; i++) {
                // Names and values share indices, so the entry at i always stores
                // encode(names[i]).
                values[i] = AppSettings.encode(names[i]);
            }
            ListPreference theme = new ListPreference(getActivity());
            theme.setKey("theme_selected");
            theme.setTitle(R.string.theme);
            // With "%s", the summary shows the name of the currently selected entry.
            theme.setSummary("%s");
            theme.setEntries(names);
            theme.setEntryValues(values);
            theme.setDefaultValue(AppSettings.encode("premium"));
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
            screen.addPreference(theme);
            setPreferenceScreen(screen);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences settings, String key) {
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onPause() {
        super.onPause();

        // This is the default preferences file, not the "SETTINGS" file the fragment writes.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences(
                "user-preferences", MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("was-last-activity-main", false);
        // commit writes synchronously and returns only after the write.
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.registerOnSharedPreferenceChangeListener(this);
    }
}
