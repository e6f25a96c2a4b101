/*
 * Draws a filled square of a given colour, inset by 2 dp on every side, and animates its scale
 * about a given position. animateAppear grows it from nothing to full size and then pulses it
 * forever. animateDisappear shrinks it once and hands it to GameController's recycleSquare. Each
 * call stores its animation in animator, which cancelAnimation ends, so one of the animate methods
 * must have run before cancelling. The view only shows while an animation runs; both end listeners
 * hide it.
 */
package com.miberio.ludomaster2bingstar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class ScaleSquareView extends View
{
    /**
     * Its colour is replaced by each animate call and read by onDraw.
     */
    private Paint paint = new Paint();
    /**
     * Holds only the most recent animation, so cancelAnimation reaches just that one.
     */
    private ObjectAnimator animator;

    /**
     * Side length in pixels taken from onSizeChanged; onDraw uses it for both sides.
     */
    public float width;
    public float inset;

    public ScaleSquareView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    /**
     * end() jumps to the final scale and runs the end listener, so the square becomes invisible
     * and, if it was disappearing, goes to recycleSquare.
     */
    public void cancelAnimation()
    {
        animator.end();
    }

    /**
     * Shrinks from full size to nothing over 350 ms after a 150 ms delay. It then hides the view
     * and passes it to the controller's recycleSquare.
     */
    public void animateDisappear(Point position, int colour)
    {
        paint.setColor(colour);

        setX(position.x);
        setY(position.y);

        // Starts from full size so the shrink shows even if the view was left scaled down.
        setScaleX(1.0f);
        setScaleY(1.0f);

        animator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0));
        animator.setDuration(350);
        animator.setStartDelay(150);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visible only while animating; the end listener hides it again.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.INVISIBLE);
                // Returns the square to the controller once the shrink finishes or is ended early.
                GameController.getInstance().recycleSquare(ScaleSquareView.this);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.start();
    }

    public void animateAppear(Point position, int colour, long startDelay)
    {
        paint.setColor(colour);

        setX(position.x);
        setY(position.y);

        setScaleX(0.0f);
        setScaleY(0.0f);

        animator = ObjectAnimator.ofPropertyValuesHolder(
                this,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1));
        animator.setDuration(600);
        // REVERSE with INFINITE makes the square grow over 600 ms, shrink over 600 ms and repeat,
        // so it pulses until ended, and only then does the end listener run.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Lets callers stagger several squares.
        animator.setStartDelay(startDelay);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // For example, a width of 96 px with a 4 px inset fills 4 to 92 on each axis, leaving a 4
        // px margin all round.
        canvas.drawRect(inset, inset, width - inset, width - inset, paint);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight)
    {
        // this should always be square, we need to account for the line width when drawing
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        width = newWidth;
        // Recomputed on each size change from 2 dp through the controller.
        inset = GameController.getInstance().dpToPx(2);
    }

}
