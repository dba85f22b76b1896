package app.ratelimit;

/**
 * Seven independent flags, all false by default. No meaning is attached to them here.
 */
public class CacheFlags {

    public boolean first;
    public boolean second;
    public boolean third;
    public boolean fourth;
    public boolean fifth;
    public boolean sixth;
    public boolean seventh;

}
