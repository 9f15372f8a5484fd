package h1;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

/**
 * Room's CursorUtil under the short name the generated DAO code uses (Java has no import alias):
 * e() is getColumnIndexOrThrow.
 */
public final class b_2 {
  private b_2() {
  }

  public static int e(final Cursor cursor, final String name) {
    return CursorUtil.getColumnIndexOrThrow(cursor, name);
  }
}
