/*
 * Holds one compile-time int constant for other code to reference.
 */
package app.resources;

public final class ResourceIdHolderA {
  public static final int resourceId = 2130969521;
}
