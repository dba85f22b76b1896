package ads;

/**
 * One product ad from the ad list (AmazonAdRequest): title, link, thumbnail with its size, price.
 */
public class AmazonAd {
    public final String title;
    public final String url;
    public final String thumbnail;
    public final int thumbnailWidth;
    public final int thumbnailHeight;
    public final String price;

    public AmazonAd(String title, String url, String thumbnail, int thumbnailWidth, int thumbnailHeight, String price) {
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
        this.thumbnailWidth = thumbnailWidth;
        this.thumbnailHeight = thumbnailHeight;
        this.price = price;
    }
}
