/*
 * Stores and reads rows of the service table in a Room database. The created and expires dates
 * pass through JsonConverters on the way in and out. One upsert adapter serves both the suspending
 * single insert, which returns the new row id, and the blocking varargs insert. A shared prepared
 * statement deletes by id and reports how many rows it removed. getServices exposes as LiveData
 * the rows for one senior whose service_name equals the literal in its query, re-reading them
 * whenever the service table changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.JsonConverters;
import app.entity.EntityService;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

public final class ServiceDaoImpl implements ServiceDao {
  private final RoomDatabase __db;

  /**
   * Turns created and expires into the longs written to the table, and turns stored longs back
   * into dates when reading.
   */
  private final JsonConverters __converter = new JsonConverters();

  private final EntityInsertionAdapter<EntityService> __insertionAdapterOfEntityService;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ServiceDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityService = new EntityInsertionAdapter<EntityService>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a conflicting row instead of failing, so inserting a service that
        // is already stored updates it.
        return "INSERT OR REPLACE INTO `service` (`id`,`service_id`,`service_name`,`price`,`validity`,`created`,`expires`,`status`,`senior_id`,`buyer_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final EntityService value) {
        // Placeholders 1 to 10 follow the column list. Nullable strings and buyerId are bound as
        // NULL when absent, while id, serviceId and seniorId are always bound as numbers.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServiceId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrice());
        }
        if (value.getValidity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValidity());
        }
        // The date goes through the converter first, and a null result binds NULL, e.g. a service
        // with no expiry stores NULL in expires.
        final Long _tmp = __converter.dateToLong(value.getCreated());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Long _tmp_1 = __converter.dateToLong(value.getExpires());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        stmt.bindLong(9, value.getSeniorId());
        if (value.getBuyerId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getBuyerId());
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM service WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<EntityService>> getServices(final int seniorId) {
    // The service_name filter is a literal in the SQL, so only that one kind of service is
    // returned; seniorId fills the single placeholder.
    final String _sql = "SELECT * FROM service\n"
            + "        WHERE service_name = 'doro-response' AND senior_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seniorId);
    // Re-runs whenever the service table changes; the bound query is held until finalize so every
    // re-run reuses it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"service"}, false, new Callable<List<EntityService>>() {
      @Override
      public List<EntityService> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * gives no fixed column order, so each index is looked up by name, and a
          // missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "service_id");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_name");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "validity");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfExpires = CursorUtil.getColumnIndexOrThrow(_cursor, "expires");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSeniorId = CursorUtil.getColumnIndexOrThrow(_cursor, "senior_id");
          final int _cursorIndexOfBuyerId = CursorUtil.getColumnIndexOrThrow(_cursor, "buyer_id");
          final List<EntityService> _result = new ArrayList<EntityService>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntityService _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpServiceId;
            _tmpServiceId = _cursor.getInt(_cursorIndexOfServiceId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfServiceName);
            }
            final String _tmpPrice;
            if (_cursor.isNull(_cursorIndexOfPrice)) {
              _tmpPrice = null;
            } else {
              _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
            }
            final String _tmpValidity;
            if (_cursor.isNull(_cursorIndexOfValidity)) {
              _tmpValidity = null;
            } else {
              _tmpValidity = _cursor.getString(_cursorIndexOfValidity);
            }
            final Date _tmpCreated;
            // A NULL created column reaches longToDate as null, and the converter decides the
            // resulting Date.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated);
            }
            _tmpCreated = __converter.longToDate(_tmp);
            final Date _tmpExpires;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpires)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfExpires);
            }
            _tmpExpires = __converter.longToDate(_tmp_1);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final int _tmpSeniorId;
            _tmpSeniorId = _cursor.getInt(_cursorIndexOfSeniorId);
            final Integer _tmpBuyerId;
            if (_cursor.isNull(_cursorIndexOfBuyerId)) {
              _tmpBuyerId = null;
            } else {
              _tmpBuyerId = _cursor.getInt(_cursorIndexOfBuyerId);
            }
            _item = new EntityService(_tmpId,_tmpServiceId,_tmpName,_tmpPrice,_tmpValidity,_tmpCreated,_tmpExpires,_tmpStatus,_tmpSeniorId,_tmpBuyerId);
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
  public Object insertService(final EntityService service, final Continuation<? super Long> $completion) {
    // Runs on Room's transaction executor and resumes the caller with the row id from
    // insertAndReturnId.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfEntityService.insertAndReturnId(service);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void insertServices(final EntityService... services) {
    // Blocking call on the caller's thread, rejected inside a suspending Room transaction. All
    // given services are written in one transaction, so one failure rolls back the whole batch,
    // and zero arguments commit nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntityService.insert(services);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // executeUpdateDelete gives the count of removed rows, and this count is what the caller
          // receives; 0 means no service had that id.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, even on failure, so the shared statement is free
          // for the next delete.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empty list: no converter classes are reported as required for this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
