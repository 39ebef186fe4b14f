package picedit.speechtotext.notes.kannadaspeechnotes;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import picedit.suggest.AppSettings;
import picedit.suggest.ThemeStore;

/**
 * Robolectric gives each test a new application, so the app's singletons are made anew for it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void forgetSingletons() throws Exception {
        for (Class<?> singleton : new Class<?>[]{AppSettings.class, ThemeStore.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) instanceof ThemeStore) {
                ((ThemeStore) instance.get(null)).close();
            }
            instance.set(null, null);
        }
    }
}
