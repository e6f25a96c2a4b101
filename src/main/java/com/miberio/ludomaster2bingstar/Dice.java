/*
 * Turns an image view into a die that stores its last roll (0 before any roll, otherwise 1 to 6),
 * shows the matching face, and moves and scales itself with property animators. Positions come
 * from the shared GameController singleton: the screen center, and the board's dice point for the
 * current player. roll also asks the controller to play a sound. animateTo with a scale flag hands
 * control back to the controller through scheduleAutoRoll once its animation set ends.
 */
package com.miberio.ludomaster2bingstar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.Random;

public class Dice extends AppCompatImageView {

    /**
     * Zero selects the empty face and means not rolled yet; roll only ever stores 1 to 6.
     */
    private int value = 0;
    private Random random = new Random();

    public Dice(Context context, AttributeSet attrs) {
        super(context, attrs);
        showFace(value);
    }

    public int getValue() {
        return value;
    }

    /**
     * The tint is applied right after start returns, so it shows for the whole move rather than
     * after it.
     */
    public void moveWithColor(final Point target, final int color){

        Point start = GameController.getInstance().getScreenCenter();

        ObjectAnimator moveAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(X, start.x ,target.x),
                PropertyValuesHolder.ofFloat(Y, start.y, target.y));
        moveAnimator.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        // before() runs the scale-up only once the 300 ms move ends, so with its 50 ms delay and
        // 100 ms duration the sequence lasts about 450 ms.
        animatorSet.play(moveAnimator).before(createScaleUpAnimator());
        animatorSet.start();

        setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public void animateTo(final Point target,
                          boolean scaleDown,
                          boolean scaleUp,
                          boolean waitsLonger,
                          final int color) {

        // With a single value per property, the move starts from the view's current X and Y rather
        // than from a fixed start point.
        final ObjectAnimator moveAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(X, target.x),
                PropertyValuesHolder.ofFloat(Y, target.y));
        moveAnimator.setDuration(250);
        moveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Blanking the face as the move begins keeps the old number from travelling with
                // the die.
                showFace(0);
                setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        // With neither scale flag the move starts at once with no delay, and scheduleAutoRoll is
        // never called.
        if (!scaleDown && !scaleUp) {
            moveAnimator.start();
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();

        // move
        if (scaleDown)
            animatorSet.play(moveAnimator).with(createScaleDownAnimator());

        // scale up
        if (scaleUp) {
            animatorSet.play(createScaleUpAnimator()).after(moveAnimator);
        }

        // Example with waitsLonger and scaleUp: 500 ms delay, then the 250 ms move, then a 50 ms
        // delay and 100 ms growth, so scheduleAutoRoll fires at about 900 ms.
        animatorSet.setStartDelay(waitsLonger ? 500 : 50);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                GameController.getInstance().scheduleAutoRoll();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    public void roll() {
        // nextInt(6) yields 0 to 5, so adding 1 gives 1 to 6.
        value = random.nextInt(6) + 1;
        showFace(value);
        GameController.getInstance().playSound(0);
    }

    public void playScaleUp() {
        createScaleUpAnimator().start();
    }

    public void playScaleDown() {
        createScaleDownAnimator().start();
    }

    public void resetPosition() {
        // The target is the current player's dice point, so the result depends on whose turn the
        // controller reports.
        Point init = GameController.getInstance().board.getDicePoint(GameController.getInstance().getCurrentPlayer().index);

        ObjectAnimator moveAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(X, init.x),
                PropertyValuesHolder.ofFloat(Y, init.y));
        // A 1 ms duration makes this an almost instant jump.
        moveAnimator.setDuration(1);
        moveAnimator.start();
    }

    private void showFace(int value) {
        int faceId;
        switch (value) {
            case 0: faceId = R.drawable.dice_empty; break;
            case 1: faceId = R.drawable.dice_1; break;
            case 2: faceId = R.drawable.dice_2; break;
            case 3: faceId = R.drawable.dice_3; break;
            case 4: faceId = R.drawable.dice_4; break;
            case 5: faceId = R.drawable.dice_5; break;
            case 6: faceId = R.drawable.dice_6; break;
            // Values outside 0 to 6 leave the current image unchanged.
            default: return;
        }
        setImageResource(faceId);
    }

    private ObjectAnimator createScaleUpAnimator() {
        //放大色子
        ObjectAnimator scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1.65f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1.65f));

        scaleUpAnimator.setDuration(100);
        scaleUpAnimator.setStartDelay(50);

        return scaleUpAnimator;
    }

    private ObjectAnimator createScaleDownAnimator() {
        //縮小色子
        ObjectAnimator scaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f));

        scaleDownAnimator.setDuration(100);
        scaleDownAnimator.setStartDelay(50);

        return scaleDownAnimator;
    }
}
