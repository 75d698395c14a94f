/*
 * Shows the content of one message, received as an HTML string in the "info" extra, in a WebView.
 */
package com.weldaza.winemarket.ui.mine.view

import android.os.Bundle
import android.webkit.WebView
import com.weldaza.winemarket.R
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity

class MessageInfoActivity: AbstractTitleActivity(){

    private var info: String = ""

    /**
     * Wraps the content in a page whose viewport follows the device width and whose images shrink
     * to fit it. The content is inserted as is, so it is rendered as markup.
     */
    private fun buildHtml(content: String): String {
        var html = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}" +
                "</style>"+
                "</head>"+
                "<body>"
        var end = "</body></html>"
        return (html + content + end)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_info)
        // Expects the "info" extra set by MessageCenterActivity; a missing extra gives null, which
        // is shown as an empty message.
        info = intent.getStringExtra("info") ?: ""
        val webView = findViewById<WebView>(R.id.wv_messageinfo)
        // Relative links and images in the content resolve against the given base URL.
        webView.loadDataWithBaseURL("http://app.shop.example", buildHtml(info), "text/html", "UTF-8", null)
    }
}
