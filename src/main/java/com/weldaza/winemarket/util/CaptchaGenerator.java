/*
 * Draws a four-digit numeric captcha onto a 184 by 80 white bitmap and keeps the digits so that
 * getCode can later check user input. createCaptchaBitmap first calls generateCode and stores the
 * string. For each digit it then sets a random color and bold flag through applyRandomStyle, moves
 * the x position with advanceX and draws the digit at baseline y = 60. It finishes with ten light
 * gray noise points. The Random, the StringBuilder and the x position are instance state shared by
 * these steps, and getInstance hands out one shared object, so getCode reflects the most recent
 * bitmap.
 */
package com.weldaza.winemarket.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class CaptchaGenerator {

    /**
     * Left x of the next glyph. It is reset to 0 for each bitmap and grown by advanceX before
     * every digit, so even the first digit lands 20 to 35 px in.
     */
    private int xOffset;
    //图片宽度
    private static final int IMG_WIDTH = 184;
    //图片高度
    private static final int IMG_HEIGHT = 80;
    //随机数
    private Random random = new Random();
    //生成的验证码个数
    private static final int CAPTCHA_NUM = 4;
    //自定义的验证数字
    private static final char[] DIGITS = "0123456789".toCharArray();
    //验证码
    private String code;
    //拼接器
    private StringBuilder codeBuilder = new StringBuilder();

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static CaptchaGenerator instance;

    /**
     * 绘制干扰像素
     */
    private void drawNoise(Canvas canvas, Paint paint) {
        // A 4 px gray point at a random spot inside the image, with x in 0..183 and y in 0..79.
        int x = random.nextInt(IMG_WIDTH);
        int y = random.nextInt(IMG_HEIGHT);

        random.nextInt(IMG_WIDTH);
        random.nextInt(IMG_HEIGHT);

        paint.setStrokeWidth(4);//设置画笔宽度
        paint.setColor(Color.rgb(220, 220, 220));
        canvas.drawPoint(x, y, paint);
    }

    private void applyRandomStyle(final Paint paint) {
        //随机文字颜色
        paint.setColor(randomColor());
        //随机字体加粗（FakeBold==true）
        paint.setFakeBoldText(random.nextBoolean());
        //随机字体倾斜
        final float skewAmount = random.nextInt(11) / 10;
        paint.setTextSkewX(random.nextBoolean() ? skewAmount : -skewAmount);
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares its random state and its last code.
     */
    public static CaptchaGenerator getInstance(){
        if(null == instance){
            instance = new CaptchaGenerator();
        }
        return instance;
    }

    /**
     * 随机生成文字颜色
     *
     * @return 返回一个随机颜色值
     */
    private int randomColor() {
        // The builder is shared with generateCode. Clearing it here does not change code, because
        // createCaptchaBitmap already holds the digits as their own String before any color is
        // built.
        codeBuilder.delete(0, codeBuilder.length());
        for (int i = 0; i < 3; i++) {
            // Each channel becomes two hex digits, padded with a leading 0, so three channels form
            // six digits such as 0a3f7e, which parseColor reads as an opaque color.
            String color = Integer.toHexString(random.nextInt(255));
            color = color.length() == 1 ? "0" + color : color;
            codeBuilder.append(color);
        }
        return Color.parseColor("#" + codeBuilder.toString());
    }

    private void advanceX() {
        // Each glyph starts 20 to 35 px after the previous one, so the last of four glyphs starts
        // by x = 140 at most and stays within the width.
        xOffset += random.nextInt(IMG_WIDTH / (CAPTCHA_NUM + 1) - 20) + 20;
        random.nextInt(15);
    }

    public Bitmap createCaptchaBitmap() {
        // Reset so that glyph placement restarts at the left edge for every new bitmap instead of
        // continuing from the previous captcha.
        xOffset = 0;
        Bitmap bitmap = Bitmap.createBitmap(IMG_WIDTH, IMG_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 生成随机验证码
        code = generateCode();
        canvas.drawColor(Color.rgb(255, 255, 255));
        Paint paint = new Paint();
        paint.setTextSize(40f);
        // 绘图
        for (int i = 0; i < code.length(); i++) {
                // Style is set per digit, so each glyph can differ in color and weight. The same
                // Paint is reused for the noise points, which set their own color and stroke.
                applyRandomStyle(paint);
                advanceX();
                canvas.drawText("" + code.charAt(i), xOffset, 60, paint);
        }
        // Noise is drawn after the digits, so the points can cover parts of them.
        for (int i = 0; i < 10; i++) {
            drawNoise(canvas, paint);
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    public String generateCode() {
        // Clears whatever randomColor or a previous code left in the builder before appending the
        // four digits.
        codeBuilder.delete(0, codeBuilder.length());
        for (int i = 0; i < CAPTCHA_NUM; i++) {
            // Each character is drawn uniformly from 0 to 9, so codes range from 0000 to 9999 and
            // keep leading zeros.
            codeBuilder.append(DIGITS[random.nextInt(DIGITS.length)]);
        }
        return codeBuilder.toString();
    }

    /**
     * Null until createCaptchaBitmap has run once. Calling generateCode directly does not change
     * it.
     */
    public String getCode() {
        return code;
    }
}
