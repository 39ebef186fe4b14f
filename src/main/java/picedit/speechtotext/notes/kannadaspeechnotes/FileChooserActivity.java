/*
 * Lists the SpeechnotesExport folder on external storage, directories before files, and closes
 * with RESULT_OK when a directory row is tapped. loadDirectory builds FileItem rows, sorts each
 * group separately, joins them, and installs a FileArrayAdapter and click listener on the list.
 */
package picedit.speechtotext.notes.kannadaspeechnotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class FileChooserActivity extends Activity {
	ListView listView;
	ImageView backButton;

	private File currentDir;
	private FileArrayAdapter adapter;

	private void loadDirectory(File in){
		// listFiles returns null when the folder is missing or unreadable; the loop then throws,
		// the empty catch swallows it, and an empty list is shown.
		File[] dirs = in.listFiles();
		
		this.setTitle("Current Dir: " + in.getName());
		
		ArrayList<FileItem> dir = new ArrayList<FileItem>();
		ArrayList<FileItem> fls = new ArrayList<FileItem>();
		try{
			for(File ff: dirs) {
				String date_modify = DateFormat.getDateTimeInstance().format(new Date(ff.lastModified()));
				if(ff.isDirectory()){
					File[] fbuf = ff.listFiles();
					int buf = 0;
					if(fbuf != null){
						buf = fbuf.length;
					} else buf = 0;
					String num_item = String.valueOf(buf);
					// Only a count of zero takes the singular, so 0 gives "0 item" while 1 or 3
					// give "1 items" and "3 items".
					if(buf == 0) num_item = num_item + " item";
					else num_item = num_item + " items";

					dir.add(new FileItem(ff.getName(),num_item,date_modify,ff.getAbsolutePath(),"directory_icon"));
				}
				else{
					fls.add(new FileItem(ff.getName(),ff.length() + " Byte", date_modify, ff.getAbsolutePath(),"file_icon"));
				}
			}
		}catch(Exception e) {

		}
		Collections.sort(dir);
		Collections.sort(fls);
		// Directories stay ahead of files because each group is sorted on its own before the files
		// are appended.
		dir.addAll(fls);
		adapter = new FileArrayAdapter(this, dir);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(
					AdapterView<?> parent, 
					View view, 
					int position, 
					long id) {
				FileItem item = adapter.getFileItem(position);

				// Rows whose icon tag is not one of the two directory tags do nothing on click.
				if(item.getIcon().equalsIgnoreCase("directory_icon")||item.getIcon().equalsIgnoreCase("directory_up")){

					setResult(RESULT_OK,new Intent());
					finish();

				}
			}
		});
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_chooser);
		listView = (ListView)findViewById(R.id.openlist);
		backButton = (ImageView)findViewById(R.id.imgback);
        
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FileChooserActivity.this.onBackPressed();
			}
		});
		currentDir = new File(Environment.getExternalStorageDirectory()+File.separator+"SpeechnotesExport"+File.separator);
		loadDirectory(currentDir);
	}
}
