/*
 * Shows a dialog for typing a custom shortcut word for one key and reports the result to a
 * registered listener. Callers set the activity, the key index, an optional current word and the
 * listener through static setters, then call createDialog. Save passes the key index and typed
 * text to onKeysSet, Cancel calls onCancel, and both then hide the soft keyboard.
 */
package picedit.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import picedit.speechtotext.notes.kannadaspeechnotes.R;

/**
 * All state is static, so one dialog is configured at a time; each createDialog call replaces
 * dialogView, inputBox and dialog.
 */
public class EditKeysDialog {

    // LAYOUT ATTRIBUTES
    static KeysListener listener;
    static View dialogView;
    static Activity activity;
    static EditText inputBox;
    static AlertDialog dialog;
    static int keyIndex;
    static String shortcutWord;

    public static void setActivity(Activity activity) {
        EditKeysDialog.activity = activity;
    }

    public static void setShortcutWord(String word) {
        shortcutWord = word;
    }

    public static void setKeyIndex(int keyIndex) {
        EditKeysDialog.keyIndex = keyIndex;
    }

    public static void hideKeyboard() {
        // Requires setActivity to have run first; the null check only covers calls made before any
        // createDialog has inflated a view.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(dialogView != null) {
            imm.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
        }
    }

    public static void setListener(KeysListener listener) {
        EditKeysDialog.listener = listener;
    }

    public static AlertDialog createDialog() {
        LayoutInflater inflater = activity.getLayoutInflater();
        dialogView = inflater.inflate(R.layout.edit_keys_dialog, null);
        inputBox = (EditText) dialogView.findViewById(R.id.input_box);
        // A null or empty word leaves the box blank instead of prefilling it.
        if(shortcutWord != null && shortcutWord.length() > 0) {
            inputBox.setText(shortcutWord);
        }

        AlertDialog.Builder dialogBuilder ;

        dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(Html.fromHtml("<font color='#342f66'>Set Your Custom Shortcut Word</font>"))
                .setView(dialogView)
                .setPositiveButton(R.string.save, new SaveKeysListener())
                .setNegativeButton(R.string.editKeysDialogAlertDialogNegativeButton, new CancelKeysListener());
        dialog = dialogBuilder.create();
        Window window = dialog.getWindow();
        // Resize mode lets the dialog shrink to stay above the soft keyboard while the box is
        // being edited.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    static class SaveKeysListener implements DialogInterface.OnClickListener {
        public void onClick (DialogInterface dialog, int id) {
            // keyIndex is passed back exactly as set, so the listener can tell which key the word
            // belongs to; an empty box yields an empty string.
            listener.onKeysSet(keyIndex, inputBox.getText().toString());
            hideKeyboard();
        }
    }

    static class CancelKeysListener implements  DialogInterface.OnClickListener {
        public void onClick (DialogInterface dialog, int id) {
            // Needs setListener to have run first, since listener is dereferenced without a check.
            listener.onCancel();
            hideKeyboard();
        }
    }

    public interface KeysListener {
        void onKeysSet(int keyIndex, String shortcutWord);
        void onCancel();
    }

}
