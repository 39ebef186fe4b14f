/*
 * Splash screen that opens HomeActivity one second after creation, unless back is pressed first.
 */
package picedit.speechtotext.notes.kannadaspeechnotes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

public class SplashActivity extends Activity {

    Handler handler = new Handler();
    Runnable launchHomeTask = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);

            startActivity(intent);

            // Finishing here keeps back from HomeActivity from returning to the splash.
            finish();
        }
    };

    public void scheduleLaunch() {
        handler.postDelayed(launchHomeTask, 1000);
    }

    @Override
    public void onBackPressed() {
        try {
            // Removing the pending task keeps HomeActivity from opening after the user has left.
            handler.removeCallbacks(launchHomeTask);
        } catch (Exception e) {

        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        scheduleLaunch();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 201:
                // For request 201 the launch is scheduled again only if every checked result is
                // granted; otherwise a toast is shown and the screen closes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED)
                    scheduleLaunch();
                else {
                    Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
}
