/*
 * A board piece drawn as a filled, outlined circle with one overlay bitmap, which also animates
 * its own moves. advance updates steps and position, then animatePath chains one hop per path
 * point; when the whole chain ends it tells GameController.onPieceMoved and, if the pawn has
 * finished, plays a sound, redraws and pulses. steps counts progress along the track, with 0
 * meaning in base, while position is the cell id handed in by the caller, -1 in base.
 * onSizeChanged sets the size and radius that onDraw uses.
 */
package com.miberio.ludomaster2bingstar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Pawn extends View {

    /**
     * The 1dp stroke width also shrinks the fill circle in onDraw, so the fill sits inside the
     * outline.
     */
    private Paint mStrokePaint = new Paint();
    private Paint mFillPaint;
    private Bitmap mGlowBitmap;
    private Bitmap mBlurBitmap;
    private Bitmap mStarBitmap;
    public int position; // -1 for base
    /**
     * Track progress: isInBase, isFinished and isOnHomeStretch all read this value, not position.
     */
    public int steps;
    public boolean highlighted;
    public int index;
    public int playerIndex;
    public float size;
    public float radius;

    public Pawn(Context context, AttributeSet attrs) {
        super(context, attrs);

        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(GameController.getInstance().dpToPx(1.0F));
        mStrokePaint.setAntiAlias(true);

        mFillPaint = new Paint();
        mFillPaint.setAntiAlias(true);

        // Each overlay bitmap is decoded once and scaled to a fixed size: glow 25dp, blur 15dp,
        // star 30dp.
        mGlowBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.highlight_blur_mask);
        Matrix m = new Matrix();
        m.postScale(GameController.getInstance().dpToPx(25.0F) / mGlowBitmap.getWidth(),
                GameController.getInstance().dpToPx(25.0F) / mGlowBitmap.getHeight());
        mGlowBitmap = Bitmap.createBitmap(mGlowBitmap, 0, 0, mGlowBitmap.getWidth(),
                mGlowBitmap.getHeight(), m, false);
        mBlurBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.blur_mask);
        // setScale replaces the earlier scale on the reused Matrix, so the glow factors do not
        // carry over into this bitmap.
        m.setScale(GameController.getInstance().dpToPx(15.0F) / mBlurBitmap.getWidth(),
                GameController.getInstance().dpToPx(15.0F) / mBlurBitmap.getHeight());
        mBlurBitmap = Bitmap.createBitmap(mBlurBitmap, 0, 0, mBlurBitmap.getWidth(),
                mBlurBitmap.getHeight(), m, false);
        mStarBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.star);
        m.setScale(GameController.getInstance().dpToPx(30.0F) / mStarBitmap.getWidth(),
                GameController.getInstance().dpToPx(30.0F) / mStarBitmap.getHeight());
        mStarBitmap = Bitmap.createBitmap(mStarBitmap, 0, 0, mStarBitmap.getWidth(),
                mStarBitmap.getHeight(), m, false);
    }

    /**
     * For each point, a 300ms move runs alongside a 150ms grow to 1.25x that repeats once in
     * reverse, so the pawn swells and shrinks over exactly one hop; the hops then play one after
     * another.
     */
    private void animatePath(List<Point> path) {
        List<Animator> animations = new ArrayList<>();
        for (int i = 0; i < path.size(); ++i) {
            ObjectAnimator translate = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat(X, path.get(i).x),
                    PropertyValuesHolder.ofFloat(Y, path.get(i).y));
            translate.setDuration(300);

            ObjectAnimator jiggle = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat(SCALE_X, 1.25f), PropertyValuesHolder.ofFloat(SCALE_Y, 1.25f));
            jiggle.setRepeatCount(1);
            jiggle.setRepeatMode(ValueAnimator.REVERSE);
            jiggle.setDuration(150);
            jiggle.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // steps was already raised by advance before this runs, so this checks the
                    // total progress, not the hop index; a pawn just out of base (steps 1) leaves
                    // no trail, and getX/getY still give the cell being left.
                    if (steps > 1) {
                        ScaleSquareView moveAnimation = GameController.getInstance().getMoveAnimation();
                        if (moveAnimation != null)
                            moveAnimation.animateDisappear(new Point((int) getX(), (int) getY()), mFillPaint.getColor());
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    // With a repeat count of 1, this fires once per hop, at the halfway point, so
                    // each cell gets one sound.
                    GameController.getInstance().playSound(1);
                }
            });

            AnimatorSet set = new AnimatorSet();
            set.play(translate).with(jiggle);
            animations.add(set);
        }

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animations);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs only after the last hop, so the controller sees the pawn at its final cell.
                GameController.getInstance().onPieceMoved(Pawn.this);
                if (isFinished()) {
                    GameController.getInstance().playSound(3);
                    invalidate();
                    pulse();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        set.start();
    }

    private void pulse() {
        // Scales down to 0.7 in 50ms with no repeat, so the pawn stays at that scale afterwards.
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 0.7f), PropertyValuesHolder.ofFloat(SCALE_Y, 0.7f));
        pulse.setDuration(50);
        pulse.start();
    }

    public void advance(int value, int newPosition, List<Point> path) {
        // Leaving base on a 6 counts as one step: steps 0 and value 6 give steps 1. newPosition
        // comes from the caller and is not derived from steps.
        if (isInBase() && value == 6) {
            value = 1;
        }
        steps += value;
        position = newPosition;
        animatePath(path);
    }

    public void animateFrom(Point startPoint) {
        Point center = GameController.getInstance().getScreenCenter();
        // Start values are explicit, so the pawn flies from the screen centre to startPoint
        // whatever its current place.
        ObjectAnimator translate = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(X, center.x, startPoint.x),
                PropertyValuesHolder.ofFloat(Y, center.y, startPoint.y));
        translate.setDuration(300);

        translate.start();
    }

    public boolean isInBase() {
        return steps == 0;
    }

    public void returnToBase(Point endPoint) {
        // Both fields are reset before the move starts, so isInBase is already true while the pawn
        // is still travelling.
        steps = 0;
        position = -1;
        ObjectAnimator translate = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(X, endPoint.x), PropertyValuesHolder.ofFloat(Y, endPoint.y));
        translate.setDuration(300);

        translate.start();

        GameController.getInstance().playSound(2);
    }

    public boolean isFinished() {
        return steps == Board.finishSteps;
    }

    public boolean isOnHomeStretch() {
        // The home stretch is the half-open range from homeStretchStart up to, but not including,
        // finishSteps.
        return steps >= Board.homeStretchStart && steps < Board.finishSteps;
    }

    public void snapToCell() {
        Point p = GameController.getInstance().board.getPositionPoint(this, position);
        ObjectAnimator translate = ObjectAnimator. ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(X, p.x), PropertyValuesHolder.ofFloat(Y, p.y));
        // A 1ms move places the pawn at the board point for its current position with no visible
        // travel.
        translate.setDuration(1);

        translate.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour is set on each draw; the trail in animatePath reads this paint, so it uses
        // the colour from the last draw.
        mFillPaint.setColor(GameController.getInstance().getPlayer(playerIndex).colour);
        canvas.drawCircle(size / 2, size / 2, radius - mStrokePaint.getStrokeWidth(), mFillPaint);
        canvas.drawCircle(size / 2, size / 2, radius, mStrokePaint);
        // A finished pawn shows the star even if highlighted is set.
        if (isFinished()) {
            canvas.drawBitmap(mStarBitmap, (size / 2) - mStarBitmap.getWidth() / 2,
                    (size / 2) - mStarBitmap.getHeight() / 2, null);
        } else if(highlighted) {
            canvas.drawBitmap(mGlowBitmap, (size / 2) - mGlowBitmap.getWidth() / 2,
                    (size / 2) - mGlowBitmap.getHeight() / 2, null);
        } else {
            canvas.drawBitmap(mBlurBitmap, (size / 2) - mBlurBitmap.getWidth() / 2,
                    (size / 2) - mBlurBitmap.getHeight() / 2, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        size = w;
        // Integer half width minus 3dp: for example, a width of 51 gives 25 - 3dp.
        radius = (w / 2) - GameController.getInstance().dpToPx(3.0F);
    }
}
