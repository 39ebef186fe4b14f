/*
 * Lists the .txt notes in the app's internal files folder, newest first, under a leading back row,
 * and returns the picked row to the caller. loadNotes fills three parallel arrays of names, dates
 * and sizes, with index 0 reserved for the back entry, then hands them to NoteAdapter. Tapping a
 * row clears NoteState.modified, sets the row index as the result code and finishes.
 */
package picedit.speechtotext.notes.kannadaspeechnotes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

public class Open_Note extends Activity {
    private String[] names;
    String[] dates, sizes;
    String lastDate;

    Context context;
    ListView listView;
    ImageView backButton;

    public void loadNotes() {
        File file = getFilesDir();
        File[] sessionFiles = file.listFiles(new TxtFilenameFilter());
        // With no matching files only a toast is shown; on first load names stays null, so the
        // adapter below reports zero rows.
        if (sessionFiles == null || sessionFiles.length == 0)
            Toast.makeText(this, R.string.mainActivityLoadSessionToastNoFIles, Toast.LENGTH_SHORT).show();
        else {
            // Newest notes first
            Arrays.sort(sessionFiles, new FileDateComparator());

            int i=0;
            // The arrays are one longer than the file list because index 0 holds the back entry,
            // so the file at sorted position k sits at index k + 1.
            names = new String[sessionFiles.length + 1];
            sizes = new String[sessionFiles.length + 1];
            dates = new String[sessionFiles.length + 1];

            names[0] = getString(R.string.mainActivityInvokeOpenFileDialogBackToCurrent);

            // Row 0 gets an empty size; getView uses that empty string to recognise the back row.
            dates[0] = "";
            sizes[0] = "";

            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss aa");

            for (File sessionFile : sessionFiles) {
                i++;
                // After the loop, lastDate holds the date of the oldest file, since the list is
                // sorted newest first.
                lastDate = sdf.format(sessionFile.lastModified());
                try {
                    // Drops the last four characters, the ".txt" suffix the filter guarantees, so
                    // "shopping.txt" becomes "shopping"; the catch keeps the full name if the cut
                    // fails.
                    names[i] = sessionFile.getName().substring(0, sessionFile.getName().length() - 4);
                    dates[i] = lastDate;
                    sizes[i] = String.valueOf(sessionFile.length());

                } catch (Exception e) {
                    names[i] = sessionFile.getName();
                    dates[i] = lastDate;
                    sizes[i] = String.valueOf(sessionFile.length());
                }
            }
        }

        // The adapter keeps its own reference to names but reads dates and sizes from this
        // activity's fields.
        NoteAdapter adapter = new NoteAdapter(this, context, lastDate, names);
        listView.setAdapter(adapter);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_note);
        listView = (ListView) findViewById(R.id.openlist);
        backButton = (ImageView) findViewById(R.id.ingback);
        backButton.setOnClickListener(new BackClickListener());
        context = this;
        loadNotes();
    }

    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Opens MainActivity as a new screen; this activity is not finished.
            startActivity(new Intent(Open_Note.this, MainActivity.class));
        }
    }

    static class FileDateComparator implements Comparator<File> {
        public int compare(File first, File second) {
            // The arguments are reversed against the natural order, so larger (newer) timestamps
            // sort first.
            return Long.valueOf(second.lastModified()).compareTo(Long.valueOf(first.lastModified()));
        }
    }

    static class TxtFilenameFilter implements FilenameFilter {
        public boolean accept(File dir, String name) {
            return name.endsWith(".txt");
        }
    }

    public class NoteAdapter extends BaseAdapter {
        private String[] names;
        String date;
        Context context;
        Open_Note activity;
        private LayoutInflater inflater = null;
        RelativeLayout selectLayout;

        public NoteAdapter(Open_Note activity, Context context, String date, String[] names) {
            this.activity = activity;
            this.context = context;
            this.date = date;
            this.names = names;
            inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return names == null ? 0 : names.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Rows are recycled, so both branches below set the icon, gravity and size text to
            // undo whatever the previous row left.
            if (vi == null)
                vi = inflater.inflate(R.layout.listtext, null);
            TextView nameText = (TextView) vi.findViewById(R.id.fname);
            TextView fdate = (TextView) vi.findViewById(R.id.fdate);
            TextView fsize = (TextView) vi.findViewById(R.id.fsize);
            ImageView imgDir = (ImageView) vi.findViewById(R.id.img5);
            nameText.setText(names[position]);
            fdate.setText("         " + dates[position]);
            fsize.setText(sizes[position] + " Byte");

            // The first row is the "back" entry
            if(sizes[position].equals(sizes[0])) {
                fsize.setText(" ");
                imgDir.setImageResource(R.drawable.back_file);
                nameText.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM );
            } else {
                imgDir.setImageResource(R.drawable.file_icon);
                nameText.setGravity(Gravity.START | Gravity.TOP);
            }
            selectLayout = (RelativeLayout)vi.findViewById(R.id.selectrel);
            selectLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    NoteState.modified=false;
                    // The result code is the row index: 0 for the back entry, k for the k-th
                    // newest note.
                    activity.setResult(position);
                    activity.finish();
                }

            });

            return vi;
        }
    }
}
