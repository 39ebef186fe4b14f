package picedit.speechtotext.notes.kannadaspeechnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.net.ConnectivityManager;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import picedit.suggest.AppSettings;

public class EditorTest extends AppTest {

    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void openEditor() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * Records where the strip draws each text.
     */
    static class TextCanvas extends Canvas {
        final Map<String, Float> texts = new LinkedHashMap<>();

        TextCanvas() {
            super(Bitmap.createBitmap(480, 60, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.put(text, x);
        }
    }

    Map<String, Float> drawnOnStrip() {
        TextCanvas canvas = new TextCanvas();
        main.candidateView.draw(canvas);
        return canvas.texts;
    }

    void touchStrip(int action, float x) {
        main.candidateView.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    Intent speak() {
        main.findViewById(R.id.speak).performClick();
        shadowOf(main.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    @Test
    public void dictationGoesIntoTheNoteAndTheStripAndATapSwapsTheWord() {
        main.note.setText("ab");
        main.note.setSelection(1);
        Intent recognise = speak();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognise.getAction());
        assertEquals("kn-IN", recognise.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                recognise.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(drawnOnStrip().keySet().iterator().next().startsWith(". "));

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("ನಮಸ್ಕಾರ", "ನಮಸ್ತೆ")));
        shadowOf(main).receiveResult(recognise, Activity.RESULT_OK, result);
        assertEquals("aನಮಸ್ಕಾರb", main.note.getText().toString());
        assertTrue(NoteState.modified);
        Map<String, Float> words = drawnOnStrip();
        assertEquals(Arrays.asList("ನಮಸ್ಕಾರ", "ನಮಸ್ತೆ"), new ArrayList<>(words.keySet()));

        float second = words.get("ನಮಸ್ತೆ") + 1;
        touchStrip(MotionEvent.ACTION_DOWN, second);
        drawnOnStrip();
        touchStrip(MotionEvent.ACTION_UP, second);
        assertEquals("aನಮಸ್ತೆb", main.note.getText().toString());

        ArrayList<String> many = new ArrayList<>();
        for (int i = 0; i < 33; i++) many.add("w" + i);
        shadowOf(main).receiveResult(speak(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, many));
        assertEquals(many, new ArrayList<>(drawnOnStrip().keySet()));
    }

    @Test
    public void offlineTheStripSaysInternetRequired() {
        ConnectivityManager connectivity =
                (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        speak();
        assertTrue(drawnOnStrip().containsKey("Internet required"));
    }

    @Test
    public void withoutARecogniserTheDownloadDialogOpensTheStoreOrCancels() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.speak).performClick();
        shadowOf(main.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.download_button).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("Couldn't open", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.speak).performClick();
        shadowOf(main.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.cancel_download_button).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aThemeChosenInSettingsColoursTheStrip() {
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<SettingsActivity> settings =
                Robolectric.buildActivity(SettingsActivity.class, open).setup();
        controller.pause().stop();
        PreferenceFragment fragment = (PreferenceFragment) settings.get().getFragmentManager()
                .findFragmentById(android.R.id.content);
        ListPreference theme = (ListPreference) fragment.findPreference("theme_selected");
        assertEquals(Arrays.asList("premium", "light"), Arrays.asList(theme.getEntries()));
        theme.setValue(AppSettings.encode("light"));
        settings.pause();
        assertFalse(main.getSharedPreferences("user-preferences", Context.MODE_PRIVATE)
                .getBoolean("was-last-activity-main", true));

        controller.restart().resume();
        assertEquals(0xffffffff, ((ColorDrawable) main.candidateView.getBackground()).getColor());
    }

    Keyboard.Key key(int code) {
        for (Keyboard.Key key : main.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) return key;
        }
        throw new AssertionError("no key " + code);
    }

    void press(int code) {
        Keyboard.Key key = key(code);
        float x = key.x + key.width / 2f;
        float y = key.y + key.height / 2f;
        main.keyboardView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        main.keyboardView.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void keysTypeDeleteAndSwitchLayouts() {
        press('?');
        press(-1);
        press('q');
        press(-1);
        press(-2);
        assertEquals(1, main.keyboardView.layoutMode);
        press(0x1F600);
        assertEquals("?q\uD83D\uDE00", main.note.getText().toString());
        press(-5);
        assertEquals("?q", main.note.getText().toString());
        press(-1);
        press('1');
        press(-1);
        press(-2);
        assertEquals(3, main.keyboardView.layoutMode);
        press(-2);
        assertEquals(2, main.keyboardView.layoutMode);
        assertEquals("?q1", main.note.getText().toString());

        main.keyboardView.onLongPress(key(-3));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        press(-3);
        assertEquals(View.GONE, main.keyboardView.getVisibility());
        main.note.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, main.keyboardView.getVisibility());
    }

    AlertDialog longPress(int code) {
        main.keyboardView.onLongPress(key(code));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aShortcutWordLastsAndAnEmptyOneGivesTheKeyBack() {
        AlertDialog dialog = longPress('.');
        ((EditText) dialog.findViewById(R.id.input_box)).setText("ನಮಸ್ಕಾರ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();

        main = controller.recreate().get();
        dialog = longPress('.');
        EditText box = (EditText) dialog.findViewById(R.id.input_box);
        assertEquals("ನಮಸ್ಕಾರ", box.getText().toString());
        box.setText("x");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        press('.');
        assertEquals("ನಮಸ್ಕಾರ", main.note.getText().toString());

        dialog = longPress('.');
        ((EditText) dialog.findViewById(R.id.input_box)).setText("");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        press('.');
        assertEquals("ನಮಸ್ಕಾರ.", main.note.getText().toString());
    }
}
