/*
 * Keeps the account's favourite subreddits in memory as a StringSortList and stores them as one
 * comma-joined string under "user_favorites" in the account preferences. The list is read once,
 * when the singleton is built, and every change writes the whole list back. Add, addAll, clear and
 * a successful remove post a FavouritesChangedEvent. When the user is logged in, add and remove of
 * a name that is not a multireddit also submit a SubredditTask, with 0 for add and 1 for remove.
 */
package app.manager;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import org.apache.commons.lang3.StringUtils;

import bus.BusProvider;
import app.debug.Logger;
import app.events.FavouritesChangedEvent;
import app.fonts.SubredditUtils;
import app.helpers.PreferenceHelper;
import app.net.requests.RequestHelper;
import app.request.SubredditTask;
import app.ui.StringSortList;

public final class FavouriteSubredditManager {

    /**
     * Package-visible alias for getPrefsKey; the background thread in save uses it to open the
     * same preferences that load reads.
     */
    static String getPreferenceName() {
        return getPrefsKey();
    }

    private static final Object lock = new Object();

    private static FavouriteSubredditManager instance;

    private StringSortList favourites;

    public static FavouriteSubredditManager getInstance() {
        // Logs on every call, including calls that return the cached instance.
        Logger.logDebug("GETTING FAV");
        // Creation happens under the lock, so concurrent first callers share one instance, and
        // load runs only once.
        synchronized (lock) {
            if (instance == null) {
                instance = new FavouriteSubredditManager();
            }

            return instance;
        }
    }

    private static String getPrefsKey() {
        return "FavouriteSubredditManager";
    }

    private FavouriteSubredditManager() {
        load();
    }

    public void add(final String subName) {
        // Sorting a copy and comparing it with the live list shows whether the list is currently
        // in default order. For example, [a, c] is already sorted, so after adding b it is
        // re-sorted to [a, b, c]. A custom order such as [c, a] is not re-sorted, and the new name
        // stays wherever addIfAbsent puts it.
        StringSortList test = new StringSortList(favourites.toStringArray());
        test.sortWithMode(StringSortList.MODE_DEFAULT);

        boolean sort = test.equals(favourites);

        favourites.addIfAbsent(subName);

        if (sort) {
            favourites.sortWithMode(StringSortList.MODE_DEFAULT);
        }

        // The event is posted before the network request and before the list is written out.
        BusProvider.getInstance().post(new FavouritesChangedEvent());

        if (AccountSingleton.getInstance().isLoggedIn() && !SubredditUtils.isMultireddit(subName)) {
            SubredditTask subredditTask = new SubredditTask(RedditApplication.getContext(), 0, subName, null, null);
            RequestHelper.submitRequest(RedditApplication.getContext(), subredditTask);
        }

        save();
    }

    public void addAll(final StringSortList favourites) {
        // Only a list that was empty before the call is sorted; adding to a non-empty list keeps
        // its existing order.
        boolean sort = this.favourites.isEmpty();

        this.favourites.addAllFromList(favourites);

        if (sort) {
            this.favourites.sortWithMode(StringSortList.MODE_DEFAULT);
        }

        BusProvider.getInstance().post(new FavouritesChangedEvent());

        save();
    }

    public void clear() {
        favourites.clear();
        BusProvider.getInstance().post(new FavouritesChangedEvent());

        save();
    }

    public StringSortList getFavourites() {
        return favourites;
    }

    public boolean isFavourite(final String subName) {
        return favourites.contains(subName);
    }

    public void load() {
        // StringUtils.split returns null for a null input and treats adjacent commas as one
        // separator, so a stored "a,,b" loads as [a, b].
        String storedFavourites = PreferenceHelper.getAccountPreferences(getPrefsKey()).getString("user_favorites", null);
        favourites = new StringSortList(StringUtils.split(storedFavourites, ","));
    }

    public void remove(final String subName) {
        // The return value of removeIgnoreCase decides everything that follows; if no entry
        // matched, no event is posted, no request is sent and nothing is saved.
        boolean isFavourite = favourites.removeIgnoreCase(subName);

        if (isFavourite) {
            BusProvider.getInstance().post(new FavouritesChangedEvent());

            // If this isn't a multireddit, remove it from the server
            if (AccountSingleton.getInstance().isLoggedIn() && !SubredditUtils.isMultireddit(subName)) {
                SubredditTask subredditTask = new SubredditTask(RedditApplication.getContext(), 1, subName, null, null);
                RequestHelper.submitRequest(RedditApplication.getContext(), subredditTask);
            }

            save();
        }
    }

    public void save() {
        // Joins the names with commas and no trailing separator, so [a, b] becomes "a,b" and an
        // empty list becomes "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < favourites.size(); i++) {
            builder.append(favourites.get(i));
            if (i + 1 < favourites.size()) {
                builder.append(",");
            }
        }

        // The string is built on the calling thread, so the write stores the list as it was when
        // save was called; only the preference write runs on a new thread.
        new Thread() {
            @Override
            public void run() {
                PreferenceHelper.getAccountPreferences(getPreferenceName()).edit().putString("user_favorites", builder.toString()).apply();
            }
        }.start();

    }

    public void replaceAll(final StringSortList favourites) {
        // Unlike add and clear, this posts no FavouritesChangedEvent and does not sort; it keeps
        // the order of the given list.
        this.favourites.clear();
        this.favourites.addAllFromList(favourites);

        save();
    }

    public void toggle(String subName) {
        // Membership is checked with contains, while remove matches ignoring case.
        if (isFavourite(subName)) {
            remove(subName);
        } else {
            add(subName);
        }
    }
}
