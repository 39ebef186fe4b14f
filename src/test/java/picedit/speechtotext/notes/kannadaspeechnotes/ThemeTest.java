/*
 * Checks that the suggestion strip under the editor takes its look from the theme store: by
 * default it uses the premium theme, and a stored theme row reads back into the ThemeConfig
 * getters. Both tests start MainActivity first and pass it to getInstance, so the shared
 * AppSettings and ThemeStore are built with its context.
 */
package picedit.speechtotext.notes.kannadaspeechnotes;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import picedit.suggest.AppSettings;
import picedit.suggest.CandidateView;
import picedit.suggest.ThemeConfig;
import picedit.suggest.ThemeStore;

public class ThemeTest extends AppTest {

    @Test
    public void stripDrawsWithThePremiumThemeByDefault() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        CandidateView strip = main.candidateView;
        // The strip background is a plain ColorDrawable whose colour is compared as a full ARGB
        // value.
        assertEquals(0xff212121, ((ColorDrawable) strip.getBackground()).getColor());
        assertEquals(Arrays.asList("premium", "light"), AppSettings.getInstance(main).themeNames);
    }

    @Test
    public void storedRowsReadBackIntoTheirFields() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ThemeStore store = ThemeStore.getInstance(main);
        // load is called before get so the stored rows are read in; names keeps their stored
        // order, premium then light.
        store.load();
        ThemeConfig light = store.get("light");
        assertEquals(Arrays.asList("premium", "light"), store.names());
        // Colours are kept as six hex digits with no alpha or leading #.
        assertEquals("ffffff", light.getBackgroundColor());
        assertEquals("212121", light.getOtherColor());
        assertEquals("helvetica", light.getTypefaceName());
        // The folder path ends with a slash.
        assertEquals("themes/material-light/", light.getFolder());
        assertEquals(2, light.getThemeId());
    }
}
