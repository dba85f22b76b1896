/*
 * Contract with one no-argument method, refresh, for implementers to define.
 */
package app.video;

public interface Refreshable {
  void refresh();
}
