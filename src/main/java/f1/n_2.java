package f1;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Room's RoomSQLiteQuery under the short name and short member names that the generated DAO code
 * uses (Java has no import alias): c() is acquire, Q/q0/x bindNull/bindLong/bindString, g()
 * release.
 */
public final class n_2 implements SupportSQLiteQuery {
  private final RoomSQLiteQuery query;

  private n_2(final RoomSQLiteQuery query) {
    this.query = query;
  }

  public static n_2 c(final String sql, final int argumentCount) {
    return new n_2(RoomSQLiteQuery.acquire(sql, argumentCount));
  }

  public void Q(final int index) {
    query.bindNull(index);
  }

  public void q0(final int index, final long value) {
    query.bindLong(index, value);
  }

  public void x(final int index, final String value) {
    query.bindString(index, value);
  }

  public void g() {
    query.release();
  }

  @Override
  public String getSql() {
    return query.getSql();
  }

  @Override
  public void bindTo(final SupportSQLiteProgram statement) {
    query.bindTo(statement);
  }

  @Override
  public int getArgCount() {
    return query.getArgCount();
  }
}
