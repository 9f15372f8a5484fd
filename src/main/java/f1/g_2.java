package f1;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/**
 * Room's CoroutinesRoom under the short name the generated DAO code uses (Java has no import
 * alias): a() is execute.
 */
public final class g_2 {
  private g_2() {
  }

  public static <R> Object a(final RoomDatabase database, final boolean inTransaction,
      final Callable<R> callable, final Continuation<? super R> continuation) {
    return CoroutinesRoom.execute(database, inTransaction, callable, continuation);
  }
}
