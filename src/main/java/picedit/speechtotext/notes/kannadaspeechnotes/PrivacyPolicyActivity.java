/*
 * Shows the privacy policy in a WebView, loading the online page when a network is available and a
 * bundled asset copy otherwise, with a progress dialog until the page finishes.
 */
package picedit.speechtotext.notes.kannadaspeechnotes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class PrivacyPolicyActivity extends Activity
{
Activity activity=this;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		final ProgressDialog pgb = new ProgressDialog(this, 5);
		pgb.setMessage("Please wait...");
		WebView webView = (WebView)findViewById(R.id.webView1);
		findViewById(R.id.fback).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});	
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() 
		{
			@Override
			public void onPageFinished(WebView view, String url) 
			{
			// Dismissed for whichever page, remote or local, finishes loading.
			pgb.dismiss();
			super.onPageFinished(view,url);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
		{
			
			// Load errors only show the WebView's error description as a toast.
			Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
		}
		});
		
		if(NetworkChecker.getInstance(getApplicationContext()).isOnline(getApplicationContext()))
			{
				pgb.show();
			 	webView.loadUrl("http://policy-host.example/2018/02/privacy-policy.html");
			}
		else
		{
			pgb.show();
			webView.loadUrl("file:///android_asset/Privacypolicy.html");
			// When offline, the asset copy is shown together with a prompt to connect.
			Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_SHORT).show();
		}
	}
}
