package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvavik.reddit_sync.ui.views.util.CommentRowHelper;

public class CommentRow extends LinearLayout implements CommentRowHelper.CommentRowHelperListener {

    CommentRowHelper commentRowHelper;

    public CommentRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        // setForceDarkAllowed only exists from API 29, so older devices must skip this call.
        if (Build.VERSION.SDK_INT >= 29) {
            setForceDarkAllowed(false);
        }

        // ViewGroups skip onDraw by default, so without this the helper would never paint the row.
        setWillNotDraw(false);
        setBaselineAligned(false);

        commentRowHelper = new CommentRowHelper(context, this, false);
    }

    public void setState(int index, int depth, boolean isReplyComment, boolean isCollapsedComment, boolean isNodeComment) {
        commentRowHelper.setState(index, depth, isReplyComment, isCollapsedComment, isNodeComment);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The helper paints first, so whatever super.onDraw and the children draw lands on top.
        commentRowHelper.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The helper gets the new size before the base class handles it.
        commentRowHelper.setSize(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
