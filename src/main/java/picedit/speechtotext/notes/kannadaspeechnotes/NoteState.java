package picedit.speechtotext.notes.kannadaspeechnotes;

/**
 * Whether the note in the editor has changes that are not saved yet.
 */
public class NoteState {
    public static boolean modified = false;
}
