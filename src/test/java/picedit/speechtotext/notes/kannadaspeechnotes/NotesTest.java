/*
 * Drives the note editor through Robolectric: each test starts a fresh MainActivity, fills the
 * name and text fields, clicks a menu item, then checks the files written, the toast shown and the
 * intent the editor started. Helper methods save a note through the menu and read files back as
 * UTF-8. Screens reached by an intent are built from that captured intent so they see the same
 * data. The open screen's result is handed back to the editor with receiveResult before the editor
 * is checked.
 */
package picedit.speechtotext.notes.kannadaspeechnotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class NotesTest extends AppTest {

    MainActivity main;

    @Before
    public void openEditor() {
        // setupActivity runs create, start and resume, so the menu and views are ready before each
        // test step.
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Saves through the menu item rather than writing the file, so the editor's own save path is
     * exercised; the returned File relies on notes being stored as name plus .txt in the files
     * directory.
     */
    File save(String name, String text) {
        main.noteName.setText(name);
        main.note.setText(text);
        shadowOf(main).clickMenuItem(R.id.menu_save);
        return new File(main.getFilesDir(), name + ".txt");
    }

    /**
     * Decodes as UTF-8 so Kannada text compares equal to the literal it was saved from.
     */
    String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Each call consumes one started intent, so a second call returns the following intent or
     * null.
     */
    Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aSavedNoteIsListedNewestFirstAndOpensBack() throws Exception {
        // Set true first so the check after saving shows that saving clears the shared flag.
        NoteState.modified = true;
        File older = save("older", "ಹಳೆಯ");
        assertEquals("ಹಳೆಯ", read(older));
        assertFalse(NoteState.modified);
        // Backdates the first note by one minute so the list order below depends on modification
        // time, not on how fast the two saves ran.
        older.setLastModified(older.lastModified() - 60000);
        save("newer", "ಹೊಸ");

        shadowOf(main).clickMenuItem(R.id.menu_open);
        // The open screen is started for a result, so its intent comes from the for-result queue
        // and is reused in receiveResult to match the request.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        Open_Note notes = Robolectric.buildActivity(Open_Note.class, open).setup().get();
        ListView list = (ListView) notes.findViewById(R.id.openlist);
        // Each row is rendered through the adapter and its R.id.fname text read, giving the labels
        // in display order.
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.fname)).getText().toString();
        }
        // Row 0 is a fixed entry for returning to the current note, then notes newest first, so
        // index 2 below is the older note.
        assertArrayEquals(new String[]{"Back to current note", "newer", "older"}, rows);

        list.getAdapter().getView(2, null, list).findViewById(R.id.selectrel).performClick();
        assertTrue(notes.isFinishing());
        // No data Intent is passed, and the editor still loads the chosen note, so it does not
        // read the choice from the result extras.
        shadowOf(main).receiveResult(open, shadowOf(notes).getResultCode(), null);
        assertEquals("older", main.noteName.getText().toString());
        assertEquals("ಹಳೆಯ", main.note.getText().toString());
    }

    @Test
    public void withNoNotesOpenNoteSaysSoAndGoesBack() {
        Open_Note notes = Robolectric.setupActivity(Open_Note.class);
        assertEquals("No files", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) notes.findViewById(R.id.openlist)).getAdapter().getCount());
        // R.id.ingback leads back by starting MainActivity explicitly.
        notes.findViewById(R.id.ingback).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(notes).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void renameMovesTheNoteOnlyToAFreeName() throws Exception {
        File taken = save("taken", "t");
        File first = save("first", "f");
        // The name field holds the target, and the file moved is the one saved as "first", which
        // the editor still remembers.
        main.noteName.setText("second");
        shadowOf(main).clickMenuItem(R.id.menu_rename);
        assertFalse(first.exists());
        assertEquals("f", read(new File(main.getFilesDir(), "second.txt")));
        assertEquals("Note renamed", ShadowToast.getTextOfLatestToast());

        // Renaming onto the existing "taken" note leaves both files as they were and shows
        // R.string.rename_failed.
        main.noteName.setText("taken");
        shadowOf(main).clickMenuItem(R.id.menu_rename);
        assertEquals("t", read(taken));
        assertTrue(new File(main.getFilesDir(), "second.txt").exists());
        assertEquals(main.getString(R.string.rename_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheNoteAndClearsTheEditor() {
        File note = save("gone", "text");
        shadowOf(main).clickMenuItem(R.id.menu_delete);
        assertFalse(note.exists());
        assertEquals("", main.note.getText().toString());
        assertEquals("", main.noteName.getText().toString());
    }

    @Test
    public void exportWritesTheNoteAndListsTheFolder() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "SpeechnotesExport");
        // A subfolder is made first so the chooser can be checked for listing folders before
        // files.
        new File(folder, "zfolder").mkdirs();
        main.noteName.setText("out");
        main.note.setText("xyz");
        // Export writes name.txt into the external SpeechnotesExport folder, then starts a file
        // chooser on that folder.
        shadowOf(main).clickMenuItem(R.id.menu_export);
        assertEquals("xyz", read(new File(folder, "out.txt")));

        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, next()).setup().get();
        FileArrayAdapter files = (FileArrayAdapter) ((ListView) chooser.findViewById(R.id.openlist)).getAdapter();
        assertEquals("zfolder", files.getFileItem(0).getName());
        assertEquals("out.txt", files.getFileItem(1).getName());
        // Size is shown in bytes: "xyz" is three bytes, giving "3 Byte".
        assertEquals("3 Byte", files.getFileItem(1).getData());
        chooser.findViewById(R.id.imgback).performClick();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void printHandsTheNoteToTheDialogPageOnlyAndClosesWhenItSaysSo() {
        File note = save("print", "ಮುದ್ರಿಸು");
        shadowOf(main).clickMenuItem(R.id.menu_print);
        Intent print = next();
        // The print intent carries the saved file's URI, so the note must be saved before
        // printing.
        assertEquals(Uri.fromFile(note), print.getData());

        PrintDialogActivity activity = Robolectric.buildActivity(PrintDialogActivity.class, print).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        // The page script reaches the note through the AndroidPrintDialog JavaScript interface;
        // the test calls the bridge object directly.
        PrintDialogActivity.PrintBridge bridge =
                (PrintDialogActivity.PrintBridge) shadow.getJavascriptInterface("AndroidPrintDialog");
        // Starting the page first loaded is what fills the bridge: type text/plain, the note name
        // as title, and the text as Base64 of its UTF-8 bytes.
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        assertEquals("text/plain", bridge.getType());
        assertEquals("print", bridge.getTitle());
        assertEquals("ಮುದ್ರಿಸು", new String(Base64.decode(bridge.getContent(), Base64.DEFAULT), StandardCharsets.UTF_8));

        // A start on any other page clears those fields to null type and title and an empty
        // content string.
        shadow.getWebViewClient().onPageStarted(web, "https://example.com/", null);
        assertNull(bridge.getType());
        assertNull(bridge.getTitle());
        assertEquals("", bridge.getContent());

        // The dialog page closes the activity by posting this exact message.
        bridge.onPostMessage("cp-dialog-on-close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePrivacyPolicyIsThePageOnlineAndTheAssetOffline() {
        // With the default network state the first open loads the online http page.
        shadowOf(main).clickMenuItem(R.id.menu_privacy);
        PrivacyPolicyActivity online = Robolectric.buildActivity(PrivacyPolicyActivity.class, next()).setup().get();
        assertTrue(shadowOf((WebView) online.findViewById(R.id.webView1)).getLastLoadedUrl().startsWith("http://"));

        ConnectivityManager connectivity =
                (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the editor treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.menu_privacy);
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next()).setup().get();
        // Offline, the policy comes from the bundled asset and a toast asks for a connection.
        assertEquals("file:///android_asset/Privacypolicy.html",
                shadowOf((WebView) policy.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        policy.findViewById(R.id.fback).performClick();
        assertTrue(policy.isFinishing());
    }
}
