/*
 * Binds image and video message rows. setMessageAndVideo has to run before bindHeader, because it
 * stores the position, side and video flag, and creates a ProgressHolder for rows where mine is
 * false. bindHeader then refreshes the send status and loads a bubble-shaped thumbnail. The
 * thumbnail is sized from the upload's stored dimensions, from the local file, or from screen
 * metrics. It also attaches a click listener that opens an image preview or a video player, and a
 * long-press download menu. When an upload has no stored dimensions and no local file, a separate
 * bitmap load writes the real size into the upload and storage, so later binds can size it
 * directly.
 */
package chat.message.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.support.sdk.im.utils.ImageSizes;
import com.support.sdk.im.utils.ScreenUtils;
import com.support.sdk.common.utils.ChatConstants;
import com.support.sdk.common.utils.ChatUtils;

import com.support.sdk.im.storage.ChatStorage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chosen.videoplayer.ui.VideoPlayActivity;
import com.image.preview.ui.ImagePreview;
import com.kf5.sdk.im.entity.IMMessage;
import com.kf5.sdk.im.entity.MessageType;
import com.kf5.sdk.im.entity.Upload;
import com.kf5.sdk.im.widget.MaskImage;
import com.kf5.sdk.system.widget.PopupLongClickListener;
import com.kf5.sdk.system.widget.bubble.BubbleTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.support.sdk.DrawableIds;
import res.ids.StringIds;
import com.support.sdk.ViewIds;

/**
 * 图像消息持有者
 */
class ImageMessageHolder extends MessageHolder {

    /**
     * Receives the thumbnail load and carries both the click and long-click listeners.
     */
    private MaskImage imageView;
    //是否是视频
    private boolean isVideo;
    //进度持有者
    private ProgressHolder progressHolder;

    /**
     * 构造
     *
     * @param adapter    使用适配器
     * @param itemView   消息视图
     */
    ImageMessageHolder(MessageAdapter adapter, View itemView) {
        super(adapter, itemView);
        imageView = itemView.findViewById(ViewIds.kf5_message_item_with_image_content_img);
    }

    /**
     * 放置缩略图 并且设置尺寸
     */
    private void updateDate() {
        // A message without an upload returns here without loading anything, so the image view
        // keeps whatever it last showed.
        Upload upload = message.getUpload();
        if (null == upload) {
            return;
        }
        // The local file wins only when its path is non-empty and the file still exists. A stored
        // path to a deleted file falls back to the URL.
        boolean isExist = !TextUtils.isEmpty(upload.getLocalPath()) && new File(upload.getLocalPath()).exists();
        String path = isExist ? upload.getLocalPath() : upload.getUrl();
        RequestBuilder<?> requestBuilder;
        if (!TextUtils.isEmpty(path)) {
            ImageSizes.Size size = null;
            // Sizing priority: stored upload width and height first, then the decoded local file,
            // then display metrics as a placeholder size. Videos use the overload without screen
            // limits.
            if (upload.getWidth() > 0 && upload.getHeight() > 0) {
                size = ImageSizes.calculate(upload.getWidth(), upload.getHeight(), imageView, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
            } else {
                //本地文件存在
                if (isExist) {
                    if (isVideo) {
                        size = ImageSizes.calculate(upload.getLocalPath(), imageView);
                    } else {
                        size = ImageSizes.calculate(upload.getLocalPath(), imageView, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
                    }
                } else {
                    //采用默认 显示图片
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    size = ImageSizes.calculate(metrics.widthPixels, metrics.heightPixels, imageView, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
                    // The holder's message field changes when the row is rebound, so the final
                    // local pins the message that started this load. The size is then saved
                    // against that message's id.
                    final IMMessage loadingMessage = message;
                    Glide.with(context)
                            .asBitmap()
                            .load(path)
                            .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // The measured size is written into the upload and persisted by
                            // message id. The next bind of this message then takes the stored-size
                            // branch.
                            upload.setWidth(width);
                            upload.setHeight(height);
                            ChatStorage.updateImageSize(context, loadingMessage.getMessageId(), width, height);
                        }
                    });
                }
            }
            // If the calculation gave no size or a zero side, a fallback size is computed from
            // display metrics with the overload that takes no view. The thumbnail is then
            // requested at that size.
            if (null == size || size.width == 0 || size.height == 0) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                size = ImageSizes.calculate(metrics.widthPixels, metrics.heightPixels, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
                requestBuilder = Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .apply(new RequestOptions()
                                .override(size.width, size.height)
                                .transform(new BubbleTransformation(context, size.width, size.height, mine, isVideo))
                                .dontAnimate());
            } else {
                // override decodes at the computed size. BubbleTransformation shapes the bitmap by
                // side and video flag. dontAnimate turns off Glide's transition.
                requestBuilder = Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .apply(new RequestOptions()
                                .override(size.width, size.height)
                                .transform(new BubbleTransformation(context, size.width, size.height, mine, isVideo))
                                .dontAnimate());
            }
        } else {
            // Without a path or URL, the empty-photo drawable is shown instead.
            requestBuilder = Glide.with(context)
                    .load(Integer.valueOf(DrawableIds.kf5_empty_photo));
        }
        // Every branch prepares exactly one request, and it is started here into the image view.
        requestBuilder.into(imageView);
    }

