// Stand-in for androidx.collection.LruCache (AndroidX Collection): the framework LruCache.
package androidx.collection;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
