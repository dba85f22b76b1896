/*
 * Draws a comment row whose thread-depth decoration comes from a CommentRowHelper, with an
 * optional translucent link-colour overlay. update stores the highlight flag and passes depth and
 * collapsed state to the helper through setState. onSizeChanged gives the helper the row's size.
 * onDraw lets the helper paint before the layout's own drawing, and dispatchDraw paints the
 * highlight after the children so the overlay sits on top of them.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;

import com.jalvavik.reddit_sync.ui.views.util.CommentRowHelper;

import app.ui.MonetColors;

public class CommentRow extends LinearLayout implements CommentRowHelper.CommentRowHelperListener {

    CommentRowHelper commentRowHelper;
    boolean highlighted;
    final Paint highlightPaint = new Paint();

    public CommentRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Stops the system's force-dark mode, available from Android 10, from recolouring this
        // view's drawing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }

        // A LinearLayout skips onDraw by default; clearing the flag makes onDraw run so the helper
        // can paint.
        setWillNotDraw(false);
        setBaselineAligned(false);

        commentRowHelper = new CommentRowHelper(context, this, false);
        // The link colour at alpha 30 of 255, over the children of a highlighted row.
        highlightPaint.setColor(ColorUtils.setAlphaComponent(MonetColors.getLinkColorCurrent(), 30));
    }

    /** Binds the row to a comment: its nesting depth, whether it is expanded, and its highlight. */
    public void update(int depth, boolean expanded, boolean highlighted) {
        this.highlighted = highlighted;
        // Index 0, not a reply, not a node; collapsed is the inverse of expanded, so expanded=true
        // gives isCollapsedComment=false.
        setState(0, depth, false, !expanded, false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the highlight rectangle covers them rather than sitting
        // beneath them.
        super.dispatchDraw(canvas);
        if (highlighted) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), highlightPaint);
        }
    }

    public void setState(int index, int depth, boolean isReplyComment, boolean isCollapsedComment, boolean isNodeComment) {
        commentRowHelper.setState(index, depth, isReplyComment, isCollapsedComment, isNodeComment);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The helper paints first, so anything the LinearLayout draws in super.onDraw lands over
        // it.
        commentRowHelper.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The helper gets the new size before the superclass handles the change, so the next draw
        // uses current dimensions.
        commentRowHelper.setSize(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
