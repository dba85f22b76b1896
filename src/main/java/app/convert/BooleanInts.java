package app.convert;

/** Flags as the database stores them: 1 for true, 0 for false. */
public final class BooleanInts {
    private BooleanInts() {
    }

    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }
}
