/*
 * Stores and reads contact rows in SQLite through Room. Each EntityContact maps to one row of the
 * contact table: its email, phone and address lists become JSON text through JsonConverters, and
 * its last-update Date is stored as a long. Writes go through one insertion adapter, one update
 * adapter and shared delete statements. Each write runs in a transaction that is marked successful
 * only after the statement runs, so an exception rolls it back. Reads bind their argument once and
 * hand a Callable to RxRoom or the invalidation tracker, which re-run it when the contact table
 * changes. The blocking methods must not run inside a suspending transaction; insertAll and
 * deleteBySeniorId are coroutine entry points run through CoroutinesRoom.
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
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.JsonConverters;
import app.entity.EntityContact;
import app.entity.EntityContactAddress;
import app.entity.EntityContactEmail;
import app.entity.EntityContactPhone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import io.reactivex.Flowable;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class ContactDaoImpl implements ContactDao {
  /**
   * Supplies transactions, the invalidation tracker and compiled statements to every method; all
   * adapters and shared statements below are tied to this same instance.
   */
  private final RoomDatabase database;

  /**
   * Binds all eleven columns of one entity. Because the statement is INSERT OR REPLACE, a row that
   * collides on a unique key such as an existing id is removed and the new row written in its
   * place, instead of the insert failing.
   */
  private final EntityInsertionAdapter<EntityContact> insertAdapter;

  /**
   * Rewrites every column of the row whose id matches. OR ABORT makes a constraint violation throw
   * and undo just that statement, which then rolls back the surrounding transaction.
   */
  private final EntityDeletionOrUpdateAdapter<EntityContact> updateAdapter;

  /**
   * Compiled lazily and cached by SharedSQLiteStatement; each use must acquire it, bind, run and
   * release it.
   */
  private final SharedSQLiteStatement deleteBySeniorStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement updateContactStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * One converter instance shared by the binders and every reader, so a value written by
   * toJsonList or dateToLong is read back by the matching parse or longToDate call.
   */
  private final JsonConverters converters = new JsonConverters();

  public ContactDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<EntityContact>(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders follow this column order, and bind below must use the same
        // positions; for example, position 5 is email_list and position 11 is senior_id.
        return "INSERT OR REPLACE INTO `contact` (`id`,`senior_phone_id`,`name`,`favourite`,`email_list`,`phone_list`,`address_list`,`responder_only`,`description`,`last_update`,`senior_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final EntityContact entity) {
        // Position 1 fills the id column. The read paths put the id column into the first
        // constructor argument.
        statement.bindLong(1, entity.getId());
        // Passing a null Integer to bindLong would unbox it and throw a NullPointerException, so a
        // missing local id is stored as SQL NULL instead.
        if (entity.getContactLocalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getContactLocalId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        // Booleans are stored as 1 or 0; the readers treat any non-zero value as true.
        final int _tmp = entity.isFavourite() ? 1 : 0;
        statement.bindLong(4, _tmp);
        // Each list has its own converter pair: C for emails, D for phones, B for addresses. A
        // list written with one letter must be read with the same letter, or the JSON will be
        // parsed into the wrong type.
        final String _tmp_1 = converters.toJsonListC(entity.getEmailList());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = converters.toJsonListD(entity.getPhoneList2());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        final String _tmp_3 = converters.toJsonListB(entity.getAddressList());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        final int _tmp_4 = entity.isResponderOnly() ? 1 : 0;
        statement.bindLong(8, _tmp_4);
        if (entity.getDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDescription());
        }
        // A null result from dateToLong is stored as NULL, and the readers pass that null back
        // into longToDate.
        final Long _tmp_5 = converters.dateToLong(entity.getLastUpdate());
        if (_tmp_5 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_5);
        }
        // senior_id is the column that deleteBySeniorId and getContactsBySeniorId match on.
        statement.bindLong(11, entity.getSeniorId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<EntityContact>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 11 set every column and position 12 is the WHERE id. Both id slots come
        // from getId, so the id itself never changes, and an entity whose id has no stored row
        // updates nothing.
        return "UPDATE OR ABORT `contact` SET `id` = ?,`senior_phone_id` = ?,`name` = ?,`favourite` = ?,`email_list` = ?,`phone_list` = ?,`address_list` = ?,`responder_only` = ?,`description` = ?,`last_update` = ?,`senior_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final EntityContact entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getContactLocalId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getContactLocalId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        final int _tmp = entity.isFavourite() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final String _tmp_1 = converters.toJsonListC(entity.getEmailList());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = converters.toJsonListD(entity.getPhoneList2());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        final String _tmp_3 = converters.toJsonListB(entity.getAddressList());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        final int _tmp_4 = entity.isResponderOnly() ? 1 : 0;
        statement.bindLong(8, _tmp_4);
        if (entity.getDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDescription());
        }
        final Long _tmp_5 = converters.dateToLong(entity.getLastUpdate());
        if (_tmp_5 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_5);
        }
        statement.bindLong(11, entity.getSeniorId());
        // Fills the WHERE placeholder; an unbound parameter counts as NULL in SQLite and would
        // match no row.
        statement.bindLong(12, entity.getId());
      }
    };
    this.deleteBySeniorStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder takes a senior_id; every contact of that senior is removed.
        final String _query = "DELETE FROM contact where senior_id=?";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes at most the rows holding this id; an unknown id deletes nothing.
        final String _query = "DELETE FROM contact WHERE id = ?";
        return _query;
      }
    };
    this.updateContactStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Contact SET  name=?, favourite=?, email_list=?, phone_list=?, address_list=?, responder_only=?, description=?, last_update=CURRENT_TIMESTAMP  WHERE id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No arguments; empties the whole contact table and is used by clear.
        final String _query = "DELETE FROM contact";
        return _query;
      }
    };
  }

  /**
   * No converters need to be supplied from outside, since the list and date conversions go through
   * the converters field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<EntityContact> entities, final Continuation<? super Unit> _continuation) {
    // CoroutinesRoom.execute with true runs the Callable in Room's transaction context and returns
    // the suspending result. The Callable also opens its own transaction around the batch.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          // The whole list goes in one transaction, so an exception partway, for example from a
          // converter, rolls back the rows already inserted. Two entries with the same id leave
          // only the later one.
          insertAdapter.insert(entities);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, _continuation);
  }

  @Override
  public void insert(final EntityContact... contacts) {
    // Fails fast when the caller is already inside a suspending Room transaction, where this
    // blocking transaction is not allowed.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // An empty array still opens and commits a transaction that writes nothing.
      insertAdapter.insert(contacts);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Flowable<EntityContact> getContactById(final int id) {
    final String _sql = "SELECT * FROM Contact WHERE id = ?";
    // Takes a pooled query sized for one argument. It is bound once here, reused by every re-run,
    // and given back only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false keeps each run outside a transaction. The table list decides which writes cause a
    // re-query.
    return RxRoom.createFlowable(database, false, new String[] {"Contact"}, new Callable<EntityContact>() {
      @Override
      public EntityContact call() {
        // false means the cursor is not copied into memory; null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up by name, so the column order returned by SELECT * does not
          // matter, but a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoneList = CursorUtil.getColumnIndexOrThrow(_cursor, "senior_phone_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "email_list");
          final int _cursorIndexOfPhoneList_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_list");
          final int _cursorIndexOfAddressList = CursorUtil.getColumnIndexOrThrow(_cursor, "address_list");
          final int _cursorIndexOfResponderOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "responder_only");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final int _cursorIndexOfSeniorId = CursorUtil.getColumnIndexOrThrow(_cursor, "senior_id");
          final EntityContact _result;
          // Only the first row is read. When no row has this id the result is null, and because
          // RxJava cannot carry null, RxRoom emits nothing for that run.
          if (_cursor.moveToFirst()) {
            final int _tmpContactId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpPhoneList;
            // getInt on a NULL column returns 0, so this isNull check is what keeps a missing
            // senior_phone_id as null rather than 0.
            if (_cursor.isNull(_cursorIndexOfPhoneList)) {
              _tmpPhoneList = null;
            } else {
              _tmpPhoneList = _cursor.getInt(_cursorIndexOfPhoneList);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpFavourite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavourite);
            // Any non-zero stored value reads as true; for example 1 or 2 gives true and 0 gives
            // false.
            _tmpFavourite = _tmp != 0;
            final List<EntityContactEmail> _tmpEmailList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEmailList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEmailList);
            }
            // The converter is called even when the column is NULL, so parseListC is handed null
            // in that case.
            _tmpEmailList = converters.parseListC(_tmp_1);
            final List<EntityContactPhone> _tmpPhoneList_1;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPhoneList_1)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPhoneList_1);
            }
            _tmpPhoneList_1 = converters.parseListD(_tmp_2);
            final List<EntityContactAddress> _tmpAddressList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAddressList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAddressList);
            }
            _tmpAddressList = converters.parseListB(_tmp_3);
            final boolean _tmpResponderOnly;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfResponderOnly);
            _tmpResponderOnly = _tmp_4 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Long _tmpLastUpdate;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmpLastUpdate = null;
            } else {
              _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            final Date _tmpLastUpdate_1;
            // longToDate undoes the dateToLong used by the binders and is given null when
            // last_update is NULL.
            _tmpLastUpdate_1 = converters.longToDate(_tmpLastUpdate);
            final int _tmpSeniorId;
            // senior_id is read without a null check, so a NULL value would come back as 0.
            _tmpSeniorId = _cursor.getInt(_cursorIndexOfSeniorId);
            // Argument order must match the EntityContact constructor: id, senior_phone_id, name,
            // favourite, emails, phones, addresses, responder_only, description, last_update,
            // senior_id.
            _result = new EntityContact(_tmpContactId,_tmpPhoneList,_tmpName,_tmpFavourite,_tmpEmailList,_tmpPhoneList_1,_tmpAddressList,_tmpResponderOnly,_tmpDescription,_tmpLastUpdate_1,_tmpSeniorId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed on every path, including an exception while parsing, so no cursor is left open
          // across re-runs.
          _cursor.close();
        }
      }

      // The bound query is needed for the Flowable's whole life. It is released only when this
      // Callable is garbage-collected, not after the first run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteBySeniorId(final int seniorId, final Continuation<? super Unit> _continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // acquire hands out the cached compiled statement if it is free, or a new one otherwise.
        // The release in finally gives it back.
        final SupportSQLiteStatement _stmt = deleteBySeniorStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, seniorId);
        database.beginTransaction();
        try {
          // The affected row count is discarded; a senior with no contacts still commits with zero
          // rows removed.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Placed after endTransaction in the finally block, so the statement is returned even
          // when executeUpdateDelete throws.
          deleteBySeniorStatement.release(_stmt);
        }
      }
    }, _continuation);
  }

  @Override
  public Flowable<List<EntityContact>> getContactsBySeniorId(final int seniorId) {
    // responder_only = 0 leaves out rows stored with the flag set. COLLATE NOCASE orders names
    // ignoring ASCII case, so "alice" comes before "Bob", and NULL names sort first.
    final String _sql = "SELECT * FROM Contact WHERE senior_id = ? AND responder_only = 0"+" ORDER BY name COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seniorId);
    return RxRoom.createFlowable(database, false, new String[] {"Contact"}, new Callable<List<EntityContact>>() {
      @Override
      public List<EntityContact> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoneList = CursorUtil.getColumnIndexOrThrow(_cursor, "senior_phone_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "email_list");
          final int _cursorIndexOfPhoneList_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_list");
          final int _cursorIndexOfAddressList = CursorUtil.getColumnIndexOrThrow(_cursor, "address_list");
          final int _cursorIndexOfResponderOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "responder_only");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final int _cursorIndexOfSeniorId = CursorUtil.getColumnIndexOrThrow(_cursor, "senior_id");
          // Presized to the row count so the list does not regrow while it is filled.
          final List<EntityContact> _result = new ArrayList<EntityContact>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once; with no
          // rows the loop body never runs.
          while (_cursor.moveToNext()) {
            final EntityContact _item;
            final int _tmpContactId;
            _tmpContactId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpPhoneList;
            if (_cursor.isNull(_cursorIndexOfPhoneList)) {
              _tmpPhoneList = null;
            } else {
              _tmpPhoneList = _cursor.getInt(_cursorIndexOfPhoneList);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpFavourite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavourite);
            _tmpFavourite = _tmp != 0;
            final List<EntityContactEmail> _tmpEmailList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEmailList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEmailList);
            }
            _tmpEmailList = converters.parseListC(_tmp_1);
            final List<EntityContactPhone> _tmpPhoneList_1;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPhoneList_1)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPhoneList_1);
            }
            _tmpPhoneList_1 = converters.parseListD(_tmp_2);
            final List<EntityContactAddress> _tmpAddressList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAddressList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAddressList);
            }
            _tmpAddressList = converters.parseListB(_tmp_3);
            final boolean _tmpResponderOnly;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfResponderOnly);
            _tmpResponderOnly = _tmp_4 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Long _tmpLastUpdate;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmpLastUpdate = null;
            } else {
              _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            final Date _tmpLastUpdate_1;
            _tmpLastUpdate_1 = converters.longToDate(_tmpLastUpdate);
            final int _tmpSeniorId;
            _tmpSeniorId = _cursor.getInt(_cursorIndexOfSeniorId);
            // One new entity per row, built with the same column-to-argument order as in
            // getContactById.
            _item = new EntityContact(_tmpContactId,_tmpPhoneList,_tmpName,_tmpFavourite,_tmpEmailList,_tmpPhoneList_1,_tmpAddressList,_tmpResponderOnly,_tmpDescription,_tmpLastUpdate_1,_tmpSeniorId);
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

  @Override
  public void deleteById(final int id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    _stmt.bindLong(1, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void update(final EntityContact contact) {
    // The whole row is written through the update adapter, so last_update keeps the server's time
    // as the converter stores it.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle runs the update statement once for this entity. If no row has its id, nothing
      // changes and no error is raised.
      updateAdapter.handle(contact);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<EntityContact> observeContactById(final int id) {
    final String _sql = "SELECT * FROM contact WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false keeps each run outside a transaction. The Callable is run again for each invalidation
    // of the listed table while the LiveData is observed.
    return database.getInvalidationTracker().createLiveData(new String[]{"contact"}, false, new Callable<EntityContact>() {
      @Override
      public EntityContact call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoneList = CursorUtil.getColumnIndexOrThrow(_cursor, "senior_phone_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
          final int _cursorIndexOfEmailList = CursorUtil.getColumnIndexOrThrow(_cursor, "email_list");
          final int _cursorIndexOfPhoneList_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_list");
          final int _cursorIndexOfAddressList = CursorUtil.getColumnIndexOrThrow(_cursor, "address_list");
          final int _cursorIndexOfResponderOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "responder_only");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          final int _cursorIndexOfSeniorId = CursorUtil.getColumnIndexOrThrow(_cursor, "senior_id");
          final EntityContact _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpContactId;
            // In this method the variable named _tmpContactId holds senior_phone_id. It still goes
            // to the constructor's second argument, as in the other read paths.
            if (_cursor.isNull(_cursorIndexOfPhoneList)) {
              _tmpContactId = null;
            } else {
              _tmpContactId = _cursor.getInt(_cursorIndexOfPhoneList);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpFavourite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFavourite);
            _tmpFavourite = _tmp != 0;
            final List<EntityContactEmail> _tmpEmailList;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEmailList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfEmailList);
            }
            _tmpEmailList = converters.parseListC(_tmp_1);
            final List<EntityContactPhone> _tmpPhoneList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPhoneList_1)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPhoneList_1);
            }
            _tmpPhoneList = converters.parseListD(_tmp_2);
            final List<EntityContactAddress> _tmpAddressList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAddressList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAddressList);
            }
            _tmpAddressList = converters.parseListB(_tmp_3);
            final boolean _tmpResponderOnly;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfResponderOnly);
            _tmpResponderOnly = _tmp_4 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Long _tmpLastUpdate;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmpLastUpdate = null;
            } else {
              _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            final Date _tmpLastUpdate_1;
            _tmpLastUpdate_1 = converters.longToDate(_tmpLastUpdate);
            final int _tmpSeniorId;
            _tmpSeniorId = _cursor.getInt(_cursorIndexOfSeniorId);
            // If the constructor's parameter order changes, this call and the two others above
            // must change with it.
            _result = new EntityContact(_tmpId,_tmpContactId,_tmpName,_tmpFavourite,_tmpEmailList,_tmpPhoneList,_tmpAddressList,_tmpResponderOnly,_tmpDescription,_tmpLastUpdate_1,_tmpSeniorId);
          } else {
            _result = null;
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
}
