/*
 * Provides a method that takes three strings and does nothing with them.
 */
package app.helpers;

public final class NoOps {
    public static void noOp(String s1, String s2, String s3) {

    }
}
