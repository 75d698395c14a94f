/*
 * Fetches the share config for a type on the io scheduler and turns it into a poster bitmap inside
 * the same stream, so the blocking image load never runs on the main thread. The result is shown
 * in iv_poster. The save and share buttons read the shown drawable, and they do nothing until the
 * poster has loaded. Both actions go through runWithPermissionCheck. It either grants at once or
 * parks the action in pendingRequest until onRequestPermissionsResult answers for request code 8
 * (save) or 9 (share).
 */
package com.weldaza.winemarket.ui.share.activity

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.weldaza.winemarket.R
import com.weldaza.winemarket.api2.ApiUploader
import com.weldaza.winemarket.click.clickWithTrigger
import com.weldaza.winemarket.click.showError
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.common.view.AbstractActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.share.model.OptionValue
import com.weldaza.winemarket.util.AppUtils
import com.weldaza.winemarket.util.QrCodeUtils
import com.weldaza.winemarket.util.ShareHelper
import com.weldaza.winemarket.util.ToastUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_qrcode.*
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils
import javax.inject.Inject

/**
 * 分享海报：按 "type" 取分享配置，取第 "index"（从 1 起）张底图，画上邀请二维码和邀请码，
 * 可保存到相册或分享到微信好友 / 朋友圈。
 */
class QRCodeActivity : AbstractActivity(), StartupComponent {

    /**
     * This supplies the io scheduler for the fetch and drawing, and the main-thread scheduler for
     * the result.
     */
    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    @Inject
    lateinit var miscRepository: ApiUploader

