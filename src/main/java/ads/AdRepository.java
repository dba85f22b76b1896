package ads;

import com.android.volley.Response;

import app.net.requests.RequestHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds the latest ads in a static list. The single instance is created lazily under lock.
 */
public final class AdRepository {
    private static AdRepository instance = null;
    private static ArrayList<AmazonAd> ads;
    private static final Object lock = new Object();

    private AdRepository() {
        // This resets the static list. It runs once, because getInstance creates only one
        // instance.
        ads = new ArrayList<>();
    }

    /**
     * Get the ads stored in the repository
     *
     * @return The stored ads
     */
    private ArrayList<AmazonAd> getAds() {
        return ads;
    }

    /**
     * Get the repository instance
     *
     * @return The instance of the repository
     */
    public static AdRepository getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new AdRepository();
            }

            return instance;
        }
    }

    /**
     * Fetch the latest ads
     */
    public static void fetchAds() {
        AmazonAdRequest recycledItemsRequest = new AmazonAdRequest((Response.Listener<AmazonAd[]>) AdRepository::replaceAds);
        RequestHelper.enqueueRequest(recycledItemsRequest);
    }

    /**
     * Save the list of ads
     *
     * @param newAds A list of the latest ads
     */
    private static void replaceAds(AmazonAd[] newAds) {
        // Clearing first means the list holds only the latest response, and an empty response
        // empties it. This runs only on a successful response, so a failed fetch keeps the
        // previous ads.
        getInstance().getAds().clear();
        Collections.addAll(getInstance().getAds(), newAds);
    }
}
