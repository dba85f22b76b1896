package settings;

import android.content.Context;

import com.jalvavik.reddit_sync.singleton.UiSingleton;

/**
 * The post list's layout (the UI mode of UiSingleton: 0 list, 1 compact, 2 smaller cards,
 * 3 small cards, 4 cards, 5 slides...) as the layout screens read and change it.
 */
public final class LayoutUtils {
    private static final LayoutUtils INSTANCE = new LayoutUtils();

    /** A default view picked but not saved yet; -1 when none. */
    private int pendingView = -1;

    private LayoutUtils() {
    }

    public static LayoutUtils getInstance() {
        return INSTANCE;
    }

    public static LayoutUtils getInstance(Context context) {
        return INSTANCE;
    }

    public static LayoutUtils from(Context context) {
        return INSTANCE;
    }

    /** Columns of the post list for a layout in the given orientation. */
    public static int getColumnCount(Context context, int layoutType, boolean landscape) {
        return UiSingleton.getColumnCount(layoutType, landscape);
    }

    public int getPostLayout() {
        return UiSingleton.getInstance().getUiMode();
    }

    public boolean isCardLayout() {
        return UiSingleton.isCards(getPostLayout());
    }

    public int getDefaultUiMode() {
        return getPostLayout();
    }

    public void setDefaultUiMode(int uiMode) {
        UiSingleton.getInstance().setUiMode(uiMode);
    }

    public int getDefaultView() {
        return pendingView >= 0 ? pendingView : getPostLayout();
    }

    /** Picks the default view; save() stores it. */
    public void setDefaultView(int view) {
        pendingView = view;
    }

    public void save() {
        if (pendingView >= 0) {
            setDefaultUiMode(pendingView);
            pendingView = -1;
        }
    }
}
