// Stand-in for the AgentWeb in-app browser library: a plain WebView added to the given parent.
// One AgentWeb object plays the library's web creator, URL loader and life cycle.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
	public final WebView webView;

	AgentWeb(WebView webView) {
		this.webView = webView;
	}

	public static Builder with(Activity activity) {
		return new Builder(activity);
	}

	public AgentWeb getWebCreator() {
		return this;
	}

	public WebView getWebView() {
		return webView;
	}

	public AgentWeb getUrlLoader() {
		return this;
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public AgentWeb getWebLifeCycle() {
		return this;
	}

	public void onPause() {
		webView.onPause();
	}

	public void onResume() {
		webView.onResume();
	}

	// Goes back in the page's history when it can, and says whether it did.
	public boolean back() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	public static class Builder {
		final Activity activity;
		ViewGroup parent;
		ViewGroup.LayoutParams params;
		WebViewClient webViewClient;
		WebChromeClient webChromeClient;

		Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
			this.parent = parent;
			this.params = params;
			return this;
		}

		// The library's progress indicator: the stand-in draws none.
		public Builder useDefaultIndicator() {
			return this;
		}

		public Builder setWebChromeClient(WebChromeClient client) {
			webChromeClient = client;
			return this;
		}

		public Builder setWebViewClient(WebViewClient client) {
			webViewClient = client;
			return this;
		}

		public Builder createAgentWeb() {
			return this;
		}

		public Builder ready() {
			return this;
		}

		public AgentWeb go(String url) {
			// Unlike AgentWeb, which turns on JavaScript in its default settings, this WebView
			// keeps the platform defaults, where JavaScript is off.
			WebView webView = new WebView(activity);
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(webChromeClient);
			parent.addView(webView, params);
			webView.loadUrl(url);
			return new AgentWeb(webView);
		}
	}
}
