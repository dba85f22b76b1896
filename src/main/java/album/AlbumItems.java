package album;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The images of a cached album, each cached string split into its image url and its gallery id
 * (the image's name in the url's last path segment, without extension, as the gallery pages know
 * it).
 */
public class AlbumItems {

    /** One image of the album. */
    public static final class Item {
        private final String url;
        private final String galleryId;

        Item(String url, String galleryId) {
            this.url = url;
            this.galleryId = galleryId;
        }

        public String getUrl() {
            return url;
        }

        public String getGalleryId() {
            return galleryId;
        }
    }

    private final List<Item> items = new ArrayList<>();

    public AlbumItems(String[] cachedUrls) {
        for (String cached : cachedUrls) {
            String url = StringUtils.trimToEmpty(cached);
            String name = StringUtils.substringAfterLast(
                    StringUtils.substringBefore(StringUtils.substringBefore(url, "?"), "#"), "/");
            String galleryId = name.contains(".") ? StringUtils.substringBeforeLast(name, ".") : name;
            items.add(new Item(url, galleryId));
        }
    }

    public int size() {
        return items.size();
    }

    public Item get(int index) {
        return items.get(index);
    }
}
