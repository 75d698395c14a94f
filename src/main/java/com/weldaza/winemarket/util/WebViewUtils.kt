/*
 * Builds a minimal HTML page around one image URL and loads it into a WebView.
 */
package com.weldaza.winemarket.util

import android.webkit.WebView

class WebViewUtils {
    companion object {

        /**
         * The viewport turns off user zoom, the style resets margins, padding and borders, and
         * images stretch to full width with their aspect ratio kept.
         */
        private fun wrapHtml(content: String) =
                "<html><head>"+
                "<meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> " +
                "<style>" +
                "*{" +
                ";margin: 0;" +
                "padding: 0;" +
                "border: 0; " +
                "} " +
                "img{ " +
                "width:100%; " +
                "height:auto;" +
                "padding:0px;" +
                "margin:0px;" +
                "}" +
                "</style></head><body>${content}</body></html>"


        /**
         * A null WebView is ignored without error.
         */
        fun loadImageHtml(webView: WebView?, url: String) {
            if (webView == null) {
                return
            }
            val html = wrapHtml("<p style=\"text-align: center;\">" +
                    "<img src=\"${url}\" title=\"1571642992430_65779738.jpg\"" +
                    " alt=\"1571642992430_65779738.jpg\"/></p>")
            // The page is loaded with this base URL, so relative references resolve against it; no
            // history URL is given.
            webView.loadDataWithBaseURL("http://app.mall.example",
                    html,
                    "text/html", "UTF-8", null)
        }
    }
}
