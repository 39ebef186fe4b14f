package picedit.speechtotext.notes.kannadaspeechnotes;

/**
 * One row of FileChooserActivity: a file or folder with its size or item count, date, path and
 * the name of the drawable that shows it.
 */
public class FileItem implements Comparable<FileItem> {
    private String name;
    private String data;
    private String date;
    private String path;
    private String icon;

    public FileItem(String name, String data, String date, String path, String icon) {
        this.name = name;
        this.data = data;
        this.date = date;
        this.path = path;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int compareTo(FileItem other) {
        return name.toLowerCase().compareTo(other.getName().toLowerCase());
    }
}
