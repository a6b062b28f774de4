/*
 * Draws a grid of colored rounded cells on a transparent SurfaceView placed above other windows.
 * setBoard supplies the color grid, indexed [column][row], and the cells to mark with a select
 * icon. setSelection marks a rectangular block that is left undrawn and cleared to transparency.
 * Drawing runs both from onDraw and from a DrawThread that surfaceCreated starts and
 * surfaceDestroyed stops, so both paths call drawGrid on the same fields. On touch release, the
 * pixel position goes to the registered CellTouchListener.
 */
package com.jalbemex.ebf.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalbemex.brainteasers.R;

/**
 * View with colored rounded rectangles laid out in a grid
 *
 */

public class RectPanel extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Cells that get the select icon, matched with x as column and y as row; null entries are
     * skipped. It is read only while no selection block is active.
     */
    private Point[] selection;

    private Paint fillPaint;

    private Paint iconPaint;

    private RectF cellRect;

    private Paint thinStrokePaint;

    private Paint shadowPaint;

    private Paint strokePaint;

    private Paint clearPaint;

    /**
     * Cell colors indexed [column][row]; while it is null, drawGrid draws nothing.
     */
    private int[][] colorGrid;

    /**
     * 3 dp truncated to whole pixels, for example 4 at density 1.5. It sets the minimum margin
     * around the grid.
     */
    public float cellPadding;

    public boolean selectionActive;

    private int selStartX;

    private int selStartY;

    private int selEndX;

    private int selEndY;

    private float density;

    /**
     * 2 dp truncated like cellPadding; this space is left empty at the right and bottom of each
     * cell.
     */
    private float gapSize;

    private int strokeColor;

    private int strokeLightColor;

    /**
     * Arguments arrive as left column, right column, top row, bottom row, in that order, and both
     * ranges are inclusive.
     */
    public final void setSelection(int mTopLeftX, int mBottomRightX, int mTopLeftY, int mBottomRightY) {

        this.selStartX = mTopLeftX;
        this.selStartY = mTopLeftY;
        this.selEndX = mBottomRightX;
        this.selEndY = mBottomRightY;

        selectionActive = true;

        invalidate();

    }

    /**
     * Last touch position in view pixels, updated by every touch event.
     */
    private volatile int touchX = 20;

    private volatile int touchY = 20;

    private SurfaceHolder surfaceHolder;

    private DrawThread drawThread;

    private CellTouchListener touchListener;

    public RectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public RectPanel(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {

        try {
            density = getResources().getDisplayMetrics().density;
            cellPadding = (int) (3f * density);

            gapSize = (int) (2f * density);

            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(2f * density);
            strokePaint.setAntiAlias(true);
            strokeColor = getResources().getColor(R.color.stroke);

            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setAntiAlias(true);
            shadowPaint.setColor(strokeColor);

            strokePaint.setColor(strokeColor);

            thinStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            thinStrokePaint.setStyle(Paint.Style.STROKE);
            thinStrokePaint.setStrokeWidth(1f * density);
            thinStrokePaint.setAntiAlias(true);
            strokeLightColor = getResources().getColor(R.color.stroke_l);
            thinStrokePaint.setColor(strokeLightColor);

            clearPaint = new Paint();
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            cellRect = new RectF();

            // The transparent format together with setZOrderOnTop lets pixels erased by clearPaint
            // show what lies beneath the panel.
            surfaceHolder = getHolder();
            surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
            surfaceHolder.addCallback(this);

            // The thread is only created here; surfaceCreated starts it.
            drawThread = new DrawThread(RectPanel.this, surfaceHolder, this);

            iconPaint = new Paint();

            selectIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sel_icon);

            setZOrderOnTop(true);
            setFocusable(true);
            setFocusableInTouchMode(true);

        }
        catch (final Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * For each cell it draws a shadow and fill. Cells inside an active selection block are skipped
     * and the block is then cleared; when no block is active, select icons are overlaid instead.
     * Any exception is printed, leaving the frame as far as it was drawn.
     */
    public final void drawGrid(Canvas canvas) {

        int[][] colorGrid = this.colorGrid;

        try {

            if (colorGrid == null) {
                return;
            }

            // The snapshot keeps one frame consistent if setSelection runs mid-draw; a change is
            // detected at the end and another draw is requested.
            final boolean fadeInSelection = selectionActive;

            int mCols = this.colorGrid.length;
            // Rows come from the first column, so every column needs at least that many entries.
            // An empty outer array throws here, and the exception is caught below.
            int mRows = this.colorGrid[0].length;

            int width = getWidth();
            int height = getHeight();

            // cell size
            int mCellWidth = (int) (10 * (width - cellPadding * 2f) / (float) mCols) / 10;
            // Scaling by 10 before the int cast and dividing by 10 after floors each size to whole
            // pixels. A width of 480, padding of 4 and 5 columns give 944 / 10 = 94.
            int mCellHeight = (int) (10 * (height - cellPadding * 2f) / (float) mRows) / 10;

            // offset
            float left = ((width - mCols * mCellWidth) / 2f);
            // Leftover space is split evenly on both sides: 480 - 5 * 94 = 10 gives a left offset
            // of 5.
            float top = ((height - mRows * mCellHeight) / 2f);

            // The corner radius scales with cell size; 94 by 94 cells give about 13.4 px.
            float radius = (mCellWidth + mCellHeight) / 14f;

            float strokeWidth = thinStrokePaint.getStrokeWidth();

            int c, r;
            for (c = 0; c < mCols; c++) {

                for (r = 0; r < mRows; r++) {

                    if (fadeInSelection && c >= selStartX && c <= selEndX && r >= selStartY
                            && r <= selEndY) {
                        continue;
                    }

                    // The right and bottom edges stop gapSize plus the thin stroke width short of
                    // the next cell, which forms the visible gap.
                    cellRect.set(c * mCellWidth + left, r * mCellHeight + top, (c + 1) * mCellWidth
                            + left - gapSize - strokeWidth, (r + 1) * mCellHeight + top - gapSize
                            - strokeWidth);

                    fillPaint.setColor(this.colorGrid[c][r]);

                    // The rect is shifted one density unit down and right for a shadow in the
                    // stroke color, then shifted back so the fill leaves only the offset edge of
                    // the shadow visible.
                    cellRect.top += density;
                    cellRect.left += density;
                    cellRect.bottom += density;
                    cellRect.right += density;

                    canvas.drawRoundRect(cellRect, radius, radius, shadowPaint);

                    cellRect.top -= density;
                    cellRect.left -= density;
                    cellRect.bottom -= density;
                    cellRect.right -= density;

                    canvas.drawRoundRect(cellRect, radius, radius, fillPaint);

                    if (!fadeInSelection) {

                        boolean isSelected = false;

                        for (int i = 0; i < selection.length; i++) {
                            if (selection[i] != null && selection[i].x == c
                                    && selection[i].y == r) {
                                isSelected = true;
                                break;
                            }
                        }

                        if (isSelected) {
                            // The icon is centered in the cell at its own bitmap size, then nudged
                            // up and left by the stroke width.
                            canvas.drawBitmap(selectIcon,
                                    c * mCellWidth + left + (mCellWidth - selectIcon.getWidth())
                                            / 2f - strokeWidth,
                                    r * mCellHeight + top + (mCellHeight - selectIcon.getHeight())
                                            / 2f - strokeWidth,
                                    iconPaint);

                        }
                    }

                }
            }

            // clear the selected area

            if (fadeInSelection) {

                // The rect spans columns selStartX to selEndX and rows selStartY to selEndY,
                // widened by the stroke width. CLEAR mode erases it to transparent pixels.
                cellRect.set(left + selStartX * mCellWidth - strokeWidth, top + selStartY
                        * mCellHeight - strokeWidth, left + (selEndX + 1) * mCellWidth - gapSize
                        + strokeWidth, top + (selEndY + 1) * mCellHeight - gapSize + strokeWidth);

                canvas.drawRect(cellRect, clearPaint);

            }

            if (fadeInSelection != selectionActive) {
                postInvalidate();
            }

        }
        catch (final Exception e) {
            e.printStackTrace();
        }

    }

    private Bitmap selectIcon;

    public final void setTouchListener(CellTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Both arrays are stored as passed, so later changes by the caller appear in the next frame
     * drawn.
     */
    public final void setBoard(Point[] selection, int[][] colorGrid) {

        this.selection = selection;

        this.colorGrid = colorGrid;

        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The draw thread also renders the surface, separately from this call.
        drawGrid(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event updates the stored position, but only ACTION_UP reports it, so a listener
        // must be set before the first release. Returning true consumes the whole gesture so the
        // up event arrives.
        this.touchX = (int) event.getX();
        this.touchY = (int) event.getY();

        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchListener.onCellTouched(touchX, touchY);
        }

        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The running check keeps a live thread from being started twice.
        if (!drawThread.running) {
            // a finished thread cannot be started again
            if (drawThread.getState() == Thread.State.TERMINATED) {
                drawThread = new DrawThread(RectPanel.this, surfaceHolder, this);
            }
            drawThread.setRunning(true);
            drawThread.setPaused(false);
            drawThread.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Clearing paused as well releases a thread waiting in its pause loop, so it can see that
        // running is false and exit.
        drawThread.setRunning(false);
        drawThread.setPaused(false);

        boolean retry = true;

        // The join is retried after each interrupt until the thread has ended, so no draw touches
        // the surface after this method returns.
        while (retry) {

            try {
                drawThread.join();
                retry = false;
            }
            catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
