package com.weldaza.winemarket.util

import android.content.Context
import android.graphics.Bitmap
import com.weldaza.winemarket.config.AppConfig
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Shares to WeChat, to a chat (friend) or to Moments (timeline). ShareHelper itself shares an
 * image; ShareHelper.Builder shares a web page link.
 */
class ShareHelper(private val context: Context) {

    private var scene = SendMessageToWX.Req.WXSceneSession
    private var bitmap: Bitmap? = null

    fun toWxFriend() {
        scene = SendMessageToWX.Req.WXSceneSession
    }

    fun toWxTimeline() {
        scene = SendMessageToWX.Req.WXSceneTimeline
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    /**
     * Sends the bitmap as an image message with a small thumbnail; does nothing without a bitmap.
     */
    fun share() {
        val image = bitmap ?: return
        val message = WXMediaMessage(WXImageObject(image))
        val thumbWidth = THUMB_SIZE
        val thumbHeight = (image.height * THUMB_SIZE / image.width.coerceAtLeast(1)).coerceAtLeast(1)
        message.thumbData = BitmapCompressor.toPngBytes(
            Bitmap.createScaledBitmap(image, thumbWidth, thumbHeight, true), false
        )
        send(context, message, "img", scene)
    }

    /**
     * Builds and sends a web page link. Both the setter names and the chaining names are used by
     * the screens; they set the same values.
     */
    class Builder(private val context: Context?) {

        private var scene = SendMessageToWX.Req.WXSceneSession
        private var title: String? = null
        private var url: String? = null

        fun setFriendScene(): Builder = apply { scene = SendMessageToWX.Req.WXSceneSession }

        fun setTimelineScene(): Builder = apply { scene = SendMessageToWX.Req.WXSceneTimeline }

        fun wechatFriend(): Builder = setFriendScene()

        fun wechatTimeline(): Builder = setTimelineScene()

        fun setTitle(title: String?): Builder = apply { this.title = title }

        fun setUrl(url: String?): Builder = apply { this.url = url }

        fun url(url: String?): Builder = setUrl(url)

        /** Sends the link; does nothing without a context. */
        fun send() {
            val ctx = context ?: return
            val page = WXWebpageObject()
            page.webpageUrl = url
            val message = WXMediaMessage(page)
            message.title = title
            send(ctx, message, "webpage", scene)
        }

        fun share() = send()
    }

    private companion object {
        const val THUMB_SIZE = 120

        fun send(context: Context, message: WXMediaMessage, type: String, scene: Int) {
            val api = WXAPIFactory.createWXAPI(context, AppConfig.wechatAppId, false)
            api.registerApp(AppConfig.wechatAppId)
            val request = SendMessageToWX.Req()
            request.transaction = type + System.currentTimeMillis()
            request.message = message
            request.scene = scene
            api.sendReq(request)
        }
    }
}
