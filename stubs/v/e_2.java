// Stand-in for androidx.collection.LruCache under its shortened name (AndroidX Collection): the
// framework LruCache, with c = get, d = put, e = remove.
package v;

import android.util.LruCache;

public class e_2<K, V> extends LruCache<K, V> {
    public e_2(int maxSize) {
        super(maxSize);
    }

    public final V c(K key) { return get(key); }
    public final V d(K key, V value) { return put(key, value); }
    public final V e(K key) { return remove(key); }
}
