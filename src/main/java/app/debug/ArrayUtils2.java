/*
 * Array helpers that accept null: a null array counts as length 0, and so as empty.
 */
package app.debug;

import java.lang.reflect.Array;

public class ArrayUtils2 {

    public static int getLength(Object array) {
        return array == null ? 0 : Array.getLength(array);
    }

    public static boolean isEmpty(Object[] array) {
        return getLength(array) == 0;
    }
}
