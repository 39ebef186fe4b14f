/*
 * Start screen that asks for storage read and write permission when created and opens MainActivity
 * when the start button is pressed.
 */
package picedit.speechtotext.notes.kannadaspeechnotes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;

public class HomeActivity extends  Activity {

    ImageButton startButton;

    /**
     * On API 23 and above, if either permission is missing, both are requested together under
     * request code 201 and false is returned; otherwise it returns true, and below 23 it always
     * returns true.
     */
    boolean checkPermissions() {
        boolean permissionGranted = true;

        boolean writeStoragePermissionRequired = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        boolean readStoragePermissionRequired = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= 23) {
            if (writeStoragePermissionRequired || readStoragePermissionRequired) {
                permissionGranted = false;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        201);
            }
        }

        return permissionGranted;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The result is not used: the start button is wired up whether or not the request is
        // answered.
        checkPermissions();

        this.startButton = (ImageButton)findViewById(R.id.ivStart);

        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
                // Finishing removes this screen from the back stack, so back from MainActivity
                // does not return here.
                finish();
            }
        });
    }
}
