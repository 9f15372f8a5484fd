package f1;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room's EntityDeletionOrUpdateAdapter under the short name and short member names that the
 * generated DAO code uses (Java has no import alias): d() is createQuery, g() bind.
 */
public abstract class h_2<T> extends EntityDeletionOrUpdateAdapter<T> {
  public h_2(final RoomDatabase database) {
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
}
