/*
 * Builds a comment form for the order passed in the "order" extra, with one row per good, then an
 * express-rate row and a footer, all shown by one adapter. The adapter calls back here. An add
 * click remembers the clicked ImageSelectorView and starts the permission check, which leads to
 * openImagePicker. The picker's result comes back through onActivityResult, where it is
 * size-filtered and added to that remembered view. On submit the content is validated, each
 * comment's local images are uploaded, and then the comment request is posted before moving to the
 * success screen.
 */
package com.weldaza.winemarket.ui.order.view.comment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weldaza.winemarket.R
import com.weldaza.winemarket.click.ErrorHandler
import com.weldaza.winemarket.click.ImageUploadHelper
import com.weldaza.winemarket.click.checkSuccess
import com.weldaza.winemarket.click.unwrapData
import com.weldaza.winemarket.api2.ApiUploader
import com.weldaza.winemarket.api.OrderApi
import com.weldaza.winemarket.di.StartupComponent
import com.weldaza.winemarket.scheduler.SchedulerProvider
import com.weldaza.winemarket.ui.adapter3.CreateCommentAdapter
import com.weldaza.winemarket.ui.common.view.AbstractTitleActivity
import com.weldaza.winemarket.ui.dialog.LoadingDialog
import com.weldaza.winemarket.ui.order.model.OrderItem
import com.weldaza.winemarket.ui.order.model.comment.CommentImage
import com.weldaza.winemarket.ui.order.model.comment.CreateComment
import com.weldaza.winemarket.ui.order.model.comment.ExpressRate
import com.weldaza.winemarket.ui.order.model.comment.Footer
import com.weldaza.winemarket.util.ImageLoader
import com.weldaza.winemarket.util.ToastUtils
import com.weldaza.winemarket.widget.ImageSelectorView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.permissions.RxPermissions
import com.luck.picture.lib.PictureSelector

import io.reactivex.Observable
import io.reactivex.Observer
import java.io.File

import javax.inject.Inject
import org.jetbrains.anko.dip

class CreateCommentActivity : AbstractTitleActivity(), StartupComponent, CreateCommentAdapter.CreateCommentListener {
    @Inject
    lateinit var repository: OrderApi

    @Inject
    lateinit var miscRepository: ApiUploader

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    /**
     * Built with this activity as its listener, so add, delete and submit clicks on rows come back
     * to the overrides below.
     */
    private val imageSelectorAdapter = CreateCommentAdapter(this)

    /**
     * The selector whose add button was clicked last. Picker results are added only to this view,
     * so it must be set before the picker opens.
     */
    private var imageSelector: ImageSelectorView? = null

    /**
     * Looked up again on each access rather than cached.
     */
    private val listView: RecyclerView?
        get() = findViewById(R.id.list_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_comment)
        // The extra is not null-checked, and onSubmitClick reads it again for the order id.
        val orderItem = intent.getParcelableExtra<OrderItem>("order")

        val itemDecoration = app.ui.decoration.LinearDividerDecoration(this, RecyclerView.VERTICAL)
        itemDecoration.setDividerSize(dip(10))
        itemDecoration.setDividerColor(ContextCompat.getColor(this, R.color.background))
        // No divider is drawn above the first row or below the last one.
        itemDecoration.setIncludeFirst(false)
        itemDecoration.setIncludeLast(false)
        listView?.addItemDecoration(itemDecoration)