    @Override
    protected void bindHeader() {
        super.bindHeader();
        // This type drives both the status refresh and which branch the click listener takes.
        MessageType type = isVideo ? MessageType.VIDEO : MessageType.IMAGE;
        // progressHolder stays null until setMessageAndVideo has run for a row where mine is
        // false.
        if (progressHolder != null) {
            //更新状态
            progressHolder.updateStatus(message, type, position);
        }

        //放置缩略图
        updateDate();
        //点击监听(放大/视频)
        imageView.setOnClickListener(new ImageClickListener(message, type));
        //长按监听
        imageView.setOnLongClickListener(new PopupLongClickListener<>(imageView, new FileDownloadListener2(message.getUpload())));
    }

    /**
     * Call before bindHeader, which reads the message, side and video flag stored here.
     */
    void setMessageAndVideo(int position, boolean mine, boolean isVideo) {
        super.setMessage(position, mine);
        this.isVideo = isVideo;
        if (!mine){
            progressHolder = new ProgressHolder(adapter, itemView);
        }
    }

    /**
     * 文件下载监听
     */
    private class FileDownloadListener2 implements PopupLongClickListener.OnItemListener<PopupLongClickListener.Item> {

        private final Upload upload;
        /**
         * Resolved once per listener. It serves both as the menu item's text and as the key that
         * recognises the click.
         */
        private final String downloadLabel = context.getResources().getString(StringIds.kf5_download);

        FileDownloadListener2(Upload upload) {
            this.upload = upload;
        }

        @Override
        public List<PopupLongClickListener.Item> getItems() {
            return Collections.singletonList(new PopupLongClickListener.Item(downloadLabel));
        }

        @Override
        public void onItemClick(PopupLongClickListener.Item item) {
            String label = item.getText();
            //是否是下载
            if (TextUtils.equals(downloadLabel,label)) {
                String path = upload.getLocalPath();
                // Only shows a toast: "already downloaded" when the local file exists, otherwise
                // "start to download".
                boolean isExist = !TextUtils.isEmpty(path) && new File(path).exists();
                if (isExist){
                    Toast.makeText(context, context.getString(StringIds.kf5_file_downloaded),Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, context.getString(StringIds.kf5_start_to_download),Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 点击
     */
    private class ImageClickListener implements View.OnClickListener {
        private final IMMessage message;
        private final MessageType type;

        ImageClickListener(IMMessage message, MessageType messageType) {
            this.message = message;
            this.type = messageType;
        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case IMAGE:
                    // The path list and messageList are built in step, skipping uploads with
                    // neither a usable file nor a URL, so their indexes line up. Example: messages
                    // [image A with a URL only, text, image B with a local file] give list [urlA,
                    // pathB] and messageList [A, B]. Clicking B passes index 1 to the preview.
                    List<IMMessage> messages = adapter.getMessages();
                    List<IMMessage> messageList = new ArrayList<>();
                    List<String> list = new ArrayList<>();
                    for (IMMessage temp : messages) {
                        Upload upload = temp.getUpload();
                        if (null != upload && ChatUtils.isImageType(upload.getType())) {
                            String path = upload.getLocalPath();
                            if (!TextUtils.isEmpty(path)
                                    && new File(path).exists()) {
                                list.add(path);
                            } else if (!TextUtils.isEmpty(upload.getUrl())) {
                                list.add(upload.getUrl());
                            } else {
                                continue;
                            }
                            // Reached only after a path or URL was added, which keeps messageList
                            // the same length as list.
                            messageList.add(temp);
                        }
                    }

                    //跳转到预览页
                    if (!list.isEmpty()) {
                        //超大图查看组件
                        ImagePreview.start(
                                context,
                                ChatConstants.PREVIEW_MODE,
                                true,
                                //该消息的索引值
                                messageList.indexOf(message),
                                list);
                    }
                    break;
                case VIDEO:
                    if (null != message) {
                        Upload upload = message.getUpload();
                        if (null == upload) {
                            return;
                        }
                        // 视频播放
                        String path = upload.getLocalPath();
                        // Plays the local file under its file name if it exists, else the URL
                        // under the upload's name, else shows an error toast.
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            VideoPlayActivity.start(context, path, new File(path).getName());
                        } else if (!TextUtils.isEmpty(upload.getUrl())) {
                            VideoPlayActivity.start(context, upload.getUrl(), upload.getName());
                        } else {
                            Toast.makeText(context, StringIds.kf5_video_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }
}
