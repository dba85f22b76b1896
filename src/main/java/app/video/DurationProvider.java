/*
 * Contract with one method, getDuration2, which returns an int.
 */
package app.video;

public interface DurationProvider {
  int getDuration2();
}
