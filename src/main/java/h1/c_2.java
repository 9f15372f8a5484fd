package h1;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Room's DBUtil under the short name the generated DAO code uses (Java has no import alias): b() is
 * query.
 */
public final class c_2 {
  private c_2() {
  }

  public static Cursor b(final RoomDatabase database, final SupportSQLiteQuery query,
      final boolean maybeCopy, final CancellationSignal signal) {
    return DBUtil.query(database, query, maybeCopy, signal);
  }
}
