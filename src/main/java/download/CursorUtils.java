package download;

import com.google.android.exoplayer2.offline.DownloadCursor;

/**
 * Cursor utility methods.
 */
public final class CursorUtils {

  /**
   * Returns whether the cursor is pointing to the position before the first row.
   */
  public static boolean isBeforeFirst(DownloadCursor cursor) {
    // An empty cursor counts as both before the first row and after the last, so either check ends
    // a loop over zero rows.
    if (cursor.getCount() == 0) {
      return true;
    }
    // Position -1 is the slot before row 0.
    return cursor.getPosition() == -1;
  }

  /**
   * Returns whether the cursor is pointing to the position after the last row.
   */
  public static boolean isAfterLast(DownloadCursor cursor) {
    if (cursor.getCount() == 0) {
      return true;
    }
    // Past the end the position equals the count, e.g. 3 for rows 0 to 2.
    return cursor.getPosition() == cursor.getCount();
  }

  /**
   * Returns whether the cursor is pointing to the first row.
   */
  public static boolean isFirst(DownloadCursor cursor) {
    return cursor.getPosition() == 0 && cursor.getCount() != 0;
  }

  /**
   * Returns whether the cursor is pointing to the last row.
   */
  public static boolean isLast(DownloadCursor cursor) {
    int count = cursor.getCount();
    // The count check matters: with count 0, count - 1 is -1, which would match the before-first
    // position.
    return cursor.getPosition() == count - 1 && count != 0;
  }

  /**
   * Move the cursor to the first row.
   *
   * @return Whether the cursor was moved successfully.
   */
  public static boolean moveToFirst(DownloadCursor cursor) {
    return cursor.moveToPosition(0);
  }

  /**
   * Move the cursor to the next row.
   *
   * @return Whether the cursor was moved successfully.
   */
  public static boolean moveToNext(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getPosition() + 1);
  }

  /**
   * Move the cursor to the previous row.
   *
   * @return Whether the cursor was moved successfully.
   */
  public static boolean moveToPrevious(DownloadCursor cursor) {
    return cursor.moveToPosition(cursor.getPosition() - 1);
  }

  /**
   * Move the cursor to the last row.
   *
   * @return Whether the cursor was moved successfully.
   */
  public static boolean moveToLast(DownloadCursor cursor) {
    // On an empty cursor this asks for position -1.
    return cursor.moveToPosition(cursor.getCount() - 1);
  }
}
