/*
 * Draws a red badge with white text at the top-right corner of an image, inset by the padding and
 * offsets. A single character sits in one circle. Longer text sits on a pill made of two circles
 * joined by a rectangle that reaches left by the text width. Nothing is drawn until setBadgeText
 * supplies text, and that call also sets the circle radius.
 */
package com.jalterel.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.small.elephant.R;

public class CornerImageView extends ImageView {

    private String text = "";
    private float textSize = 50f; //文字大小

    private Paint backgroundPaint;
    private Paint textPaint;

    private float radius;
    private float topOffset = 0;
    private float rightOffset = 0;

    public CornerImageView(Context context) {
        super(context);
        initPaints();
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 初始化Paint及属性
     */
    private void initPaints() {
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStrokeWidth(1f);
        this.backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.red));

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(textSize);
        this.textPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            // The right circle touches the right and top padding. Text starts half a radius left
            // of the circle's centre with its baseline half a radius below it, a rough centring.
            float centerX = getWidth() - radius - getPaddingRight() - rightOffset;
            float centerY = radius + getPaddingTop() + topOffset;
            if (text.length() == 1) {
                canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
                canvas.drawText(text, centerX - radius / 2, centerY + radius / 2, textPaint);
            } else {
                float textWidth = textPaint.measureText(text);
                canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
                // The left circle's centre sits textWidth minus one radius to the left. For text
                // 60 px wide and radius 20, the pill spans from centerX - 60 to centerX + 20.
                float left = centerX - textWidth + radius;
                canvas.drawCircle(left, centerY, radius, backgroundPaint);
                canvas.drawRect(left, centerY - radius, centerX, centerY + radius, backgroundPaint);
                canvas.drawText(text, left - radius / 2, centerY + radius / 2, textPaint);
            }
        }
    }

    public void setBadgeText(String text, float textSize) {
        // Empty text is ignored and keeps the previous text, but the size still updates. The
        // radius becomes the width of the first character at the new size.
        if (!TextUtils.isEmpty(text))
            this.text = text;
        this.textSize = spToPx(getContext(), textSize);
        textPaint.setTextSize(this.textSize);

        if (!TextUtils.isEmpty(this.text))
            this.radius = textPaint.measureText(this.text.substring(0, 1));
        invalidate();
    }

    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel: 10 sp at scale 2.75 gives 28 px.
        return (int) (spValue * fontScale + 0.5f);
    }

}
