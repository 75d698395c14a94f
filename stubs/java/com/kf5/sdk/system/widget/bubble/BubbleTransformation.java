// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.system.widget.bubble.BubbleTransformation
// (the SDK is not served by Maven Central): a Glide transformation that scales a message's picture
// to the given size and cuts it to a bubble (round corners with an arrow on the sender's side:
// right for mine, left otherwise); a video's picture gets a play mark.
package com.kf5.sdk.system.widget.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class BubbleTransformation extends BitmapTransformation {

    private static final String ID = "com.kf5.sdk.system.widget.bubble.BubbleTransformation";

    private final int width;
    private final int height;
    private final boolean mine;
    private final boolean video;
    private final float radius;
    private final float arrow;

    public BubbleTransformation(Context context, int width, int height, boolean mine, boolean video) {
        this.width = width;
        this.height = height;
        this.mine = mine;
        this.video = video;
        float density = context.getResources().getDisplayMetrics().density;
        radius = 6 * density;
        arrow = 6 * density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = width > 0 ? width : outWidth;
        int h = height > 0 ? height : outHeight;
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.TRANSPARENT);

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        float scale = Math.max(w / (float) toTransform.getWidth(), h / (float) toTransform.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - toTransform.getWidth() * scale) / 2f, (h - toTransform.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);

        Path bubble = new Path();
        RectF body = mine ? new RectF(0, 0, w - arrow, h) : new RectF(arrow, 0, w, h);
        bubble.addRoundRect(body, radius, radius, Path.Direction.CW);
        Path tip = new Path();
        float top = Math.min(h / 2f, 3 * arrow);
        if (mine) {
            tip.moveTo(w - arrow, top - arrow);
            tip.lineTo(w, top);
            tip.lineTo(w - arrow, top + arrow);
        } else {
            tip.moveTo(arrow, top - arrow);
            tip.lineTo(0, top);
            tip.lineTo(arrow, top + arrow);
        }
        tip.close();
        bubble.op(tip, Path.Op.UNION);
        canvas.drawPath(bubble, paint);

        if (video) {
            Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);
            mark.setColor(0xCCFFFFFF);
            float cx = body.centerX();
            float cy = body.centerY();
            float s = Math.min(w, h) / 8f;
            Path play = new Path();
            play.moveTo(cx - s * 0.8f, cy - s);
            play.lineTo(cx + s, cy);
            play.lineTo(cx - s * 0.8f, cy + s);
            play.close();
            canvas.drawPath(play, mark);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BubbleTransformation)) {
            return false;
        }
        BubbleTransformation other = (BubbleTransformation) o;
        return other.width == width && other.height == height && other.mine == mine && other.video == video;
    }

    @Override
    public int hashCode() {
        return (ID + width + "x" + height + mine + video).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + width + "x" + height + mine + video).getBytes(Charset.forName("UTF-8")));
    }
}
