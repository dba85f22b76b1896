// Stand-in for androidx.core.util.Pair (AndroidX Core): two values held together, as first and
// second (also readable as a and b, the shortened field names some callers use).
package androidx.core.util;

import java.util.Objects;

public class Pair<F, S> {
    public final F first;
    public final S second;
    public final F a;
    public final S b;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
        this.a = first;
        this.b = second;
    }

    public static <A, B> Pair<A, B> create(A a, B b) {
        return new Pair<>(a, b);
    }

    /** The same two values as a framework Pair (for ActivityOptions shared elements). */
    public android.util.Pair<F, S> toFramework() {
        return new android.util.Pair<>(first, second);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) return false;
        Pair<?, ?> p = (Pair<?, ?>) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
