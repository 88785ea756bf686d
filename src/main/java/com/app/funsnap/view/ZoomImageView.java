/*
 * Keeps the image's transform in one Matrix and pushes it to the view with setImageMatrix after
 * every change. fit maps the drawable into the view, centred, and records that scale as mFitScale,
 * the lower bound for zooming; it runs again whenever the bitmap or the view size changes. Touches
 * go to the scale detector first and reach the tap-and-drag detector only while no pinch is in
 * progress, so a pinch never pans as well.
 */
package com.app.funsnap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows its bitmap fitted to the view; a pinch scales it about the fingers, a double tap zooms in
 * and the next one back out, and a drag moves it while it is zoomed.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private Matrix mMatrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, reused so that getScale allocates nothing.
     */
    private float[] mValues = new float[9];
    /**
     * Scale of the fitted image; double tap and drag compare against it to tell whether the image
     * is zoomed.
     */
    private float mFitScale = 1f;
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any scale above the fitted one counts as zoomed, so a double tap after even a
                // small pinch returns to the fitted view.
                if (getScale() > mFitScale) {
                    fit();
                } else {
                    // From the fitted view, factor 2 doubles the scale about the tap point; for
                    // example, a fitted 0.5 becomes 1.0, well inside the 4x limit.
                    zoom(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > mFitScale) {
                    // The detector's distances are the old position minus the new one, so negating
                    // them moves the image with the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);
        if (!mScaleGestureDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Returning true claims every event, ACTION_DOWN included, so the detectors go on
        // receiving the rest of the gesture.
        return true;
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        // Every scale applied here is uniform, so the X scale stands for both axes.
        return mValues[Matrix.MSCALE_X];
    }

    private void fit() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0, and some drawables report no intrinsic width, so there is
        // nothing to fit yet; onSizeChanged calls fit again once the view has a size.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mFitScale = getScale();
        setImageMatrix(mMatrix);
    }

    /**
     * Scales by factor about (x, y), kept between the fitted size, where it is centred again, and
     * MAX_SCALE times it.
     */
    private void zoom(float factor, float x, float y) {
        // Example: with a fitted scale of 0.5 and a current scale of 1.5, a pinch factor of 3
        // gives 4.5, which is clamped to 0.5 × 4 = 2.0. A factor of 0.2 gives 0.3, which is raised
        // to 0.5, and the image is refitted instead.
        float scale = Math.max(mFitScale, Math.min(getScale() * factor, mFitScale * MAX_SCALE));
        if (scale == mFitScale) {
            fit();
            return;
        }
        // The applied factor is recomputed from the clamped target; going from 1.5 to 2.0 gives a
        // factor of about 1.33.
        factor = scale / getScale();
        mMatrix.postScale(factor, factor, x, y);
        setImageMatrix(mMatrix);
    }
}
