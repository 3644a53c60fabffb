package com.th.socialapp.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows server HTML (agreements, answers) or a web page in a WebView.
 */
public class WebViewUtils {

    /** Shows an HTML fragment, with images scaled to the screen width. */
    public static void getHtmlStr(String html, WebView webView) {
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}</style></head><body>" + html + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }

    /** Opens a web page, keeping its links inside the WebView. */
    public static void getHtml(String url, WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
