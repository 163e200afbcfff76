/*
 * A ViewPager that lets a zoomed TouchImageView keep horizontal drags until the image reaches an
 * edge. computeDelta records the first pointer's position on ACTION_DOWN and returns the offset
 * from that point on MOVE or UP. Both touch handlers hand the event to ViewPager at normal scale,
 * when the image is at its right edge and the finger moved left, when it is at its left edge and
 * the finger moved right, or when there is no offset and either edge is reached. touchImage must
 * be set before any touch event arrives.
 */
package cn.zalravia.mobile.activity.picture;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *  图片手势处理类
 * @ClassName GalleryViewPager
 *
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryViewPager(Context context) {
        super(context);
    }

    public TouchImageView touchImage;

    /**
     * Stays null until the first ACTION_DOWN; later offsets are measured from the last down, not
     * from the previous move.
     */
    PointF lastPoint;

    /**
     * For example, a down at (100, 50) then a move to (70, 55) returns {-30, 5}, so a negative
     * first entry means the finger moved left; all other actions return null.
     */
    private float[] computeDelta(MotionEvent event) {
        float distance[] = null;
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastPoint = new PointF(event.getX(0), event.getY(0));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                PointF currentPoint;
                currentPoint = new PointF(event.getX(0), event.getY(0));
                distance = new float[] { currentPoint.x - lastPoint.x, currentPoint.y - lastPoint.y };
                break;
        }
        return distance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An UP always reaches ViewPager here, so it can end a drag it began, even when none of
        // the branches below forward it.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            super.onTouchEvent(event);
        }
        boolean flag = false;
        float[] point = computeDelta(event);
        if (touchImage.isNormalScale()) {
            flag = super.onTouchEvent(event);
        } else if (point != null && touchImage.atRightEdge && point[0] < 0) {
            flag = super.onTouchEvent(event);
        } else if (point != null && touchImage.atLeftEdge && point[0] > 0) {
            flag = super.onTouchEvent(event);
        } else if (point == null && (touchImage.atLeftEdge || touchImage.atRightEdge)) {
            flag = super.onTouchEvent(event);
        }
        return flag;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            // An IllegalArgumentException from ViewPager is caught and printed here, so the event
            // handling goes on.
            try {
                super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        boolean flag = false;
        float[] point = computeDelta(event);
        if (touchImage.isNormalScale()) {
            try {
                flag = super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (point != null && touchImage.atRightEdge && point[0] < 0) {
            flag = super.onInterceptTouchEvent(event);
        } else if (point != null && touchImage.atLeftEdge && point[0] > 0) {
            flag = super.onInterceptTouchEvent(event);
        } else if (point == null && (touchImage.atLeftEdge || touchImage.atRightEdge)) {
            flag = super.onInterceptTouchEvent(event);
        }
        return flag;
    }

}
