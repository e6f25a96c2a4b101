/*
 * Keeps reusable ScaleSquareView squares inside one ConstraintLayout, split between an available
 * list and an in-use list. obtain moves the head of the available list to in-use, and creates a
 * square only when none is free; recycle and recycleAt move squares back. Six squares are made up
 * front, each sized to twice the board's square size from GameController, so the board must be set
 * before construction.
 */
package com.miberio.ludomaster2bingstar;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SquarePool {
    private List<ScaleSquareView> availableViews = new ArrayList<>();
    private List<ScaleSquareView> inUseViews = new ArrayList<>();
    private Context context;
    private ConstraintLayout layout;

    public SquarePool(Context context, ConstraintLayout layout)
    {
        this.context = context;
        this.layout = layout;

        // pre-create six squares
        for (int i = 0; i < 6; ++i) {
            createView();
        }
    }

    private void createView()
    {
        ScaleSquareView square = new ScaleSquareView(context, null);
        // Ids count up from 2001 by the total number of squares: the six pre-created ones get 2001
        // to 2006 and the next one 2007. The total never shrinks, so the ids stay distinct.
        square.setId(availableViews.size() + 2000 + inUseViews.size() + 1);
        layout.addView(square);
        int sideLength = GameController.getInstance().board.getSquareSize() * 2;
        ConstraintSet constraint = new ConstraintSet();
        constraint.constrainHeight(square.getId(), sideLength);
        constraint.constrainWidth(square.getId(), sideLength);
        constraint.applyTo(layout);
        square.setVisibility(View.INVISIBLE);
        availableViews.add(square);
    }

    public void releaseAll()
    {
        // Walks backwards so that removing entry i does not shift the entries still to visit.
        for (int i = inUseViews.size() - 1; i >= 0; --i) {
            inUseViews.get(i).cancelAnimation();
            recycleAt(i);
        }
    }

    public void setViewSize(int length)
    {
        // Every square is moved back to available first, so all of them get the new size.
        releaseAll();
        for (int i = 0; i < availableViews.size(); ++i) {
            ScaleSquareView view = availableViews.get(i);
            ConstraintSet constraint = new ConstraintSet();
            constraint.constrainHeight(view.getId(), length);
            constraint.constrainWidth(view.getId(), length);
            constraint.applyTo(layout);
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void recycle(ScaleSquareView view)
    {
        // no need to re-update the constraints, since they're the same size every time
        int index = inUseViews.indexOf(view);
        // A view that is not in use is ignored, so recycling it twice adds it only once.
        if (index > -1) {
            availableViews.add(view);
            inUseViews.remove(index);
        }
    }

    public ScaleSquareView obtain()
    {
        // The pool grows by one only when it is empty, and it never shrinks.
        if (availableViews.size() == 0) createView();
        ScaleSquareView view = availableViews.get(0);
        inUseViews.add(view);
        availableViews.remove(0);
        return view;
    }

    public void recycleAt(int index)
    {
        // There is no bounds check, so index must lie within inUseViews.
        availableViews.add(inUseViews.get(index));
        inUseViews.remove(index);
    }

}
