/*
 * Supplies a Logger for a given name; implementations decide whether loggers are shared.
 */
package logging;

public interface LoggerFactory {
    Logger getLogger(String name);
}
