/*
 * Shows the page at the FILE_PATH extra in a WebView, titled with the FILE_NAME extra. onCreate
 * reads both extras before setContentView, because the setupToolbar and onPrepare hooks that it
 * runs use them. onPrepare enables JavaScript, installs a client that toasts load errors, loads
 * the path and sets a download listener that only hides the progress bar and logs the request.
 */
package com.gardavik.activities;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;

import com.gardavik.demohrm.R;

public class WebViewActivity extends BaseErpActivity {

	public static final String TAG4 = WebViewActivity.class.getCanonicalName();

	private String fileName;
	private String filePath;

	private WebView webView;
	private ContentLoadingProgressBar progressBar;

	// Actions
	private void onFileDownload(String s, String s1, String s2, String s3, long l) {
		progressBar.hide();
		Log.i(TAG4, "setDownloadListener: " + s + " : " + s1 + " : " + s2 + " : " + s3 + " : " + l);
	}


	@Override
	public void initViews() {
		progressBar = findViewById(R.id.pb_loadingContentHorizontal);
		webView = findViewById(R.id.wv_webview);
	}

	@Override
	public void setListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read before setContentView so fileName and filePath are set when the hooks run.
		fileName = getIntent().getStringExtra("FILE_NAME");
		filePath = getIntent().getStringExtra("FILE_PATH");

		setContentView(R.layout.activity_media_webview);
	}

	@Override
	public void onPrepare() {
		// Load url
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
										String failingUrl) {
				Toast.makeText(WebViewActivity.this, description, Toast.LENGTH_SHORT).show();
			}

			@TargetApi(android.os.Build.VERSION_CODES.M)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
				// The API 23+ callback forwards to the older one, so errors on every level show
				// the same toast.
				onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
			}

		});

		webView.loadUrl(filePath);

		// Nothing is downloaded here: the listener hides the progress bar and logs the URL, user
		// agent, disposition, MIME type and length.
		webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> onFileDownload(url, userAgent, contentDisposition, mimeType, contentLength));
	}

	@Override
	public void setupToolbar() {
		// Passing false leaves the subtitle empty.
		setToolbarTitle(fileName, false);
	}
}
