/*
 * Shows one web page. onCreate sets a WebViewClient that shows the progress view when a page
 * starts and hides it when the page finishes, then makes the close button finish the activity,
 * then loads the URL from the "url" extra.
 */
package com.garrelio.ynjg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrenix.jiugong.R;

/** Shows the web page of the "url" extra; a progress view while it loads, a button that closes. */
public class WebviewActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		final View progress = findViewById(R.id.loadHtmlProgress);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progress.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progress.setVisibility(View.GONE);
			}
		});
		findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The load runs after the client is set, so the progress view also covers this first page.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