    /** The request waiting for the system permission answer; run by onRequestPermissionsResult. */
    private var pendingRequest: GrantableRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode)
        // Both extras default to 1, which is the first config type and the first image.
        val type = intent.getIntExtra("type", 1)
        val index = intent.getIntExtra("index", 1)

        iv_back.clickWithTrigger { finish() }
        tv_save.clickWithTrigger {
            iv_poster.drawable?.let { saveImageWithPermissionCheck(it) }
        }
        tv_share_wxf.clickWithTrigger {
            iv_poster.drawable?.let { shareImageWithPermissionCheck(it, SCENE_FRIEND) }
        }
        tv_share_wx.clickWithTrigger {
            iv_poster.drawable?.let { shareImageWithPermissionCheck(it, SCENE_TIMELINE) }
        }

        // Without a login, an empty invite code is drawn and encoded.
        val inviteCode = appContext?.loginBean?.invite_code ?: ""
        LoadingDialog.show(this)
        // subscribeOn makes map, and so createPoster, run on the io scheduler. A throw in the
        // fetch, Glide or parseColor reaches the error consumer, which closes the loading dialog.
        addDisposable(
            miscRepository.getShareConfig(type)
                .unwrapData()
                .map { param ->
                    // A missing index falls back to the first image.
                    val option = param.optionValue.getOrNull(index - 1) ?: param.optionValue.first()
                    // With two images, index 3 gives getOrNull(2) == null and falls back to the
                    // first. An empty list makes first() throw NoSuchElementException.
                    createPoster(option, inviteCode)
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(Consumer { poster ->
                    LoadingDialog.dismiss(this)
                    iv_poster.setImageBitmap(poster)
                }, Consumer { throwable ->
                    LoadingDialog.dismiss(this)
                    showError(throwable)
                })
        )
    }

    /**
     * Loads the background image (on the calling, non-main thread) and draws the invite QR code
     * and the invite code at the positions the share config gives, in pixels of the image.
     */
    private fun createPoster(option: OptionValue, inviteCode: String): Bitmap {
        // submit().get() blocks until the image loads and throws if it fails.
        val background = Glide.with(this).asBitmap().load(option.fileUrl).submit().get()
        // Canvas needs a mutable bitmap, and copy(..., true) guarantees one whatever Glide
        // returned.
        val poster = background.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(poster)
        // Sizes below 1 are raised to 1: a config size of 0.6 truncates to 0 and becomes 1.
        val qrCode = QrCodeUtils.createQrCode(
            AppUtils.buildInviteUrl(inviteCode),
            option.ewmSizeX.toInt().coerceAtLeast(1),
            option.ewmSizeY.toInt().coerceAtLeast(1)
        )
        // If no QR code is produced, the poster still gets the invite code text.
        if (qrCode != null) {
            canvas.drawBitmap(qrCode, option.ewmPositionX, option.ewmPositionY, null)
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = option.codeSize
        // An empty color keeps Paint's default black. An unparsable one throws
        // IllegalArgumentException into the stream's error path.
        if (option.codeColor.isNotEmpty()) {
            paint.color = Color.parseColor(option.codeColor)
        }
        // The y position is the text baseline, not the top of the text.
        canvas.drawText(inviteCode, option.codePositionX, option.codePositionY, paint)
        return poster
    }

    fun saveImageToGallery(drawable: Drawable) {
        // The cast holds for the poster because iv_poster got it through setImageBitmap.
        val bitmap = (drawable as BitmapDrawable).bitmap
        // insertImage returns null on failure, and that picks the failure toast.
        val uri = MediaStore.Images.Media.insertImage(
            contentResolver, bitmap, "share_" + System.currentTimeMillis(), null
        )
        ToastUtils.showToast(
            this,
            getString(if (uri != null) R.string.qrcode_save_success else R.string.qrcode_save_failed)
        )
    }

    /** [requestCode] picks the WeChat scene: [SCENE_FRIEND] or [SCENE_TIMELINE]. */
    fun shareImageToWx(drawable: Drawable, requestCode: Int) {
        val shareHelper = ShareHelper(this)
        // Any value other than SCENE_TIMELINE shares to a friend.
        if (requestCode == SCENE_TIMELINE) shareHelper.toWxTimeline() else shareHelper.toWxFriend()
        shareHelper.setBitmap((drawable as BitmapDrawable).bitmap)
        shareHelper.share()
    }

    fun showStoragePermissionDenied() {
        ToastUtils.showToast(this, getString(R.string.qrcode_storage_denied))
    }

    private fun saveImageWithPermissionCheck(drawable: Drawable) {
        runWithPermissionCheck(storagePermissions(), 8, QRCodeImagePermissionRequest(this, drawable))
    }

    private fun shareImageWithPermissionCheck(drawable: Drawable, scene: Int) {
        runWithPermissionCheck(sizePermissions(), 9, QRCodeImageSizePermissionRequest(this, drawable, scene))
    }

    /**
     * Runs the request at once when the permissions are held; otherwise explains first when the
     * system advises it, or asks the system and keeps the request for the answer.
     */
    private fun runWithPermissionCheck(permissions: Array<String>, code: Int, request: GrantableRequest) {
        // When permissions are already held, the request runs at once and pendingRequest is left
        // as it is.
        if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
            request.grant()
        } else {
            // The request is stored before either branch, so the permission result can grant it
            // later.
            pendingRequest = request
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
                showMessageDialog(getString(R.string.qrcode_storage_rationale), request)
            } else {
                ActivityCompat.requestPermissions(this, permissions, code)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are ignored, and they leave pendingRequest in place.
        if (requestCode != 8 && requestCode != 9) return
        // The rationale check needs the same permissions that this code asked for.
        val requested = if (requestCode == 8) storagePermissions() else sizePermissions()
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingRequest?.grant()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *requested)) {
            // No rationale after a denial means the user chose not to be asked again.
            showSettingsDialog(getString(R.string.qrcode_storage_settings))
        } else {
            showStoragePermissionDenied()
        }
        // The request is cleared after any answer, so a later result cannot run it again.
        pendingRequest = null
    }

    companion object {
        /**
         * These are passed as the scene to shareImageWithPermissionCheck.
         */
        const val SCENE_FRIEND = 0
        const val SCENE_TIMELINE = 1
    }
}

/** Permissions for saving the poster to the gallery (request code 8). */
internal fun storagePermissions(): Array<String> = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

/** Permissions for sharing the poster to WeChat (request code 9). */
internal fun sizePermissions(): Array<String> = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)
