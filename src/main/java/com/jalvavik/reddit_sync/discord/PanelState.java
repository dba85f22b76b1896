package com.jalvavik.reddit_sync.discord;

/**
 * States that OverlappingPanelsLayout reports. Its panel-state listeners hear Opened or Closed as a
 * side panel opens or closes; the state-change listener hears the Edge whose panel was just
 * hidden. Position is where one side panel rests.
 */
public abstract class PanelState {

    private PanelState() {
    }

    /** A side panel is open. */
    public static final class Opened extends PanelState {
        public static final Opened INSTANCE = new Opened();

        private Opened() {
        }
    }

    /** Both side panels are closed: the center panel shows alone. */
    public static final class Closed extends PanelState {
        public static final Closed INSTANCE = new Closed();

        private Closed() {
        }
    }

    /** The side a panel sits on. */
    public static final class Edge extends PanelState {
        public static final Edge START = new Edge();
        public static final Edge END = new Edge();

        private Edge() {
        }
    }

    /** Where one side panel rests. */
    public enum Position {
        OPEN,
        CLOSED
    }
}
