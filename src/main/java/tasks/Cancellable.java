package tasks;

/**
 * Work that can be stopped before it finishes (a load started for a view that is recycled).
 */
public interface Cancellable {
    void cancel();
}
