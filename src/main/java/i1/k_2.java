package i1;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room's SupportSQLiteStatement under the short name and short member names that the generated DAO
 * code calls (Java has no import alias); each member forwards to the call named beside it.
 */
public final class k_2 {
  public final SupportSQLiteStatement statement;

  public k_2(final SupportSQLiteStatement statement) {
    this.statement = statement;
  }

  /** bindNull */
  public void Q(final int index) {
    statement.bindNull(index);
  }

  /** bindLong */
  public void q0(final int index, final long value) {
    statement.bindLong(index, value);
  }

  /** bindDouble */
  public void T(final int index, final double value) {
    statement.bindDouble(index, value);
  }

  /** bindString */
  public void x(final int index, final String value) {
    statement.bindString(index, value);
  }

  /** executeUpdateDelete */
  public int K() {
    return statement.executeUpdateDelete();
  }
}
