/*
 * Draws an image clipped to a circle, with a faint white ring around it. The image is scaled to
 * the view size and drawn with SRC_IN into an offscreen bitmap over a filled circle, so only the
 * circle's pixels keep it. That offscreen bitmap is then drawn onto the view. The offscreen bitmap
 * and its canvas are created in onLayout or, once sized, by the setters, and release recycles both
 * bitmaps.
 */
package com.jalterel.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import app.small.elephant.R;

public class CircleHeaderView extends TextView {

    private Paint borderPaint;
    private Paint imagePaint;
    private Paint maskPaint;

    private Bitmap imageBitmap, circleBitmap;
    private Canvas bufferCanvas;

    private int viewWidth;
    private int viewHeight;

    public CircleHeaderView(Context context) {
        super(context);
        initPaints();
    }

    public CircleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            this.viewWidth = getWidth();
            this.viewHeight = getHeight();

            // Each bounds change replaces the offscreen bitmap and rescales the current image to
            // the new size. An image set before layout was kept unscaled until this point.
            circleBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(circleBitmap);
            if (imageBitmap != null)
                imageBitmap = scaleBitmap(imageBitmap, viewWidth, viewHeight);
        }
    }

    /**
     * 初始化Paint及属性
     */
    private void initPaints() {
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStrokeWidth(6f);
        this.borderPaint.setTextSize(getResources().getDimension(R.dimen.x14));
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        this.borderPaint.setAlpha(50);

        this.maskPaint = new Paint();
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        this.imagePaint = new Paint();
        this.imagePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (imageBitmap != null && circleBitmap != null) {
            // The circle is painted first so that SRC_IN keeps image pixels only where the circle
            // is opaque. The buffer is not cleared between draws. The radius is 4 px less than
            // half the shorter side, for example 96 for a 200 x 300 view.
            bufferCanvas.drawCircle(viewWidth / 2, viewHeight / 2, Math.min(viewWidth, viewHeight) / 2 - 4, imagePaint);
            bufferCanvas.drawBitmap(imageBitmap, 0, 0, maskPaint);
        }
        if (circleBitmap != null)
            canvas.drawBitmap(circleBitmap, 0, 0, imagePaint);

        // The ring is drawn even with no image, as a 6 px stroke at alpha 50 over the same circle.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, Math.min(viewWidth, viewHeight) / 2 - 4, borderPaint);
    }

    /**
     * 更新图片
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (null != bitmap) {
            this.imageBitmap = bitmap;
            // Before layout the size is 0, so the image is kept unscaled until onLayout scales it.
            if (circleBitmap == null && viewWidth > 0 && viewHeight > 0) {
                circleBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                bufferCanvas = new Canvas(circleBitmap);
            }
            if (viewWidth > 0 && viewHeight > 0) {
                this.imageBitmap = scaleBitmap(bitmap, viewWidth, viewHeight);
            }
            postInvalidate();
        }
    }

    /**
     * 设置图片资源
     */
    public void setResources(int resourceId) {
        // Decodes the resource synchronously. Unlike setImageBitmap, a failed decode still
        // replaces the current image with null.
        imageBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        if (null != imageBitmap) {
            if (circleBitmap == null && viewWidth > 0 && viewHeight > 0) {
                circleBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                bufferCanvas = new Canvas(circleBitmap);
            }
            if (viewWidth > 0 && viewHeight > 0) {
                imageBitmap = scaleBitmap(imageBitmap, viewWidth, viewHeight);
            }
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    /**
     * Recycles the held image, which is the caller's own bitmap object when it was set before
     * layout. Afterwards onDraw draws only the ring until a new image is set.
     */
    public void release() {
        if (imageBitmap != null)
            imageBitmap.recycle();
        if (circleBitmap != null)
            circleBitmap.recycle();
        imageBitmap = null;
        circleBitmap = null;
        bufferCanvas = null;
    }

    /**
     * Stretches to exactly width by height without keeping the aspect ratio: a 100 x 50 bitmap
     * scaled to 200 x 200 uses factors 2 and 4. The matrix form of createBitmap applies the scale
     * to the whole source with filtering.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double width, double height) {

        // 图片原始大小
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        // 计算缩放比例
        float scaleWidth = (float) width / bitmapWidth;
        float scaleHeight = (float) height / bitmapHeight;

        // 生成缩放矩阵
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 返回新的缩放图片
        return Bitmap.createBitmap(bitmap, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix, true);
    }
}
