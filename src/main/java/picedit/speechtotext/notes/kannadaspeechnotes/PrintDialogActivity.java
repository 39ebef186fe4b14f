/*
 * Hosts the cloud print dialog page in a WebView and feeds it the document named by the launching
 * Intent. When that page finishes loading, injected script pulls type, title, Base64 content and
 * encoding from the PrintBridge registered as AndroidPrintDialog. It also forwards window messages
 * back, so a close message finishes the activity. pageUrl, set on each page start, decides whether
 * the bridge getters return data.
 */
package picedit.speechtotext.notes.kannadaspeechnotes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings({"SetJavaScriptEnabled", "UseOfSystemOutOrSystemErr"})
public class PrintDialogActivity extends Activity {

    private WebView webView;
    Intent launchIntent;
    // volatile because bridge methods run on a WebView background thread while onPageStarted
    // writes it on the UI thread.
    private volatile String pageUrl;

    private boolean isPrintDialogPage() {
        return "https://www.google.com/cloudprint/dialog.html".equals(pageUrl);
    }

    final class PrintBridge {
        final PrintDialogActivity activity;

        PrintBridge(PrintDialogActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public String getType() {
            if (!activity.isPrintDialogPage()) {
                return null;
            }
            return activity.launchIntent.getType();
        }

        @JavascriptInterface
        public String getTitle() {
            if (!activity.isPrintDialogPage()) {
                return null;
            }
            // Expects the launch Intent to carry extras holding a "title" string.
            return activity.launchIntent.getExtras().getString("title");
        }

        @JavascriptInterface
        public String getContent() {
            if (!activity.isPrintDialogPage()) {
                return "";
            }
            // Reads the whole stream behind the Intent's data URI through the ContentResolver in
            // 4096-byte chunks, and try-with-resources closes it; any read error yields an empty
            // string.
            try (InputStream stream = activity.getContentResolver().openInputStream(
                    activity.launchIntent.getData())) {
                ByteArrayOutputStream buffered = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                while (true) {
                    int chunkSize = stream.read(buffer);
                    if (chunkSize < 0) {
                        break;
                    }
                    buffered.write(buffer, 0, chunkSize);
                }
                buffered.flush();
                return Base64.encodeToString(buffered.toByteArray(), Base64.DEFAULT);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return "";
        }

        @JavascriptInterface
        public String getEncoding() {
            return "base64";
        }

        @JavascriptInterface
        public void onPostMessage(String message) {
            // Messages from the page are matched by prefix, and only the close message has an
            // effect.
            if (message.startsWith("cp-dialog-on-close")) {
                activity.finish();
            }
        }
    }

    final class PrintWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Scanner links start a QR-mode scan under request code 65743, matched in
            // onActivityResult; if no app handles the scan Intent, the URL loads in the view like
            // any other.
            if (url.startsWith("http://zxing.appspot.com")) {
                Intent barcodeIntent = new Intent("com.google.zxing.client.android.SCAN");
                barcodeIntent.putExtra("SCAN_MODE", "QR_CODE_MODE");
                try {
                    startActivityForResult(barcodeIntent, 65743);
                    return false;
                } catch (ActivityNotFoundException e) {
                }
            }

            // Every other URL is loaded into this same view rather than an outside browser.
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if ("https://www.google.com/cloudprint/dialog.html".equals(url)) {
                // Both scripts are injected only on the dialog page, and the bridge getters also
                // return null or empty anywhere else.
                view.loadUrl("javascript:printDialog.setPrintDocument(printDialog.createPrintDocument("
                        + "window.AndroidPrintDialog.getType(),"
                        + "window.AndroidPrintDialog.getTitle(),"
                        + "window.AndroidPrintDialog.getContent(),"
                        + "window.AndroidPrintDialog.getEncoding()))");

                view.loadUrl("javascript:window.addEventListener('message',"
                        + "function(evt){window.AndroidPrintDialog.onPostMessage(evt.data)}, false)");
            }
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent scan) {
        // A successful scan's text is treated as a URL and loaded into the view.
        if ((request == 65743) && (result == RESULT_OK)) {
            this.webView.loadUrl(scan.getStringExtra("SCAN_RESULT"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_dialog);

        this.webView = (WebView) findViewById(R.id.webview);
        launchIntent = getIntent();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PrintWebViewClient());
        // The name must match the window.AndroidPrintDialog references in the injected script.
        webView.addJavascriptInterface(new PrintBridge(this), "AndroidPrintDialog");
        webView.loadUrl("https://www.google.com/cloudprint/dialog.html");
    }

}
