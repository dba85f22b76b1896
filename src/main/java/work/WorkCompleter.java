package work;

/**
 * Settles one run of a worker: the worker's future gets its result from whichever of these is
 * called first by the steps of the run.
 */
public interface WorkCompleter {
    /** The run ended without doing its work. */
    void onFailure();

    /** The run ended; its work is done (or there was nothing to do). */
    void onFinished();
}
