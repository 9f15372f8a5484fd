@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package drabenor

import androidx.room.RoomDatabase
import androidx.room.TransactionElement
import androidx.room.getQueryDispatcher
import androidx.room.transactionDispatcher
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
                ?: if (inTransaction) db.transactionDispatcher
                else db.getQueryDispatcher()
            withContext(context) {
                callable.call()
            }
        }
    }
}
