/*
 * Contract with one method, isVisible, which returns a boolean.
 */
package app.video;

public interface VisibilityAware {
  boolean isVisible();
}
