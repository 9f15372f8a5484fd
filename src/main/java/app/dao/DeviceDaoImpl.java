/*
 * Saves EntityDevice rows into the device table and streams the devices that belong to one user.
 * Inserts bind five columns, storing null strings as SQL NULL. A row that collides on a unique key
 * is replaced rather than rejected. Reads bind the user id once and rebuild each device column by
 * column whenever the Device table changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RxRoom;

import app.entity.EntityDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import io.reactivex.Flowable;

public final class DeviceDaoImpl implements DeviceDao {
  private final RoomDatabase database;

  /**
   * Compiled once and reused for each element passed to insert.
   */
  private final EntityInsertionAdapter<EntityDevice> insertAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public DeviceDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<EntityDevice>(__db) {
      @Override
      public String createQuery() {
        // A second insert that collides on a unique key, such as the primary key, replaces the
        // first row instead of failing.
        return "INSERT OR REPLACE INTO `device` (`key`,`native_id`,`name`,`model`,`user_id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final EntityDevice entity) {
        // bindString does not accept null, so each nullable string takes the bindNull branch
        // instead.
        if (entity.getKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getKey());
        }
        if (entity.getNativeId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getNativeId());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getModel() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getModel());
        }
        // user_id is the column getDevicesByUserId filters on.
        statement.bindLong(5, entity.getUserId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Device";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final EntityDevice... devices) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(devices);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Flowable<List<EntityDevice>> getDevicesByUserId(final int userId) {
    // Has no ORDER BY, so the list comes back in whatever order SQLite returns. A user with no
    // devices gets an empty list, which is still emitted.
    final String _sql = "SELECT * FROM Device WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Re-runs the Callable after each change to the Device table; false keeps each run outside a
    // transaction.
    return RxRoom.createFlowable(database, false, new String[] {"Device"}, new Callable<List<EntityDevice>>() {
      @Override
      public List<EntityDevice> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up by name, and a missing column throws.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfNativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "native_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final List<EntityDevice> _result = new ArrayList<EntityDevice>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntityDevice _item;
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpNativeId;
            if (_cursor.isNull(_cursorIndexOfNativeId)) {
              _tmpNativeId = null;
            } else {
              _tmpNativeId = _cursor.getString(_cursorIndexOfNativeId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final int _tmpUserId;
            // user_id is read without a null check, so a NULL value would come back as 0.
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item = new EntityDevice(_tmpKey,_tmpNativeId,_tmpName,_tmpModel,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is reused by every re-run, so it is released only when the Callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
