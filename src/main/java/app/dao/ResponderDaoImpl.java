/*
 * Reads and writes the responder table of a Room database for one senior. It offers a batch
 * upsert, bulk deletes, and two LiveData queries that join responder with user, userrelation and
 * contact. The constructor builds the insertion adapters and shared prepared statements once, all
 * against the same database. Each write opens a transaction, marks it successful only after its
 * statement runs, and ends it in a finally block. Each LiveData query keeps one bound query alive,
 * re-runs it whenever a table it reads changes, and maps each cursor row by fixed column position
 * into a list item.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.JsonConverters;
import app.entity.EntityResponder;
import app.model.NonResponderListItem;
import app.model.ResponderListItem;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class ResponderDaoImpl implements ResponderDao {
  /**
   * Database that every adapter and statement below is bound to; transactions are begun and ended
   * on it.
   */
  private final RoomDatabase __db;

  private final JsonConverters __converter = new JsonConverters();

  /**
   * Builds and binds the upsert that insertAll hands whole lists to.
   */
  private final EntityInsertionAdapter<EntityResponder> __insertionAdapterOfEntityResponder;

  private final EntityDeletionOrUpdateAdapter<EntityResponder> __deletionAdapterOfEntityResponder;

  private final EntityDeletionOrUpdateAdapter<EntityResponder> __updateAdapterOfEntityResponder;

  /**
   * A shared statement compiles its SQL once and hands out the same statement object. Each acquire
   * must be paired with release, or the cached copy stays locked and later calls compile a new
   * one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySeniorId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRelativeId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByContactId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ResponderDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityResponder = new EntityInsertionAdapter<EntityResponder>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes a row that clashes on a unique key and writes this one, so
        // re-inserting an existing responder overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `responder` (`id`,`relative_id`,`contact_id`,`priority`,`senior_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final EntityResponder value) {
        // Positions 1 to 5 follow the column list in the query. relative_id and contact_id are
        // nullable and are bound as NULL when absent, e.g. a responder with only a contact gets
        // NULL at 2 and its contact id at 3.
        stmt.bindLong(1, value.getId());
        if (value.getRelativeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRelativeId());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getContactId());
        }
        stmt.bindLong(4, value.getPriority());
        stmt.bindLong(5, value.getSeniorId());
      }
    };
    this.__deletionAdapterOfEntityResponder = new EntityDeletionOrUpdateAdapter<EntityResponder>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `responder` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final EntityResponder value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEntityResponder = new EntityDeletionOrUpdateAdapter<EntityResponder>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail the statement and undo its changes, rather than
        // replace rows.
        return "UPDATE OR ABORT `responder` SET `id` = ?,`relative_id` = ?,`contact_id` = ?,`priority` = ?,`senior_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final EntityResponder value) {
        stmt.bindLong(1, value.getId());
        if (value.getRelativeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRelativeId());
        }
        if (value.getContactId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getContactId());
        }
        stmt.bindLong(4, value.getPriority());
        stmt.bindLong(5, value.getSeniorId());
        // The sixth placeholder is the WHERE id, bound to the same id as the SET, so the row is
        // matched by its current id.
        stmt.bindLong(6, value.getId());
      }
    };
    // These deletes have fixed text; where there is a placeholder, its argument is bound after
    // each acquire.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM responder WHERE responder.id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySeniorId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM responder where senior_id= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRelativeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM responder WHERE responder.relative_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByContactId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM responder WHERE responder.contact_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM responder";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<EntityResponder> entities,
      final Continuation<? super Unit> $completion) {
    // true runs the callable as a write on Room's transaction executor and suspends the caller
    // until it finishes; the returned Object is the coroutine result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // One transaction makes the batch all-or-nothing: if any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls every row back. An empty
        // list commits with no rows written.
        __db.beginTransaction();
        try {
          __insertionAdapterOfEntityResponder.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void deleteAll() {
    // Blocking variant that runs on the caller's thread; this check rejects the call when the
    // thread is inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block after it ends, so the
    // shared statement is given back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<NonResponderListItem>> getRelatives(final int seniorId) {
    // Selects the senior's relatives who are not yet responders for that senior. The subquery
    // keeps relative_id IS NOT NULL because NOT IN against a list holding a NULL matches no rows,
    // which would hide every relative once a contact-only responder exists.
    final String _sql = "\n"
            + "        SELECT userrelation.senior_id as \"seniorId\",\n"
            + "            user.id as \"relativeId\", user.first_name as \"relativeFirstName\", user.last_name as \"relativeLastName\",\n"
            + "            userrelation.seniors_admin as \"isAdmin\"\n"
            + "        FROM userrelation\n"
            + "            JOIN user ON userrelation.relative_id=id\n"
            + "        WHERE userrelation.senior_id = ? AND relative_id NOT IN (\n"
            + "            SELECT relative_id\n"
            + "            FROM responder\n"
            + "            WHERE responder.senior_id =? AND responder.relative_id IS NOT NULL\n"
            + "        )\n"
            + "    ";
    // 2 is the placeholder count; both take the same seniorId, one for the outer WHERE and one for
    // the subquery.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seniorId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, seniorId);
    // Re-runs whenever userrelation, user or responder changes, so the list follows responders
    // being added or removed; false means it is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"userrelation", "user", "responder"}, false, new Callable<List<NonResponderListItem>>() {
      @Override
      public List<NonResponderListItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount only sizes the list up front. Rows are read by position, so columns 0 to 4
          // must stay in the SELECT's order.
          final List<NonResponderListItem> _result = new ArrayList<NonResponderListItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NonResponderListItem _item;
            final int _tmpSeniorId;
            _tmpSeniorId = _cursor.getInt(0);
            final int _tmpRelativeId;
            _tmpRelativeId = _cursor.getInt(1);
            final String _tmpRelativeFirstName;
            if (_cursor.isNull(2)) {
              _tmpRelativeFirstName = null;
            } else {
              _tmpRelativeFirstName = _cursor.getString(2);
            }
            final String _tmpRelativeLastName;
            if (_cursor.isNull(3)) {
              _tmpRelativeLastName = null;
            } else {
              _tmpRelativeLastName = _cursor.getString(3);
            }
            final Boolean _tmpIsAdmin;
            final Integer _tmp;
            // isAdmin is stored as an integer: NULL stays null, 0 becomes false and any other
            // value becomes true, e.g. 1 maps to true.
            if (_cursor.isNull(4)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(4);
            }
            if (_tmp == null) {
              _tmpIsAdmin = null;
            } else {
              _tmpIsAdmin = _tmp != 0;
            }
            _item = new NonResponderListItem(_tmpSeniorId,_tmpRelativeId,_tmpRelativeFirstName,_tmpRelativeLastName,_tmpIsAdmin);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is reused on every re-run of the callable, so it goes back to the pool
      // only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteBySeniorId(final int seniorId, final Continuation<? super Unit> $completion) {
    // Removes all responder rows of the senior in one write transaction; a senior with no rows
    // changes nothing and still completes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySeniorId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, seniorId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBySeniorId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<ResponderListItem>> getResponders(final int seniorId) {
    // The LEFT JOINs keep responders that have only a relative or only a contact. For a
    // contact-only row the user and userrelation columns come back NULL, and for a relative-only
    // row the contact columns do. The userrelation join also matches senior_id, so isAdmin comes
    // from this senior's relation. Rows come back in ascending priority.
    final String _sql = "\n"
            + "        SELECT responder.id as \"responderId\", responder.senior_id as \"seniorId\", responder.relative_id as \"relativeId\",\n"
            + "            user.first_name as \"relativeFirstName\", user.last_name as \"relativeLastName\",\n"
            + "            userrelation.seniors_admin as \"isAdmin\",\n"
            + "            responder.contact_id as \"contactId\", contact.name as \"contactName\",\n"
            + "            responder.priority as \"priority\"\n"
            + "        FROM responder\n"
            + "            LEFT JOIN user ON responder.relative_id = user.id\n"
            + "            LEFT JOIN userrelation ON responder.relative_id = userrelation.relative_id\n"
            + "                AND responder.senior_id = userrelation.senior_id\n"
            + "            LEFT JOIN contact ON responder.contact_id = contact.id\n"
            + "        WHERE responder.senior_id = ?\n"
            + "        ORDER BY priority\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seniorId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"responder", "user", "userrelation", "contact"}, false, new Callable<List<ResponderListItem>>() {
      @Override
      public List<ResponderListItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ResponderListItem> _result = new ArrayList<ResponderListItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ResponderListItem _item;
            final int _tmpResponderId;
            _tmpResponderId = _cursor.getInt(0);
            final int _tmpSeniorId;
            _tmpSeniorId = _cursor.getInt(1);
            // Nullable here, unlike in getRelatives, because relative_id is a nullable column
            // reached through a LEFT JOIN.
            final Integer _tmpRelativeId;
            if (_cursor.isNull(2)) {
              _tmpRelativeId = null;
            } else {
              _tmpRelativeId = _cursor.getInt(2);
            }
            final String _tmpRelativeFirstName;
            if (_cursor.isNull(3)) {
              _tmpRelativeFirstName = null;
            } else {
              _tmpRelativeFirstName = _cursor.getString(3);
            }
            final String _tmpRelativeLastName;
            if (_cursor.isNull(4)) {
              _tmpRelativeLastName = null;
            } else {
              _tmpRelativeLastName = _cursor.getString(4);
            }
            final Boolean _tmpIsAdmin;
            final Integer _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            if (_tmp == null) {
              _tmpIsAdmin = null;
            } else {
              _tmpIsAdmin = _tmp != 0;
            }
            final Integer _tmpContactId;
            if (_cursor.isNull(6)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getInt(6);
            }
            final String _tmpContactName;
            if (_cursor.isNull(7)) {
              _tmpContactName = null;
            } else {
              _tmpContactName = _cursor.getString(7);
            }
            // Read without a null check, like the two ids above; a NULL in these columns would
            // come back as 0.
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(8);
            _item = new ResponderListItem(_tmpResponderId,_tmpSeniorId,_tmpRelativeId,_tmpRelativeFirstName,_tmpRelativeLastName,_tmpIsAdmin,_tmpContactId,_tmpContactName,_tmpPriority);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Empty list: no converter classes are reported as required for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
