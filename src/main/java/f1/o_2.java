package f1;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Room's SharedSQLiteStatement under the short name and short member names that the generated DAO
 * code uses (Java has no import alias): d() is createQuery, a() acquire, f() release.
 */
public abstract class o_2 extends SharedSQLiteStatement {
  public o_2(final RoomDatabase database) {
    super(database);
  }

  public abstract String d();

  @Override
  protected final String createQuery() {
    return d();
  }

  public i1.k_2 a() {
    return new i1.k_2(acquire());
  }

  public void f(final i1.k_2 statement) {
    release(statement.statement);
  }
}
