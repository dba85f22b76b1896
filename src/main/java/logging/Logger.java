/*
 * Levelled logging contract with an is-enabled check per level, plus message methods that take no
 * argument, one object, a throwable or a varargs array depending on the level, and getName for the
 * logger's own name.
 */
package logging;

public interface Logger {
    boolean isTraceEnabled();

    boolean isDebugEnabled();

    void trace(String message);

    void trace(String message, Object arg);

    void trace(String message, Throwable throwable);

    boolean isInfoEnabled();

    void info(String message, Object... args);

    String getName();

    boolean isWarnEnabled();

    void warn(String message);

    boolean isErrorEnabled();

    void error(String message, Object... args);

    void error(String message, Object arg);

    void debug(String message, Object arg);

    void debug(String message, Throwable throwable);

    void debug(String message);

    void info(String message);

    /**
     * A debug call with a single plain object binds to debug(String, Object), not this varargs
     * form.
     */
    void debug(String message, Object... args);

    void error(String message);
}
