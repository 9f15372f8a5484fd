/*
 * Stores and reads rows of the user table through a Room database. insertAll runs an
 * insert-or-ignore for each user inside one transaction and falls back to the update adapter when
 * the insert reports -1, so an existing row changes in place. deleteAll reuses a shared prepared
 * statement. Reads come in four shapes: a Flowable and a LiveData that re-query on changes to the
 * user table, a Single that fails when the id is absent, and one-shot Flowables for responders and
 * admins joined through other tables. bindUser and the cursor converter keep column order and date
 * conversion in one place for every writer and reader.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.JsonConverters;
import app.model.User;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the user table. Every value reaches SQL as a bound parameter. Dates are stored as
 * milliseconds through the converter.
 */
public final class UserDaoImpl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Binds the same fifteen columns as the insert, plus the id again as the sixteenth parameter for
   * the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  /**
   * One compiled DELETE is reused across calls, so every acquire in deleteAll must be matched by a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Turns Date values into milliseconds and back for the birthday and signed_up columns.
   */
  private final JsonConverters __converter = new JsonConverters();

  public UserDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: a stored user is updated by the adapter below instead. A REPLACE would delete
        // the row first, and the cascading foreign keys would take the user's devices, relations,
        // contacts, services and responders with it.
        return "INSERT OR IGNORE INTO `user` (`id`,`first_name`,`last_name`,`email`,`phone_number`,`birthday`,`gender`,`user_type`,`signed_up`,`province`,`status`,`address`,`city`,`postal_code`,`country`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Sharing bindUser with the update adapter keeps both statements' column positions
        // identical.
        bindUser(stmt, value);
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user` SET `id` = ?,`first_name` = ?,`last_name` = ?,`email` = ?,`phone_number` = ?,`birthday` = ?,`gender` = ?,`user_type` = ?,`signed_up` = ?,`province` = ?,`status` = ?,`address` = ?,`city` = ?,`postal_code` = ?,`country` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        bindUser(stmt, value);
        // Parameter 16 is the WHERE id. It equals the value bound at position 1, so SET id
        // rewrites the same id.
        stmt.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The cascading foreign keys empty every table that references user, too.
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  /** Binds the fifteen columns in the order of the insert text. */
  private void bindUser(final SupportSQLiteStatement stmt, final User value) {
    // First name, last name, phone number, user type and status are bound without a null check, so
    // they are expected to be non-null.
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getFirstName());
    stmt.bindString(3, value.getLastName());
    bindNullable(stmt, 4, value.getEmail());
    stmt.bindString(5, value.getPhoneNumber());
    // A missing birthday is stored as SQL NULL; the converter's result is checked before binding.
    final Long _birthday = __converter.dateToLong(value.getBirthday());
    if (_birthday == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindLong(6, _birthday);
    }
    bindNullable(stmt, 7, value.getGender());
    stmt.bindString(8, value.getUserType());
    // The signed-up date is unboxed straight into bindLong, so it must be present: a null Long
    // would throw NullPointerException here.
    stmt.bindLong(9, __converter.dateToLong(value.getSignedUp()));
    bindNullable(stmt, 10, value.getProvince());
    stmt.bindString(11, value.getStatus());
    bindNullable(stmt, 12, value.getAddress());
    bindNullable(stmt, 13, value.getCity());
    bindNullable(stmt, 14, value.getPostalCode());
    bindNullable(stmt, 15, value.getCountry());
  }

  /**
   * Maps a null string to SQL NULL and any other value to text at the given position.
   */
  private static void bindNullable(final SupportSQLiteStatement stmt, final int index, final String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insertAll(final User... users) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole batch, so an exception before setTransactionSuccessful
    // rolls back every user in it. Example: for ids 3 and 7 with 3 already stored, 3 is updated
    // and 7 is inserted, and both commit together.
    __db.beginTransaction();
    try {
      for (final User _user : users) {
        // -1 means the id was already stored, so that row is updated in place.
        if (__insertionAdapterOfUser.insertAndReturnId(_user) == -1) {
          __updateAdapterOfUser.handle(_user);
        }
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<User> getUser(final int id) {
    // The statement is bound once and reused for every re-query; it is released only when the
    // callable is finalized.
    final RoomSQLiteQuery _statement = userByIdQuery(id);
    // Emits the stored row and again after every change to the user table.
    return RxRoom.createFlowable(__db, false, new String[] {"user"}, new Callable<User>() {
      @Override
      public User call() throws Exception {
        return readFirst(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<User> observeUser(final int id) {
    final RoomSQLiteQuery _statement = userByIdQuery(id);
    // The LiveData re-runs the query when the user table changes while it has active observers,
    // and it delivers null when no row matches.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        return readFirst(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<User> getUserById(final int id) {
    final RoomSQLiteQuery _statement = userByIdQuery(id);
    return RxRoom.createSingle(new Callable<User>() {
      @Override
      public User call() throws Exception {
        final User _result = readFirst(_statement);
        // A missing row becomes an error, because a Single cannot emit null; callers see
        // EmptyResultSetException with the SQL text.
        if (_result == null) {
          throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<User>> getResponders(final int seniorId) {
    // Users without a responder row for this senior are left out, and the result is ordered by the
    // responder's priority.
    final String _sql = "SELECT user.* FROM user JOIN responder ON responder.relative_id = user.id WHERE responder.senior_id = ? ORDER BY responder.priority";
    // fromCallable emits one list and completes; unlike getUser, it does not react to later table
    // changes.
    return Flowable.fromCallable(listCallable(_sql, seniorId));
  }

  @Override
  public Flowable<List<User>> getAdmins(final int seniorId) {
    // There is no ORDER BY, so the admins come back in whatever order SQLite produces.
    final String _sql = "SELECT user.* FROM user JOIN userrelation ON userrelation.relative_id = user.id WHERE userrelation.senior_id = ? AND userrelation.seniors_admin = 1";
    return Flowable.fromCallable(listCallable(_sql, seniorId));
  }

  @Override
  public boolean hasSenior(final int seniorId) {
    // EXISTS always yields exactly one row holding 0 or 1.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM user WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, seniorId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Runs synchronously on the caller's thread; a stored id yields 1, so the method returns
      // true.
      return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, so it goes back to
    // the shared slot even when the delete throws.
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

  /**
   * Acquires a pooled one-argument query; the caller owns it and must release it.
   */
  private static RoomSQLiteQuery userByIdQuery(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE id = ?", 1);
    _statement.bindLong(1, id);
    return _statement;
  }

  /** The first row of the query, or null when there is none. */
  private User readFirst(final RoomSQLiteQuery _statement) {
    // Closes only the cursor; the statement belongs to the caller, which releases it in finalize.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter_appModelUser(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  /** Reads every row of the query for the senior, once per subscription. */
  private Callable<List<User>> listCallable(final String _sql, final int seniorId) {
    return new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, seniorId);
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // When no rows match, the result is an empty list, never null.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_appModelUser(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          // Each subscription acquires and releases its own statement, so repeated subscriptions
          // do not share bound state.
          _statement.release();
        }
      }
    };
  }

  /**
   * Columns are found by name rather than position, so the order produced by user.* does not
   * matter; a missing column makes the lookup throw.
   */
  private User __entityCursorConverter_appModelUser(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
    final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
    final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
    final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
    final int _cursorIndexOfSignedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "signed_up");
    final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
    final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
    // A NULL birthday stays null instead of becoming a zero timestamp.
    final Date _tmpBirthday = __converter.longToDate(_cursor.isNull(_cursorIndexOfBirthday) ? null : _cursor.getLong(_cursorIndexOfBirthday));
    final Date _tmpSignedUp = __converter.longToDate(_cursor.getLong(_cursorIndexOfSignedUp));
    // Constructor arguments follow the same column order that bindUser writes.
    return new User(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfFirstName),
        _cursor.getString(_cursorIndexOfLastName), _cursor.getString(_cursorIndexOfEmail),
        _cursor.getString(_cursorIndexOfPhoneNumber), _tmpBirthday, _cursor.getString(_cursorIndexOfGender),
        _cursor.getString(_cursorIndexOfUserType), _tmpSignedUp, _cursor.getString(_cursorIndexOfProvince),
        _cursor.getString(_cursorIndexOfStatus), _cursor.getString(_cursorIndexOfAddress),
        _cursor.getString(_cursorIndexOfCity), _cursor.getString(_cursorIndexOfPostalCode),
        _cursor.getString(_cursorIndexOfCountry));
  }

  /**
   * Returns an empty list: no converters are needed beyond the instance this class creates itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
