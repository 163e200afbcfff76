/*
 * Image view with pinch zoom from 1x to 3x and one-finger panning once zoomed. Zoom and pan
 * changes build up in one Matrix, and after each change fitBounds keeps the image inside the view
 * and updates atLeftEdge and atRightEdge. Touch events go first to a ScaleGestureDetector, whose
 * listener calls zoom; single-finger moves pan only when zoomed and no pinch is in progress.
 * resetZoom restores the plain fit-center display.
 */
package cn.zalravia.mobile.activity.picture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import cn.zalravia.mobile.view.BesttoneImageView;

/**
 * 可双指缩放、放大后可拖动的图片；记录图片是否已拖到左右边缘，供GalleryViewPager决定是否翻页
 */
public class TouchImageView extends BesttoneImageView {

    /**
     * Upper zoom limit, so the image never goes past three times its fitted size.
     */
    private static final float MAX_SCALE = 3F;

    /** 图片左边缘已露出(不能再向右拖) */
    public boolean atLeftEdge = true;
    /** 图片右边缘已露出(不能再向左拖) */
    public boolean atRightEdge = true;

    /**
     * Holds the total zoom and pan transform once the view uses MATRIX scaling.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Current zoom relative to the fitted image; zoom keeps it within 1 to MAX_SCALE.
     */
    private float scale = 1F;
    /**
     * Last touch position, used to turn each move event into a pan distance.
     */
    private float lastX;
    private float lastY;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The detector's callbacks come through ScaleListener, which calls zoom.
     */
    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    /**
     * 是否为原始大小(未放大)
     */
    public boolean isNormalScale() {
        // Because zoom clamps scale to at least 1, this is true only at exactly 1.
        return scale <= 1F;
    }

    /**
     * 还原为原始大小
     */
    public void resetZoom() {
        // Both edge flags become true, so at normal size the pager may turn pages in either
        // direction.
        scale = 1F;
        matrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
        atLeftEdge = true;
        atRightEdge = true;
    }

    /**
     * focusX and focusY are the pinch centre in view coordinates, so the point under the fingers
     * stays fixed while scaling.
     */
    final void zoom(float factor, float focusX, float focusY) {
        // Without a drawable there is no size to fit, and fitBounds would fail reading it.
        if (getDrawable() == null) {
            return;
        }
        // On the first zoom step, copies the matrix FIT_CENTER produced and switches to MATRIX, so
        // scaling starts from the image as displayed.
        if (isNormalScale()) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Clamps the new scale: at 2.5 with factor 1.6 the raw 4.0 becomes 3.0.
        float target = Math.max(1F, Math.min(MAX_SCALE, scale * factor));
        // Recomputes the factor that is actually applied, so 3.0 / 2.5 gives 1.2 and the matrix
        // and scale stay consistent.
        factor = target / scale;
        scale = target;
        // Zooming back down to 1 returns to FIT_CENTER instead of keeping a matrix that may have
        // drifted.
        if (isNormalScale()) {
            resetZoom();
            return;
        }
        matrix.postScale(factor, factor, focusX, focusY);
        // Scaling around the pinch point can uncover the view's edge, so bounds are corrected
        // after each step.
        fitBounds();
    }

    /**
     * Moves by the finger's travel, then fitBounds undoes any part that would uncover empty space.
     */
    private void drag(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        fitBounds();
    }

    /**
     * 放大后不让图片拖出可见区域，并更新左右边缘状态
     */
    private void fitBounds() {
        // Reads the drawable without a null check, so callers must have one set.
        Drawable d = getDrawable();
        // Maps the image's full bounds through the matrix to find where it sits on screen.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // An image narrower than the view is centred: with view width 1000 and image width 800 at
        // left 50, dx is 100 - 50 = 50.
        if (rect.width() <= getWidth()) {
            // When wider than the view, any gap at the left or right is closed by moving that edge
            // flush with the view.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        // Vertical rules mirror the horizontal ones, with the image centred when shorter than the
        // view.
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // Applies the correction after the zoom or pan, so a move too far stops at the edge.
        matrix.postTranslate(dx, dy);
        // Uses the corrected position with 1 pixel of slack for float rounding; a left edge at
        // -0.6 still counts as reached.
        atLeftEdge = rect.left + dx >= -1;
        atRightEdge = rect.right + dx <= getWidth() + 1;
        // Pushes the updated matrix to the view so it redraws.
        setImageMatrix(matrix);
    }

    /**
     * Always returns true so the view keeps getting the rest of the gesture after the down event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress reflects the current pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Pans only when zoomed, not pinching and with one finger down, so a pinch is not also
            // read as a drag.
            if (!isNormalScale() && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                drag(event.getX() - lastX, event.getY() - lastY);
            }
            // The last position is updated even when no drag happens, so the next pan does not
            // jump by the distance moved meanwhile.
            lastX = event.getX();
            lastY = event.getY();
            break;
        default:
            break;
        }
        // The superclass still gets the event so its own click and touch handling keep running.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Static with an explicit view reference; each scale event calls zoom with the step factor and
     * focus point.
     */
    static class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        final TouchImageView view;

        ScaleListener(TouchImageView view) {
            this.view = view;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            view.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}