        val items = orderItem.goods.map {
            CreateComment(it.img, it.title, it.ogsId)
        }
        val temp = ArrayList<com.weldaza.winemarket.ui.common.model.ViewEntry>()
        temp.addAll(items)
        // The express rating starts at 5 for each of its three values.
        temp.add(ExpressRate(5, 5, 5))
        temp.add(Footer())
        imageSelectorAdapter.replaceItems(temp)
        listView?.adapter = imageSelectorAdapter
    }

    override fun onAddClick(view: ImageSelectorView) {
        imageSelector = view
        // The selector is stored before the check so the images picked afterwards land in the row
        // that asked for them.
        CreateCommentPermissions.checkPermissions(this)
    }

    override fun onDeleteClick(position: Int, view: ImageSelectorView) {
        view.delete(position)
    }

    override fun onItemClick(position: Int, view: ImageSelectorView) {

    }

    override fun onSubmitClick() {
        val id = intent.getParcelableExtra<OrderItem>("order").id
        imageSelectorAdapter.createRequest().apply {
            // Every comment needs non-empty content, and a null comment list counts as valid. For
            // example, with two goods where one is left blank, a toast is shown and no request is
            // sent.
            val isValid = this.comment?.all {
                !it.content.isNullOrEmpty()
            } ?: true
            if (!isValid) {
                Toast.makeText(this@CreateCommentActivity, "必须输入评价", Toast.LENGTH_SHORT).show()
                return
            }
            this.order_id = id
            LoadingDialog.show(this@CreateCommentActivity)
            // Upload the local images of every comment before submitting the request
            Observable.create<Boolean> { observer ->
                this.comment?.forEach {
                    val images = ImageUploadHelper.uploadImages(it.local_imgs.toList(), miscRepository)
                    val list = images.unwrapData().blockingFirst()
                    // Uploaded URLs replace any images the comment held, and each is tagged with
                    // the order id.
                    it.imgs.clear()
                    it.imgs.addAll(list.map {
                        CommentImage(id, it)
                    })
                }
                observer.onNext(true)
                observer.onComplete()
            }.flatMap {
                // The request is posted only after every comment's images are uploaded and filled
                // in.
                repository.createOrderComment(this)
            }.checkSuccess().subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.mainThread()).subscribe({
                        // On success the message from the response is shown, then the success
                        // screen opens with the order id. RESULT_OK is set before this screen
                        // finishes.
                        LoadingDialog.dismiss(this@CreateCommentActivity)
                        Toast.makeText(this@CreateCommentActivity, it.msg, Toast.LENGTH_SHORT).show()
                        Intent(this@CreateCommentActivity, CommentSuccessActivity::class.java).apply {
                            putExtra("order_id", id)
                        }.run {
                            startActivity(this)
                        }
                        setResult(Activity.RESULT_OK)
                        finish()
                    }, {
                        LoadingDialog.dismiss(this@CreateCommentActivity)
                        ErrorHandler.showError(this@CreateCommentActivity, it)
                    }).autoDispose()
        }
    }

    fun openImagePicker() {
        // Images that are already chosen are passed as selectionMedia so the picker shows them as
        // selected. Items without media are skipped.
        val list=imageSelector?.images?.mapNotNull {
            it.media
        } ?: emptyList()
        PictureSelector.create(this@CreateCommentActivity
        ).openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
            .loadImageEngine(ImageLoader.getInstance())
          .selectionMode(2)
            .isPreviewImage(true)
          .imageSpanCount(4)
            .maxSelectNum(9)
            .isGif(false)
            .isCamera(true)
            .isZoomAnim(true)
            .selectionMedia(list)
            .isCompress(true)
            .isOpenClickSound(true)
           .forResult(188)
    }

    /**
     * Receives the request object from the permission flow and hands it to the message dialog, so
     * the user can proceed or cancel.
     */
    fun showStoragePermissionRationale(request: permissions.dispatcher.PermissionRequest) {
        showMessageDialog("我们需要使用您的手机存储和相机权限才能发表评论", request)
    }

    fun openImagePermissionDenied() {
        Toast.makeText(this, "你拒绝了手机存储或相机权限，无法发表评论", Toast.LENGTH_SHORT).show()
    }

    fun showSettingsHint() {
        showSettingsDialog("当前应用缺少写入手机存储或相机权限,建议您去设置界面打开!")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            val list=ArrayList<LocalMedia>()
            var isOverSize=false
            PictureSelector.obtainMultipleResult(data).forEach {
                // The size is read from the original path, but the row shows the compressed path.
                // The limit is 30*1024*1024 = 31,457,280 bytes, so a file of 31,457,281 bytes is
                // dropped. File.length gives 0 for a missing file, so such a file passes.
                val lenght=File(it.path).length()
                val maxSize=30*1024*1024
                if (lenght<=maxSize){
                    list.add(it)
                }else isOverSize=true
            }
            // Only one toast is shown, however many files were dropped.
            if (isOverSize){
                Toast.makeText(this,"不能选择大于30M的图片",Toast.LENGTH_SHORT).show()
            }
            val items=list.map {
                ImageSelectorView.ImageItem("file://${it.compressPath}",0L,it)
            }
            imageSelector?.add(items, true)
        }
    }

    override fun onDestroy() {
        imageSelector = null
        // The picker's cache is cleared only when write permission is held. Otherwise a toast is
        // shown instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            com.luck.picture.lib.tools.PictureFileUtils.deleteCacheDirFile(this@CreateCommentActivity, 1)
        } else {
            ToastUtils.showToast(this@CreateCommentActivity, getString(R.string.picture_jurisdiction))
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the grant results to CreateCommentPermissions so it can continue or report the
        // outcome of the check started in onAddClick.
        CreateCommentPermissions.handlePermissionResult(this, requestCode, grantResults)
    }


}
