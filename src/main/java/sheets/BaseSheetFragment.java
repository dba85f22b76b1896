package sheets;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomSheetFragment;

/**
 * Bottom sheet about one subreddit or user, whose layout is given in getLayoutResId.
 */
public abstract class BaseSheetFragment extends BottomSheetFragment {
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    /**
     * The user name the sheet was opened with.
     */
    public String getUser() {
        return getArgument();
    }
}
