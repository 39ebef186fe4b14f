package picedit.ui;

import android.content.Context;

import java.io.File;

public class FileHelper {

    /**
     * Append .txt to the file name string
     * @param str file name (minus extension)
     * @return file name with extension appended
     */
    public static String withTxtExtension(String str) {
        return str + ".txt";
    }

    /**
     * Checks the name with .txt appended, as getStoredFile does.
     */
    public static boolean isFileAbsent(Context context, String fileName) {
        return getStoredFile(context, fileName) == null;
    }

    /**
     * Names are used as given, without .txt appended; false when the source is missing or the
     * rename fails.
     */
    public static boolean renameFile(Context context, String oldFileName, String newFileName) {
        File old = new File(context.getFilesDir() + File.separator + oldFileName);
        return old.exists() && old.renameTo(new File(context.getFilesDir() + File.separator + newFileName));
    }

    /**
     * Safely attempt to delete a File
     * @param file The file to be deleted
     * @return true if the file is null or was successfully deleted, false if it does not exist or could not be deleted
     */
    public static boolean deleteFile(File file) {
        return (file == null) || (file.exists() && file.delete());
    }

    /**
     * Returns null rather than a File when nothing exists under the name plus .txt.
     */
    public static File getStoredFile(Context context, String fileName) {
        File file = context.getFileStreamPath(withTxtExtension(fileName));
        return file.exists() ? file : null;
    }

}
