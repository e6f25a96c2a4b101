package com.miberio.ludomaster2bingstar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * The 15 by 15 cell board, drawn as the largest square that fits above the banner. A cell is two
 * squares wide, so a pawn fills one. Places are worked out in squares for seat 0 (top-left) and
 * turned a quarter clockwise round the centre for each later seat.
 */
public class Board extends View {

    /**
     * Main-track position on which each seat's pawns enter, 13 apart.
     */
    public static final int[] START_POSITIONS = {0, 13, 26, 39};
    /**
     * Steps 1 to 51 go round the 52-cell main track, homeStretchStart to finishSteps - 1 up the
     * seat's home column, and finishSteps is the finish.
     */
    public static final int homeStretchStart = 52;
    public static final int finishSteps = 57;
    public static final int MAX_STEPS = finishSteps;

    private static final int TRACK_LENGTH = 52;
    private static final int SQUARES = 30;
    /**
     * Cell centres, in squares, of main-track positions 0 to 12: seat 0's quarter of the track.
     */
    private static final int[][] TRACK_QUARTER = {
            {3, 13}, {5, 13}, {7, 13}, {9, 13}, {11, 13}, {13, 11}, {13, 9}, {13, 7}, {13, 5},
            {13, 3}, {13, 1}, {15, 1}, {17, 1}
    };
    /**
     * Centres of the four pawn spots in seat 0's base, which spans squares 0 to 12.
     */
    private static final int[][] BASE_SPOTS = {{4, 4}, {8, 4}, {4, 8}, {8, 8}};
    private static final int BASE_CENTRE = 6;
    private static final int LIGHT = Color.rgb(240, 240, 240);

    private Paint paint = new Paint();
    private int squareSize;
    private int originX;
    private int originY;

    public Board(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateLayout();
    }

    /**
     * Turns a centre, in squares, a quarter clockwise round the board's centre once per seat.
     */
    private static Point rotate(int x, int y, int seat) {
        for (int i = 0; i < seat; i++) {
            int turned = SQUARES - y;
            y = x;
            x = turned;
        }
        return new Point(x, y);
    }

    /**
     * Top-left pixel of a two-square view centred on the given centre.
     */
    private Point toPixels(Point centre) {
        return new Point(originX + (centre.x - 1) * squareSize, originY + (centre.y - 1) * squareSize);
    }

    /**
     * Centre, in squares, of the seat's base.
     */
    private static Point baseCentre(int seat) {
        return rotate(BASE_CENTRE, BASE_CENTRE, seat);
    }

    private Point trackCentre(int position) {
        int[] cell = TRACK_QUARTER[position % 13];
        return rotate(cell[0], cell[1], position / 13);
    }

    /**
     * Home column cells run from square (3, 15) towards the centre; finishSteps is the last.
     */
    private Point homeCentre(int seat, int position) {
        return rotate(3 + 2 * (position - homeStretchStart), 15, seat);
    }

    /**
     * From base any value brings the pawn onto its seat's start position.
     */
    public int getStepPosition(Pawn piece, int steps) {
        if (piece.isInBase())
            return START_POSITIONS[piece.playerIndex];
        int target = piece.steps + steps;
        if (target >= homeStretchStart)
            return target;
        return (START_POSITIONS[piece.playerIndex] + target - 1) % TRACK_LENGTH;
    }

    /**
     * Position -1 is the pawn's base spot; home column and finish depend on the pawn's seat.
     */
    public Point getPositionPoint(Pawn piece, int position) {
        if (position == -1)
            return getBasePoint(piece.playerIndex, piece.index);
        if (position >= homeStretchStart)
            return toPixels(homeCentre(piece.playerIndex, position));
        return toPixels(trackCentre(position));
    }

    public Point getBasePoint(int seat, int pawnIndex) {
        return toPixels(rotate(BASE_SPOTS[pawnIndex][0], BASE_SPOTS[pawnIndex][1], seat));
    }

    /**
     * The dice stands in the middle of the seat's base, between its pawn spots.
     */
    public Point getDicePoint(int seat) {
        return toPixels(baseCentre(seat));
    }

    public Point getCornerPoint(int seat) {
        Point centre = baseCentre(seat);
        return new Point(originX + centre.x * squareSize, originY + centre.y * squareSize);
    }

    public int getSquareSize() {
        return squareSize;
    }

    /**
     * Fits the board into the screen above the banner, centred in the space left.
     */
    public void updateLayout() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int height = metrics.heightPixels - GameController.getInstance().getAdHeight();
        squareSize = Math.min(metrics.widthPixels, height) / SQUARES;
        originX = (metrics.widthPixels - squareSize * SQUARES) / 2;
        originY = (height - squareSize * SQUARES) / 2;
        invalidate();
    }

    private void drawCell(Canvas canvas, Point centre, int halfSize, int colour) {
        paint.setColor(colour);
        canvas.drawRect(originX + (centre.x - halfSize) * squareSize + 1,
                originY + (centre.y - halfSize) * squareSize + 1,
                originX + (centre.x + halfSize) * squareSize - 1,
                originY + (centre.y + halfSize) * squareSize - 1, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(originX, originY, originX + squareSize * SQUARES,
                originY + squareSize * SQUARES, paint);
        for (int position = 0; position < TRACK_LENGTH; position++)
            drawCell(canvas, trackCentre(position), 1, LIGHT);
        for (int seat = 0; seat < 4; seat++) {
            int colour = GameController.getInstance().getPlayerColor(seat);
            Point base = baseCentre(seat);
            // A light field inside the base keeps the pawns and the tinted dice in sight.
            drawCell(canvas, base, BASE_CENTRE, colour);
            drawCell(canvas, base, BASE_CENTRE - 2, LIGHT);
            for (int position = homeStretchStart; position <= finishSteps; position++)
                drawCell(canvas, homeCentre(seat, position), 1, colour);
        }
    }
}
