package drabenor

import androidx.room.RoomDatabase
import androidx.room.i_2
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class CoroutinesRoom {
    companion object {
        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            callable: Callable<R>
        ): R = if (db.isOpen && db.inTransaction()) {
            callable.call()
        } else {
            // A running transaction's dispatcher wins over the database dispatchers.
            val context = coroutineContext[TransactionElement]?.transactionDispatcher
                ?: if (inTransaction) i_2.b(db)
                else i_2.a(db)
            withContext(context) {
                callable.call()
            }
        }
    }
}
