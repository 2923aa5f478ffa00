/*
 * Draws a wheel of equal pie segments, one per drawable taken from an adapter, with a red pointer
 * at the top, and spins it so a chosen index lands under that pointer. setAdapter copies the
 * drawables and resets the rotation. startRoulette animates the shared angle field, which onDraw
 * reads to rotate each segment. When a spin ends without being cancelled, the select listener and
 * then the click listener receive the landed position.
 */
package com.talmenex.mypc.aloali.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.talmenex.mypc.aloali.wheelview.adapter.WheelArrayAdapter;

public class WheelView extends View {

    public interface OnWheelItemSelectListener {
        void onWheelItemSelected(WheelView parent, Drawable itemDrawable, int position);
    }

    public interface OnWheelItemClickListener {
        void onWheelItemClick(WheelView parent, int position, boolean isSelected);
    }

    /**
     * Every spin covers these whole turns plus a 0 to 360 degree offset to the target, over
     * DURATION milliseconds.
     */
    private static final int FULL_TURNS = 5;
    private static final long DURATION = 3000;

    /**
     * Empty means nothing is drawn and startRoulette returns at once.
     */
    private Drawable[] drawables = new Drawable[0];
    private OnWheelItemSelectListener selectListener;
    private OnWheelItemClickListener clickListener;
    private ValueAnimator animator;
    /**
     * Rotation in degrees, kept in [0, 360) while animating and reset to 0 by setAdapter.
     */
    private float angle;
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF oval = new RectF();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointerPaint.setColor(Color.RED);
    }

    public void setAdapter(WheelArrayAdapter<?> adapter) {
        // Drawables are fetched once here, so later changes to the adapter's list are not seen
        // until setAdapter runs again.
        int count = adapter == null ? 0 : adapter.getCount();
        drawables = new Drawable[count];
        for (int i = 0; i < count; i++) {
            drawables[i] = adapter.getDrawable(i);
        }
        angle = 0;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectListener listener) {
        selectListener = listener;
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener listener) {
        clickListener = listener;
    }

    public void startRoulette(int index) {
        final int count = drawables.length;
        if (count == 0) return;
        // Wraps any index, negatives included; e.g. index -1 with count 5 gives ((-1 % 5) + 5) % 5
        // = 4.
        final int position = ((index % count) + count) % count;
        if (animator != null) animator.cancel();
        // ô position nằm ở đỉnh khi góc quay ≡ -position * sweep (mod 360)
        float target = -position * 360f / count;
        // Forward distance to the target, kept in [0, 360); e.g. count 4, position 1, angle 30:
        // target -90, (-120 % 360 + 360) % 360 = 240.
        float delta = ((target - angle) % 360 + 360) % 360;
        // Starting from the live angle keeps a restarted spin continuous with the previous one.
        animator = ValueAnimator.ofFloat(angle, angle + FULL_TURNS * 360 + delta);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The end value is congruent to target mod 360, so the chosen segment stops under
                // the pointer.
                angle = (Float) animation.getAnimatedValue() % 360;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Per-spin flag needed because cancel() also fires onAnimationEnd; without it, a spin
            // replaced by a new one or stopped on detach would still report a result.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The length check covers setAdapter shrinking the array while a spin runs.
                if (cancelled || position >= drawables.length) return;
                if (selectListener != null) {
                    selectListener.onWheelItemSelected(WheelView.this, drawables[position], position);
                }
                if (clickListener != null) {
                    clickListener.onWheelItemClick(WheelView.this, position, true);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops invalidating a detached view; the cancel flag suppresses the listeners.
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = drawables.length;
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centre of the padded area; the radius fits the smaller side.
        float cx = getPaddingLeft() + w / 2f, cy = getPaddingTop() + h / 2f, r = Math.min(w, h) / 2f;
        if (count == 0 || r <= 0) return;
        float sweep = 360f / count;
        // mỗi ô là hình quạt hướng lên trên, xoay về vị trí của nó
        float half = count < 3 ? r : (float) (r * Math.sin(Math.toRadians(sweep / 2)));
        oval.set(cx - r, cy - r, cx + r, cy + r);
        path.reset();
        path.moveTo(cx, cy);
        // The wedge is centred on straight up (-90° in the canvas's clockwise angles). It is built
        // once and reused for every segment, since each segment's rotation is applied to the
        // canvas.
        path.arcTo(oval, -90 - sweep / 2, sweep);
        path.close();
        for (int i = 0; i < count; i++) {
            canvas.save();
            canvas.rotate(angle + i * sweep, cx, cy);
            if (count > 1) canvas.clipPath(path);
            Drawable d = drawables[i];
            // The box runs from the top rim to the centre, covering the wedge before clipping; a
            // lone segment is drawn unclipped over the full square.
            d.setBounds((int) (cx - half), (int) (cy - r), (int) (cx + half), (int) (count > 1 ? cy : cy + r));
            d.draw(canvas);
            canvas.restore();
        }
        // kim chỉ ở đỉnh
        float p = r / 12;
        path.reset();
        path.moveTo(cx - p, cy - r);
        path.lineTo(cx + p, cy - r);
        path.lineTo(cx, cy - r + 1.5f * p);
        path.close();
        canvas.drawPath(path, pointerPaint);
    }
}
