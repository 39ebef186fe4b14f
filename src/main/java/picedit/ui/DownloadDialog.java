/*
 * Builds a dialog with a download button and a cancel button. Pressing download opens a view
 * intent for a store listing. createDialog inflates the layout and wires both buttons to inner
 * listeners that hold this object. It then stores the built AlertDialog in the dialog field, which
 * those listeners later dismiss. openUrl launches through the application context and shows a
 * toast if starting the activity throws.
 */
package picedit.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import picedit.speechtotext.notes.kannadaspeechnotes.R;

public class DownloadDialog {
    /**
     * Set by createDialog; the button listeners read it only at click time, so they dismiss
     * whichever dialog this object built last.
     */
    AlertDialog dialog;
    Context appContext;
    Activity activity;
    InputMethodService inputService;
    View anchorView;

    public DownloadDialog(Activity context) {
        // openUrl starts activities and shows toasts through this application context rather than
        // through the activity.
        appContext = context.getApplicationContext();
        this.activity = context;
    }

    public AlertDialog createDialog() {
        LayoutInflater inflater;
        if(inputService != null) {
            inflater = inputService.getLayoutInflater();
        }
        else {
            inflater = activity.getLayoutInflater();
        }
        // Inflated with no parent, so the builder's setView supplies the container and layout
        // parameters.
        View dialogView = inflater.inflate(R.layout.download_alert_dialog, null);
        Button downloadBtn = (Button) dialogView.findViewById(R.id.download_button);
        downloadBtn.setOnClickListener(new DownloadClickListener(this));
        Button cancelDownloadBtn = (Button) dialogView.findViewById(R.id.cancel_download_button);
        cancelDownloadBtn.setOnClickListener(new CancelDownloadListener(this));
        AlertDialog.Builder builder;
            // when shown from the input method, attach the dialog window to the anchor view's window
            if (inputService != null) {
                builder = new AlertDialog.Builder(appContext);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.token = anchorView.getWindowToken();
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            } else {
                builder = new AlertDialog.Builder(activity);
            }
        builder.setView(dialogView);
        dialog = builder.create();
        return dialog;
    }

    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Needed because startActivity is called on the application context, which has no task of
        // its own to launch the new activity into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            appContext.startActivity(intent);
        }
        catch (Exception e) {
            Toast errorToast = Toast.makeText(appContext, "Couldn't open", Toast.LENGTH_SHORT);
            errorToast.show();
        }
    }

    class DownloadClickListener implements View.OnClickListener {

        final DownloadDialog dialog;
        DownloadClickListener(DownloadDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Dismissed before the URL is opened, so the dialog is not left showing when the user
            // returns.
            dialog.dialog.dismiss();
            dialog.openUrl("market://details?id=com.google.android.googlequicksearchbox");
        }
    }
    class CancelDownloadListener implements View.OnClickListener {

        final DownloadDialog dialog;
        CancelDownloadListener(DownloadDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dialog.dismiss();
        }
    }
}
