package picedit.ui;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard layout of the app, read from one of its res/xml keyboard files.
 */
public class SpeechKeyboard extends Keyboard {

    public SpeechKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
