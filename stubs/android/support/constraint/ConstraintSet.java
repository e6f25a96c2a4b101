// Stand-in for the support library's ConstraintSet over the RelativeLayout stand-in: it keeps the
// sizes and the edges pinned to the parent, and applies them as RelativeLayout layout params.
package android.support.constraint;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Records widths, heights and parent-pinned sides, then applyTo turns them into RelativeLayout
 * rules and margins on each view's existing layout params.
 */
public class ConstraintSet {

    public static final int PARENT_ID = 0;
    public static final int LEFT = 1;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;
    public static final int START = 6;
    public static final int END = 7;

    private final Map<Integer, Integer> widths = new LinkedHashMap<>();
    private final Map<Integer, Integer> heights = new LinkedHashMap<>();
    /** Each entry: view id, side, margin. */
    private final List<int[]> connections = new ArrayList<>();

    public void connect(int startID, int startSide, int endID, int endSide) {
        connect(startID, startSide, endID, endSide, 0);
    }

    /**
     * Unlike the library, which links startSide to endSide of endID, this stub ignores both and
     * pins startSide to the parent; sides applyTo has no case for are dropped.
     */
    public void connect(int startID, int startSide, int endID, int endSide, int margin) {
        connections.add(new int[]{startID, startSide, margin});
    }

    /** The width in pixels. */
    public void constrainWidth(int viewId, int width) {
        widths.put(viewId, width);
    }

    /** The height in pixels. */
    public void constrainHeight(int viewId, int height) {
        heights.put(viewId, height);
    }

    public void applyTo(ConstraintLayout layout) {
        for (Map.Entry<Integer, Integer> width : widths.entrySet())
            params(layout, width.getKey()).width = width.getValue();
        for (Map.Entry<Integer, Integer> height : heights.entrySet())
            params(layout, height.getKey()).height = height.getValue();
        for (int[] connection : connections) {
            RelativeLayout.LayoutParams params = params(layout, connection[0]);
            int margin = connection[2];
            switch (connection[1]) {
                case LEFT:
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.leftMargin = margin;
                    break;
                case TOP:
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.topMargin = margin;
                    break;
                case BOTTOM:
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.bottomMargin = margin;
                    break;
                case START:
                    params.addRule(RelativeLayout.ALIGN_PARENT_START);
                    params.setMarginStart(margin);
                    break;
                case END:
                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                    params.setMarginEnd(margin);
                    break;
            }
        }
    }

    /** The params of a child of the layout, with a new layout pass asked for. */
    private RelativeLayout.LayoutParams params(ConstraintLayout layout, int viewId) {
        View view = layout.findViewById(viewId);
        view.requestLayout();
        return (RelativeLayout.LayoutParams) view.getLayoutParams();
    }
}
