package com.jalvavik.reddit_sync.discord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Three panels stacked in one frame: its children in order are the start panel, the center panel
 * and the end panel. Opening a side panel slides the center panel aside by that panel's width and
 * shows it; closing slides the center back and hides both side panels.
 */
public class OverlappingPanelsLayout extends FrameLayout {

    /** Whether the side panels may be opened. */
    public enum LockMode {
        UNLOCKED,
        LOCKED
    }

    /** Hears Opened or Closed whenever a side panel opens or closes. */
    public interface PanelStateListener {
        void onPanelStateChange(PanelState newState);
    }

    /** Hears the Edge of a side panel that was just closed. */
    public interface OnPanelStateChangeListener {
        void onPanelStateChanged(PanelState newState);
    }

    private final List<PanelStateListener> panelStateListeners = new ArrayList<>();
    private OnPanelStateChangeListener stateChangeListener;
    private LockMode lockMode = LockMode.UNLOCKED;
    private PanelState.Position startPanelState = PanelState.Position.CLOSED;
    private PanelState.Position endPanelState = PanelState.Position.CLOSED;

    public OverlappingPanelsLayout(Context context) {
        super(context);
    }

    public OverlappingPanelsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPanelStateListener(PanelStateListener listener) {
        panelStateListeners.add(listener);
    }

    public void setPanelStateListener(OnPanelStateChangeListener listener) {
        stateChangeListener = listener;
    }

    public void setLockMode(LockMode lockMode) {
        this.lockMode = lockMode;
    }

    public PanelState.Position getStartPanelState() {
        return startPanelState;
    }

    public PanelState.Position getEndPanelState() {
        return endPanelState;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        layoutPanels();
    }

    public void openStartPanel() {
        if (lockMode == LockMode.LOCKED || startPanelState == PanelState.Position.OPEN) {
            return;
        }
        closeEnd();
        startPanelState = PanelState.Position.OPEN;
        layoutPanels();
        notifyState(PanelState.Opened.INSTANCE);
    }

    public void openEndPanel() {
        if (lockMode == LockMode.LOCKED || endPanelState == PanelState.Position.OPEN) {
            return;
        }
        closeStart();
        endPanelState = PanelState.Position.OPEN;
        layoutPanels();
        notifyState(PanelState.Opened.INSTANCE);
    }

    /** Closes whichever side panel is open; nothing happens when both are closed. */
    public void closePanels() {
        boolean closed = closeStart() | closeEnd();
        layoutPanels();
        if (closed) {
            notifyState(PanelState.Closed.INSTANCE);
        }
    }

    private boolean closeStart() {
        if (startPanelState != PanelState.Position.OPEN) {
            return false;
        }
        startPanelState = PanelState.Position.CLOSED;
        if (stateChangeListener != null) {
            stateChangeListener.onPanelStateChanged(PanelState.Edge.START);
        }
        return true;
    }

    private boolean closeEnd() {
        if (endPanelState != PanelState.Position.OPEN) {
            return false;
        }
        endPanelState = PanelState.Position.CLOSED;
        if (stateChangeListener != null) {
            stateChangeListener.onPanelStateChanged(PanelState.Edge.END);
        }
        return true;
    }

    private void notifyState(PanelState state) {
        for (PanelStateListener listener : new ArrayList<>(panelStateListeners)) {
            listener.onPanelStateChange(state);
        }
    }

    /** Shows the open side panel, hides the other, and slides the center panel aside. */
    private void layoutPanels() {
        View start = getChildCount() > 0 ? getChildAt(0) : null;
        View center = getChildCount() > 1 ? getChildAt(1) : null;
        View end = getChildCount() > 2 ? getChildAt(2) : null;
        boolean startOpen = startPanelState == PanelState.Position.OPEN;
        boolean endOpen = endPanelState == PanelState.Position.OPEN;
        if (start != null && center != null) {
            start.setVisibility(startOpen ? VISIBLE : INVISIBLE);
        }
        if (end != null) {
            end.setVisibility(endOpen ? VISIBLE : INVISIBLE);
        }
        if (center != null) {
            float shift = 0;
            if (startOpen && start != null) {
                shift = start.getWidth();
            } else if (endOpen && end != null) {
                shift = -end.getWidth();
            }
            center.setTranslationX(shift);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutPanels();
    }
}
