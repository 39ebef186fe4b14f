/*
 * KeyboardView that swaps between emoji, settings and resource-chosen layouts, and mimics shift by
 * loading a second layout. layoutMode records which family is loaded (1 emoji, 2 settings, 3 set
 * by resource), so setShifted knows what to swap to and back from. Long presses on keys listed in
 * KeyboardHelper.longPressKeys go to an outside listener instead of the default handling.
 */
package picedit.speechtotext.notes.kannadaspeechnotes;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.util.List;

import picedit.ui.Emoji;
import picedit.ui.KeyboardHelper;
import picedit.ui.SpeechKeyboard;

public class PunctuationKeyboardView extends KeyboardView {

    Context context;

    public PunctuationKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PunctuationKeyboardView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.context = context;
    }

    public PunctuationKeyboardView useEmojiKeyboard() {
        setKeyboard(new SpeechKeyboard(context, R.xml.speechkeys_emojiis));

        // helper is reset only when it has been set from outside this class.
        if(helper != null) {
           helper.reset();
        }

        shifted = false;
        layoutMode = 1;

        return this;
    }

    public PunctuationKeyboardView setKeyboardLayout(int res) {
        setKeyboard(new SpeechKeyboard(context, res));
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            // Codes from U+1F000 upwards are shown as emoji labels
            if (key.codes[0] >= 126976) {
                key.label = Emoji.toEmoji(key.codes[0]);
            }
        }
        this.invalidateAllKeys();
        shifted = false;
        layoutMode = 3;

        return this;
    }

    public PunctuationKeyboardView useSettingsKeyboard() {
        setKeyboard(new SpeechKeyboard(context , R.xml.punctuation_w_settings_minified));

        shifted = false;
        layoutMode = 2;

        return this;
    }

    KeyboardHelper helper;

    @Override
    protected boolean onLongPress(Keyboard.Key k) {
        int index = k.codes[0];
        if(KeyboardHelper.longPressKeys.indexOf(index) != -1) {
            // longPressListener must be set before such a key is long-pressed.
            longPressListener.onKeyLongPress(index);

            return true;
        } else if(k.codes[0] == Keyboard.KEYCODE_CANCEL) {
            // A long press on cancel is reported to the action listener as code -104 and consumes
            // the event.
            this.getOnKeyboardActionListener().onKey(-104 , null);

            return true;
        }
        return super.onLongPress(k);
    }

    OnLongPressListener longPressListener;

    public void setOnLongPressListener(OnLongPressListener clicked) {
        this.longPressListener = clicked;

    }

    public static interface OnLongPressListener {
        void onKeyLongPress(int primaryCode);
    }

    boolean shifted = false;
    int layoutMode = -1;

    @Override
    public boolean setShifted(boolean shifted) {
        // Returns early when the state is unchanged, so repeated calls don't reload a layout.
        if(shifted == this.shifted) {
            return true;
        }

        if(shifted == false) {
            this.shifted = false;

           switch (layoutMode) {
                case 1:
                    // useEmojiKeyboard also clears shifted and sets layoutMode back to 1.
                    useEmojiKeyboard();

                    break;

                case 2 :
                    useSettingsKeyboard();

               break;
            }
        } else {
            this.shifted = true;

            // For layoutMode 3 neither switch reloads anything; only the flag changes before the
            // base call.
            switch (layoutMode) {
                case 1:
                    setKeyboard(new SpeechKeyboard(context , R.xml.speechkeys_minified));
                    break;

                case 2 :
                    setKeyboard(new SpeechKeyboard(context , R.xml.qwerty));
                    break;
            }
        }

        return super.setShifted(shifted);
    }
}
