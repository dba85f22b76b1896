/*
 * Contract with one callback, onToggle, which receives a boolean flag.
 */
package app.video;

public interface Toggleable {
  void onToggle(boolean enabled);
}
