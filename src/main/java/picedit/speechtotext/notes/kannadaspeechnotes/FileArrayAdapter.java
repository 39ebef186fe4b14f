package picedit.speechtotext.notes.kannadaspeechnotes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows FileItems in listtext rows, each with the drawable that its icon names.
 */
public class FileArrayAdapter extends ArrayAdapter<FileItem> {

    public FileArrayAdapter(Context context, List<FileItem> items) {
        super(context, R.layout.listtext, items);
    }

    public FileItem getFileItem(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null)
            row = LayoutInflater.from(getContext()).inflate(R.layout.listtext, parent, false);
        FileItem item = getFileItem(position);
        ((TextView) row.findViewById(R.id.fname)).setText(item.getName());
        ((TextView) row.findViewById(R.id.fsize)).setText(item.getData());
        ((TextView) row.findViewById(R.id.fdate)).setText(item.getDate());
        int icon = getContext().getResources().getIdentifier(item.getIcon(), "drawable", getContext().getPackageName());
        ((ImageView) row.findViewById(R.id.img5)).setImageResource(icon);
        return row;
    }
}
