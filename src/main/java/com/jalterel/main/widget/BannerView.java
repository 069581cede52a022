/*
 * Shows a horizontally paged image carousel. Each loaded image is drawn at its index times the
 * view width, and the view's own scroll offset picks the page, moved by drags or by a timer.
 * setImageList starts everything. loadImages keeps the current page and its neighbour in the
 * scroll direction cached, and computeScroll calls it again whenever a scroll settles on a page
 * boundary. The indicator draws one dot fewer than there are URLs. Landing on the last page resets
 * currentIndex to 0, so the next settle jumps back to scroll 0.
 */
package com.jalterel.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;
import android.widget.TextView;

import com.jalterel.main.util.DialogCallback;
import com.jalterel.main.util.ImageLoaderManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BannerView extends TextView {

    private int viewWidth;
    private int viewHeight;

    private List<String> imageUrls;
    private Timer autoScrollTimer;
    private Paint bitmapPaint;
    private Paint dotPaint;
    private Paint indicatorPaint;

    private Scroller scroller;
    private int itemCount;
    /**
     * Keyed by page index. onDraw draws every entry, so the eviction in loadImages is what keeps
     * it small.
     */
    private Map<Integer, BannerItem> bitmapCache;
    private int currentIndex;
    private boolean autoPlayEnabled = true;
    private boolean touchEnabled = true;

    private int dotRadius = 11;
    private int indicatorTotalWidth;
    int dotStartX;

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean isClick;
    /**
     * False from an accepted ACTION_DOWN, one that landed on a page boundary with touch enabled,
     * until ACTION_UP. MOVE and UP ignore gestures that never cleared it.
     */
    private boolean isTouchIdle = true;
    /**
     * Holds +1 or -1, the last paging direction. loadImages uses it to pick which neighbour to
     * preload and which page to evict.
     */
    private int scrollDirection = 1;

    private int scrollStartX;

    /**
     * Set when an image load finishes. computeScroll resets it instead of calling loadImages, so
     * the redraw a load triggers does not start another load round.
     */
    private boolean bitmapLoaded = false;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化Paint和Scroller
     */
    private void init(Context context) {

        bitmapCache = new HashMap<>();

        scroller = new Scroller(context);

        itemCount = 0;
        currentIndex = 0;

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setAlpha(120);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setDither(true);
        indicatorPaint.setColor(Color.WHITE);
        indicatorPaint.setAlpha(160);

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Sizes are read only when the bounds change, and every page offset and the indicator
        // position derive from them.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // bitmap
        if (bitmapCache.size() > 0) {
            for (int id : bitmapCache.keySet()) {
                BannerItem item = bitmapCache.get(id);
                if (item.bitmap != null) {
                    canvas.drawBitmap(item.bitmap, item.index * viewWidth, 0, bitmapPaint);
                }
            }
        }

        // indicator
        dotStartX = getScrollX() + (viewWidth - indicatorTotalWidth) / 2;
        // The row starts at the visible left edge plus half the spare width; with 4 URLs and
        // dotRadius 11, indicatorTotalWidth is 11 * (8 + 8) = 176. On the last page the first dot
        // is lit, and the lit dot is a rounded bar 4 radii wide.
        for (int index = 0; index < itemCount - 1; index++) {
            int realIndex = currentIndex;
            if (currentIndex == itemCount - 1)
                realIndex = 0;
            if (index == realIndex) {
                RectF rect = new RectF();
                rect.top = viewHeight - viewHeight / 10 - dotRadius;
                rect.bottom = viewHeight - viewHeight / 10 + dotRadius;
                rect.left = dotStartX;
                rect.right = dotStartX + dotRadius * 4;
                canvas.drawRoundRect(rect, dotRadius, dotRadius, indicatorPaint);
                dotStartX += rect.right - rect.left + dotRadius * 4;
            } else {
                canvas.drawCircle(dotStartX, viewHeight - viewHeight / 10, dotRadius, dotPaint);
                dotStartX += dotRadius + dotRadius * 4;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float curX = event.getX();
        float curY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClick = true;
                // A drag can start only while the view rests exactly on a page. During a running
                // scroll the press only marks a possible click.
                if (getScrollX() % viewWidth == 0 && touchEnabled) {
                    isTouchIdle = false;
                    stopAutoScroll();

                    scrollStartX = getScrollX();

                    downX = event.getX();
                    downY = event.getY();

                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isTouchIdle && touchEnabled && itemCount >= 1) {
                    velocityTracker.addMovement(event);
                    // Velocity is measured per 200 ms, so the threshold of 50 on release means 50
                    // px per 200 ms.
                    velocityTracker.computeCurrentVelocity(200);
                    if (Math.abs(downX - curX) > 20) {
                        isClick = false;
                        float newScrollX = downX - curX + scrollStartX;
                        // Offsets below 0, or at or beyond the last page's start, are skipped
                        // rather than clamped, which leaves the previous offset in place.
                        if ((int) (newScrollX) >= 0 && (int) newScrollX < viewWidth * (itemCount - 1))
                            scrollTo((int) newScrollX, getScrollY());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A press that never moved 20 px horizontally and stayed within 20 px vertically
                // counts as a tap. The current index goes into the view tag before the click
                // listener runs.
                if (isClick && !isTouchIdle) {
                    isTouchIdle = true;
                    startAutoScroll();
                    if (Math.abs(downY - curY) < 20) {
                        setTag(currentIndex);
                        callOnClick();
                    }
                } else if (!isTouchIdle && touchEnabled) {
                    isTouchIdle = true;
                    startAutoScroll();

                    float deltaX = downX - curX;
                    int direction = deltaX > 0 ? 1 : -1;
                    // The page changes when the drag covered over a third of the width or the
                    // fling was fast, and never past either end. Settling takes 500 ms per full
                    // width: with width 1080, scroll 1300 and index 1, the distance is 220 px and
                    // the scroll lasts 101 ms.
                    if ((Math.abs(deltaX) > viewWidth / 3 || Math.abs(velocityTracker.getXVelocity()) > 50)) {
                        if (currentIndex + direction >= 0 && currentIndex + direction < itemCount)
                            currentIndex += direction;
                    }
                    int deltaXPx = getScrollX() - currentIndex * viewWidth;
                    int duration = (int) (Math.abs(deltaXPx) * (500f / (viewWidth)));
                    scrollDirection = direction;
                    scroller.startScroll(getScrollX(), 0, -deltaXPx, 0, duration);
                    // Landing on the last page resets the index to 0. Once the scroll settles,
                    // loadImages sees index 0 with a nonzero offset and jumps to scroll 0.
                    if (currentIndex >= itemCount - 1) {
                        currentIndex = 0;
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Nothing runs before setImageList. While the scroller is active the view follows it; when
        // it stops on a page boundary, the pages around currentIndex are fetched.
        if (imageUrls != null) {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                invalidate();
            } else {
                if (getScrollX() % viewWidth == 0) {
                    if (!bitmapLoaded) {
                        loadImages();
                    } else {
                        bitmapLoaded = false;
                    }
                }
            }
        }
    }

    /**
     * 设置图片列表
     */
    public void setImageList(List<String> imageList) {
        // A null or empty list is ignored and leaves the previous list in place.
        if (null != imageList && imageList.size() > 0) {
            imageUrls = imageList;
            itemCount = imageUrls.size();
            indicatorTotalWidth = dotRadius * (itemCount * 2 + (itemCount - 2) * 4);
            currentIndex = 0;
            loadImages();
            startAutoScroll();
        }
    }

    /**
     * 加载图片
     */
    private void loadImages() {
        if (itemCount > 0) {
            // Returning forward to index 0 with more than three URLs empties the cache. Otherwise
            // only the page two steps behind is evicted: at index 3 going forward, page 1 is
            // dropped.
            if (currentIndex == 0 && scrollDirection == 1 && itemCount > 3) {
                bitmapCache.clear();
            } else {
                int lastIndex = currentIndex - scrollDirection * 2;
                if (bitmapCache.containsKey(lastIndex))
                    bitmapCache.remove(lastIndex);
            }
            if (!bitmapCache.containsKey(currentIndex)) {
                // The page index passed to the loader comes back in args[0] and keys the cache, so
                // a late result still lands on its own page.
                ImageLoaderManager.getInstance().loadThumbnail(imageUrls.get(currentIndex), viewWidth, viewHeight, currentIndex, new DialogCallback<Bitmap>() {
                    @Override
                    public void onConfirmWith(Bitmap bitmap, Object... args) {
                        int index = (int) args[0];
                        bitmapCache.put(index, new BannerItem(index, bitmap));
                        bitmapLoaded = true;
                        invalidate();
                    }
                });
            }
            // Preloads the neighbour in the scroll direction. When index 0 is reached from a
            // nonzero offset, the jump to scroll 0 happens after that neighbour loads, or at once
            // if it is cached or out of range.
            int nextIndex = currentIndex + scrollDirection;
            if (nextIndex >= 0 && nextIndex < itemCount && !bitmapCache.containsKey(nextIndex)) {
                ImageLoaderManager.getInstance().loadThumbnail(imageUrls.get(nextIndex), viewWidth, viewHeight, nextIndex, new DialogCallback<Bitmap>() {
                    @Override
                    public void onConfirmWith(Bitmap bitmap, Object... args) {
                        int index = (int) args[0];
                        bitmapCache.put(index, new BannerItem(index, bitmap));
                        bitmapLoaded = true;
                        if (currentIndex == 0 && getScrollX() != 0) {
                            scrollTo(0, 0);
                        } else {
                            invalidate();
                        }
                    }
                });
            } else if (currentIndex == 0 && getScrollX() != 0) {
                scrollTo(0, 0);
            }
        }
    }


    /**
     * 开始定时器滚动
     */
    private void startAutoScroll() {
        // Does nothing when auto-play is off, a timer already exists or no bitmap is cached yet.
        // The timer thread only posts, so each slide runs on the UI thread, first after 5 s and
        // then every 5 s.
        if (autoPlayEnabled && autoScrollTimer == null && bitmapCache.size() > 0) {
            autoScrollTimer = new Timer();
            autoScrollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    post(new SlideTask());
                }
            }, 5000, 5000);
        }

    }

    /**
     * 处理图片滚动
     */
    class SlideTask extends TimerTask {
        /**
         * The timer posts it to the UI thread, where the touch handling and loads also change the
         * index, direction and scroller.
         */
        public void run() {
            // Advances one page with a fixed 500 ms scroll in the forward direction. The wrap to 0
            // on the last URL lets the settle in computeScroll jump back to the start.
            if (itemCount > 0) {
                currentIndex++;
                int deltaXPx = currentIndex * viewWidth - getScrollX();
                scrollDirection = 1;
                scroller.startScroll(getScrollX(), 0, deltaXPx, 0, 500);
                if (currentIndex >= imageUrls.size() - 1) {
                    currentIndex = 0;
                }
                postInvalidate();
            }
        }
    }

    /**
     * 停止定时器滚动
     */
    private void stopAutoScroll() {
        // Nulling the field is what lets startAutoScroll create a new timer later.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    /**
     * Stops auto-play and drops every cached bitmap, leaving the cache empty.
     */
    public void release() {
        stopAutoScroll();
        bitmapCache.clear();
    }

    /**
     * One loaded page; onDraw places its bitmap at index times the view width.
     */
    class BannerItem {
        Bitmap bitmap;
        int index;

        BannerItem(int index, Bitmap bitmap) {
            this.bitmap = bitmap;
            this.index = index;
        }
    }
}
