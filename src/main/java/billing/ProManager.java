package billing;

import com.jalvavik.reddit_sync.RedditApplication;

import account.AccountUtils;
import ads.AdsChecker;

/** Whether the user has paid: the "remove ads" product or Ultra is really stored as bought. */
public final class ProManager {

    private static final ProManager INSTANCE = new ProManager();

    private ProManager() {
    }

    public static ProManager getInstance() {
        return INSTANCE;
    }

    public boolean isPro() {
        return AdsChecker.isAdFree(RedditApplication.getContext()) || AccountUtils.hasPurchase();
    }
}
