// Stand-in for the AgentWeb library's WebViewClient: the platform's client.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
