package com.norretro.webinterface;

/**
 * An object a web page calls through WebView.addJavascriptInterface; its page-facing methods
 * carry @JavascriptInterface and run on a background thread.
 */
public interface WebInterface {
}
