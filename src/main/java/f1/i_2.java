package f1;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room's EntityInsertionAdapter under the short name and short member names that the generated DAO
 * code uses (Java has no import alias): d() is createQuery, g() bind, j()/h() insert, k()
 * insertAndReturnId.
 */
public abstract class i_2<T> extends EntityInsertionAdapter<T> {
  public i_2(final RoomDatabase database) {
    super(database);
  }

  public abstract String d();

  public abstract void g(i1.k_2 statement, T entity);

  @Override
  protected final String createQuery() {
    return d();
  }

  @Override
  protected final void bind(final SupportSQLiteStatement statement, final T entity) {
    g(new i1.k_2(statement), entity);
  }

  public final void j(final T[] entities) {
    insert(entities);
  }

  public final void h(final Iterable<? extends T> entities) {
    insert(entities);
  }

  public final long k(final T entity) {
    return insertAndReturnId(entity);
  }
}
