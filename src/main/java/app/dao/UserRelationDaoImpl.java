/*
 * Stores and reads rows of the userrelation table, which links a senior id to a relative id and
 * carries five integer settings and an optional description, through Room on a shared
 * RoomDatabase. Writes (insert, update, the three deletes) each run synchronously inside their own
 * transaction, so a failure rolls back everything that call did. Reads bind their ids into a
 * pooled RoomSQLiteQuery and wrap a Callable that is run again whenever Room's invalidation
 * tracker reports a change to the queried tables, handing results out as LiveData, an RxJava
 * Flowable or a one-shot Single. The two join readers also build a User from the user table's
 * columns for each row, so they are re-run on changes to either table.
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

import app.entity.RelationWithUser;
import app.model.User;
import entity.UserRelation;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no mutable state of its own: every field is final and set in the constructor, and each
 * statement or adapter is tied to the one database passed in.
 */
public final class UserRelationDaoImpl implements UserRelationDao {
  /**
   * The database every statement, adapter, transaction and invalidation tracker in this class goes
   * through; all writes here open and close their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Binds a UserRelation into the insert statement; built once in the constructor and reused for
   * every insertRelations call.
   */
  private final EntityInsertionAdapter<UserRelation> __insertionAdapterOfEntityRelation;

  /**
   * Used only by the two join readers, where its toDate turns the stored birthday and signed_up
   * values into Date objects.
   */
  private final JsonConverters __dateConverter = new JsonConverters();

  /**
   * Reusable delete of one senior/relative pair; acquire() hands out the bound statement and
   * release() must be called afterwards so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRelation;

  /**
   * Reusable delete of every row for one senior_id, acquired and released around each
   * deleteBySenior call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySenior;

  /**
   * Binds a UserRelation into the update statement; handle() returns how many rows it changed.
   */
  private final EntityDeletionOrUpdateAdapter<UserRelation> __updateAdapterOfEntityRelation;

  /**
   * Reusable delete of every row in which one id appears on either side of the relation.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByEitherId;

  /**
   * Only builds the statement and adapter objects with their SQL text and binders; each query runs
   * later, when a public method uses it.
   */
  public UserRelationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntityRelation = new EntityInsertionAdapter<UserRelation>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that would break a uniqueness or key constraint is skipped without
        // an error, so inserting a pair that is already stored leaves the stored settings and
        // description as they were.
        return "INSERT OR IGNORE INTO `userrelation` (`relative_id`,`senior_id`,`seniors_admin`,`receive_notices`,`is_subscriber`,`receive_warnings`,`receive_alarms`,`description`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserRelation value) {
        // Argument positions 1 to 8 follow the column list of the insert exactly; reordering
        // either side without the other would store values in the wrong columns.
        statement.bindLong(1, value.getRelativeId());
        statement.bindLong(2, value.getSeniorId());
        statement.bindLong(3, value.getIsAdmin());
        statement.bindLong(4, value.getReceiveNotices());
        statement.bindLong(5, value.getIsSubscriber());
        statement.bindLong(6, value.getReceiveWarnings());
        statement.bindLong(7, value.getReceiveAlarms());
        // The description is the only nullable column here, so it is bound as SQL NULL rather than
        // as a string when the getter returns null.
        if (value.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDescription());
        }
      }
    };
    this.__preparedStmtOfDeleteRelation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is senior_id and the second relative_id, which deleteRelation
        // relies on when it binds its two arguments.
        final String _query = "DELETE FROM userrelation WHERE senior_id=? and relative_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySenior = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userrelation WHERE senior_id=?";
        return _query;
      }
    };
    this.__updateAdapterOfEntityRelation = new EntityDeletionOrUpdateAdapter<UserRelation>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception instead of
        // skipping or replacing; the row is found by the pair relative_id and senior_id.
        return "UPDATE OR ABORT `userrelation` SET `relative_id` = ?,`senior_id` = ?,`seniors_admin` = ?,`receive_notices` = ?,`is_subscriber` = ?,`receive_warnings` = ?,`receive_alarms` = ?,`description` = ? WHERE `relative_id` = ? AND `senior_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserRelation value) {
        statement.bindLong(1, value.getRelativeId());
        statement.bindLong(2, value.getSeniorId());
        statement.bindLong(3, value.getIsAdmin());
        statement.bindLong(4, value.getReceiveNotices());
        statement.bindLong(5, value.getIsSubscriber());
        statement.bindLong(6, value.getReceiveWarnings());
        statement.bindLong(7, value.getReceiveAlarms());
        if (value.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDescription());
        }
        // The WHERE keys are taken from the same object as the new values, so the update can only
        // rewrite the row that already has this pair; for relative 4 and senior 9 it changes the
        // settings of row (4, 9) and cannot move it to another pair.
        statement.bindLong(9, value.getRelativeId());
        statement.bindLong(10, value.getSeniorId());
      }
    };
    this.__preparedStmtOfDeleteByEitherId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same id is bound to both placeholders, so one call removes the user's rows whether
        // it is stored as relative or as senior.
        final String _query = "DELETE FROM userrelation WHERE relative_id=? OR senior_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertRelations(final UserRelation... relation) {
    // Room's own check run before touching the database on this synchronous path.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element of the varargs array is bound and executed in turn within the one
      // transaction; an empty array inserts nothing and still commits.
      __insertionAdapterOfEntityRelation.insert(relation);
      __db.setTransactionSuccessful();
    } finally {
      // Without setTransactionSuccessful having run, endTransaction rolls back, so an exception
      // part way through the array leaves none of that call's rows inserted.
      __db.endTransaction();
    }
  }

  /**
   * Removes the single row linking seniorId to relativeId and returns how many rows were deleted,
   * 0 when no such pair exists.
   */
  @Override
  public int deleteRelation(final int seniorId, final int relativeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelation.acquire();
    int _argIndex = 1;
    // Argument order follows the SQL, senior first and relative second, which is the same order as
    // this method's parameters.
    _stmt.bindLong(_argIndex, seniorId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, relativeId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed by this statement.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The shared statement is handed back only after the transaction ends, whether the delete
      // succeeded or threw, so it is never left checked out.
      __preparedStmtOfDeleteRelation.release(_stmt);
    }
  }

  /**
   * Deletes every relation whose senior_id equals seniorId in one transaction and returns the
   * count; for a senior with three relatives it returns 3, and 0 when there are none.
   */
  @Override
  public int deleteBySenior(final int seniorId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySenior.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, seniorId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySenior.release(_stmt);
    }
  }

  /**
   * Rewrites all settings and the description of the stored row with the same relative and senior
   * ids, returning the number of rows changed, so 0 means no row with that pair exists.
   */
  @Override
  public int updateRelation(final UserRelation elrs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object with the update adapter's binder and executes it, summing the
      // affected row counts.
      final int _total = __updateAdapterOfEntityRelation.handle(elrs);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Watches one senior/relative pair and emits the matching UserRelation, or null when no such row
   * exists, again each time the userrelation table changes while observed.
   */
  @Override
  public LiveData<UserRelation> observeRelation(final int seniorId, final int relativeId) {
    final String _sql = "SELECT * FROM userrelation WHERE senior_id=? and relative_id=?";
    // A pooled query object with room for two arguments; it is bound here once and reused on every
    // re-run of the Callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seniorId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, relativeId);
    // The tracker re-runs the Callable when the listed table is invalidated; false means it is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"userrelation"}, false, new Callable<UserRelation>() {
      @Override
      public UserRelation call() throws Exception {
        // A new cursor is opened on every run, so each emission reads the current table contents.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by column name rather than assumed from SELECT *, so a column
          // missing from the result throws instead of reading the wrong slot.
          final int _cursorIndexOfRelativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_id");
          final int _cursorIndexOfSeniorId = CursorUtil.getColumnIndexOrThrow(_cursor, "senior_id");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "seniors_admin");
          final int _cursorIndexOfReceiveNotices = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_notices");
          final int _cursorIndexOfIsSubscriber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subscriber");
          final int _cursorIndexOfReceiveWarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_warnings");
          final int _cursorIndexOfReceiveAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_alarms");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final UserRelation _result;
          // Only the first row is read; when the cursor is empty the result stays null and the
          // LiveData emits null.
          if (_cursor.moveToFirst()) {
            final int _tmpRelativeId;
            _tmpRelativeId = _cursor.getInt(_cursorIndexOfRelativeId);
            final int _tmpSeniorId;
            _tmpSeniorId = _cursor.getInt(_cursorIndexOfSeniorId);
            final int _tmpIsAdmin;
            _tmpIsAdmin = _cursor.getInt(_cursorIndexOfIsAdmin);
            final int _tmpReceiveNotices;
            _tmpReceiveNotices = _cursor.getInt(_cursorIndexOfReceiveNotices);
            final int _tmpIsSubscriber;
            _tmpIsSubscriber = _cursor.getInt(_cursorIndexOfIsSubscriber);
            final int _tmpReceiveWarnings;
            _tmpReceiveWarnings = _cursor.getInt(_cursorIndexOfReceiveWarnings);
            final int _tmpReceiveAlarms;
            _tmpReceiveAlarms = _cursor.getInt(_cursorIndexOfReceiveAlarms);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result = new UserRelation(_tmpRelativeId,_tmpSeniorId,_tmpIsAdmin,_tmpReceiveNotices,_tmpIsSubscriber,_tmpReceiveWarnings,_tmpReceiveAlarms,_tmpDescription);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when a column lookup or read throws.
          _cursor.close();
        }
      }

      // The query is released only when this Callable is collected, because the LiveData may run
      // it many times while observed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the senior/relative pair once and delivers it through a Single; the Single fails instead
   * of succeeding with null when the pair does not exist.
   */
  @Override
  public Single<UserRelation> getRelationFlow(final int seniorId, final int relativeId) {
    final String _sql = "SELECT * FROM userrelation WHERE senior_id=? and relative_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seniorId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, relativeId);
    // createSingle runs the Callable when subscribed and turns a thrown exception into the
    // Single's error signal.
    return RxRoom.createSingle(new Callable<UserRelation>() {
      @Override
      public UserRelation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRelativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_id");
          final int _cursorIndexOfSeniorId = CursorUtil.getColumnIndexOrThrow(_cursor, "senior_id");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "seniors_admin");
          final int _cursorIndexOfReceiveNotices = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_notices");
          final int _cursorIndexOfIsSubscriber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subscriber");
          final int _cursorIndexOfReceiveWarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_warnings");
          final int _cursorIndexOfReceiveAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_alarms");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final UserRelation _result;
          if (_cursor.moveToFirst()) {
            final int _tmpRelativeId;
            _tmpRelativeId = _cursor.getInt(_cursorIndexOfRelativeId);
            final int _tmpSeniorId;
            _tmpSeniorId = _cursor.getInt(_cursorIndexOfSeniorId);
            final int _tmpIsAdmin;
            _tmpIsAdmin = _cursor.getInt(_cursorIndexOfIsAdmin);
            final int _tmpReceiveNotices;
            _tmpReceiveNotices = _cursor.getInt(_cursorIndexOfReceiveNotices);
            final int _tmpIsSubscriber;
            _tmpIsSubscriber = _cursor.getInt(_cursorIndexOfIsSubscriber);
            final int _tmpReceiveWarnings;
            _tmpReceiveWarnings = _cursor.getInt(_cursorIndexOfReceiveWarnings);
            final int _tmpReceiveAlarms;
            _tmpReceiveAlarms = _cursor.getInt(_cursorIndexOfReceiveAlarms);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result = new UserRelation(_tmpRelativeId,_tmpSeniorId,_tmpIsAdmin,_tmpReceiveNotices,_tmpIsSubscriber,_tmpReceiveWarnings,_tmpReceiveAlarms,_tmpDescription);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing row is reported as EmptyResultSetException
          // with the SQL text in its message, which subscribers must handle as an error.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the Callable is no longer reachable, since a
        // resubscription may run it again.
        _statement.release();
      }
    });
  }

  /**
   * Emits the list of all relations of one senior, and emits again whenever userrelation changes
   * while subscribed; an unknown senior gives an empty list, not an error.
   */
  @Override
  public Flowable<List<UserRelation>> observeSeniorRelations(final int seniorId) {
    final String _sql = "SELECT * FROM userrelation WHERE senior_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seniorId);
    // false means the query is not run inside a transaction; the table array is what Room watches
    // to trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[] {"userrelation"}, new Callable<List<UserRelation>>() {
      @Override
      public List<UserRelation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRelativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_id");
          final int _cursorIndexOfSeniorId = CursorUtil.getColumnIndexOrThrow(_cursor, "senior_id");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "seniors_admin");
          final int _cursorIndexOfReceiveNotices = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_notices");
          final int _cursorIndexOfIsSubscriber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subscriber");
          final int _cursorIndexOfReceiveWarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_warnings");
          final int _cursorIndexOfReceiveAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_alarms");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // Sizing the list by the row count up front avoids regrowing it while copying rows.
          final List<UserRelation> _result = new ArrayList<UserRelation>(_cursor.getCount());
          // moveToNext starts before the first row, so every row, including the first, is visited
          // once, in whatever order SQLite returns them.
          while(_cursor.moveToNext()) {
            final UserRelation _item;
            final int _tmpRelativeId;
            _tmpRelativeId = _cursor.getInt(_cursorIndexOfRelativeId);
            final int _tmpSeniorId;
            _tmpSeniorId = _cursor.getInt(_cursorIndexOfSeniorId);
            final int _tmpIsAdmin;
            _tmpIsAdmin = _cursor.getInt(_cursorIndexOfIsAdmin);
            final int _tmpReceiveNotices;
            _tmpReceiveNotices = _cursor.getInt(_cursorIndexOfReceiveNotices);
            final int _tmpIsSubscriber;
            _tmpIsSubscriber = _cursor.getInt(_cursorIndexOfIsSubscriber);
            final int _tmpReceiveWarnings;
            _tmpReceiveWarnings = _cursor.getInt(_cursorIndexOfReceiveWarnings);
            final int _tmpReceiveAlarms;
            _tmpReceiveAlarms = _cursor.getInt(_cursorIndexOfReceiveAlarms);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item = new UserRelation(_tmpRelativeId,_tmpSeniorId,_tmpIsAdmin,_tmpReceiveNotices,_tmpIsSubscriber,_tmpReceiveWarnings,_tmpReceiveAlarms,_tmpDescription);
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
   * Emits each relative of one senior paired with that relative's user record, admins first and
   * then by last name, re-run when either userrelation or user changes.
   */
  @Override
  public LiveData<List<RelationWithUser>> observeRelativesBySeniorOrdered(final int seniorId) {
    // The inner join keeps only relations whose relative_id matches an existing user id; relations
    // with no such user are left out of the list.
    final String _sql = "SELECT * FROM userrelation join user on id=relative_id WHERE senior_id=? ORDER BY seniors_admin DESC, last_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seniorId);
    // Both tables are watched because the rows combine them, so an edit to a user's name also
    // refreshes the list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"userrelation","user"}, false, new Callable<List<RelationWithUser>>() {
      @Override
      public List<RelationWithUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRelativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_id");
          final int _cursorIndexOfSeniorId = CursorUtil.getColumnIndexOrThrow(_cursor, "senior_id");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "seniors_admin");
          final int _cursorIndexOfReceiveNotices = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_notices");
          final int _cursorIndexOfIsSubscriber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subscriber");
          final int _cursorIndexOfReceiveWarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_warnings");
          final int _cursorIndexOfReceiveAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_alarms");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // These columns come from the user table; id equals relative_id on every row because of
          // the join condition.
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
          final List<RelationWithUser> _result = new ArrayList<RelationWithUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RelationWithUser _item;
            final UserRelation _tmpRelation;
            // The relation object is left null only when all eight of its columns are NULL on this
            // row; if any one holds a value the whole relation is built.
            if (! (_cursor.isNull(_cursorIndexOfRelativeId) && _cursor.isNull(_cursorIndexOfSeniorId) && _cursor.isNull(_cursorIndexOfIsAdmin) && _cursor.isNull(_cursorIndexOfReceiveNotices) && _cursor.isNull(_cursorIndexOfIsSubscriber) && _cursor.isNull(_cursorIndexOfReceiveWarnings) && _cursor.isNull(_cursorIndexOfReceiveAlarms) && _cursor.isNull(_cursorIndexOfDescription))) {
              final int _tmpRelativeId;
              _tmpRelativeId = _cursor.getInt(_cursorIndexOfRelativeId);
              final int _tmpSeniorId;
              _tmpSeniorId = _cursor.getInt(_cursorIndexOfSeniorId);
              final int _tmpIsAdmin;
              _tmpIsAdmin = _cursor.getInt(_cursorIndexOfIsAdmin);
              final int _tmpReceiveNotices;
              _tmpReceiveNotices = _cursor.getInt(_cursorIndexOfReceiveNotices);
              final int _tmpIsSubscriber;
              _tmpIsSubscriber = _cursor.getInt(_cursorIndexOfIsSubscriber);
              final int _tmpReceiveWarnings;
              _tmpReceiveWarnings = _cursor.getInt(_cursorIndexOfReceiveWarnings);
              final int _tmpReceiveAlarms;
              _tmpReceiveAlarms = _cursor.getInt(_cursorIndexOfReceiveAlarms);
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              _tmpRelation = new UserRelation(_tmpRelativeId,_tmpSeniorId,_tmpIsAdmin,_tmpReceiveNotices,_tmpIsSubscriber,_tmpReceiveWarnings,_tmpReceiveAlarms,_tmpDescription);
            } else {
              _tmpRelation = null;
            }
            final User _tmpUser;
            // The same rule applies to the user: it is null only when all fifteen user columns are
            // NULL, otherwise each nullable text column is read as null or its string.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfBirthday) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfUserType) && _cursor.isNull(_cursorIndexOfSignedUp) && _cursor.isNull(_cursorIndexOfProvince) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfCountry))) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
              }
              // The birthday is carried as a nullable Long so a NULL column reaches the converter
              // as null rather than as a number.
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfBirthday)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfBirthday);
              }
              final Date _tmpBirthday;
              // The converter decides how the stored value, or null, becomes the Date passed to
              // User.
              _tmpBirthday = __dateConverter.toDate(_tmp);
              final String _tmpGender;
              if (_cursor.isNull(_cursorIndexOfGender)) {
                _tmpGender = null;
              } else {
                _tmpGender = _cursor.getString(_cursorIndexOfGender);
              }
              final String _tmpUserType;
              if (_cursor.isNull(_cursorIndexOfUserType)) {
                _tmpUserType = null;
              } else {
                _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
              }
              // signed_up takes the same nullable-Long path as birthday before conversion.
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfSignedUp)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfSignedUp);
              }
              final Date _tmpSignedUp;
              _tmpSignedUp = __dateConverter.toDate(_tmp_1);
              final String _tmpProvince;
              if (_cursor.isNull(_cursorIndexOfProvince)) {
                _tmpProvince = null;
              } else {
                _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
              }
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
              final String _tmpAddress;
              if (_cursor.isNull(_cursorIndexOfAddress)) {
                _tmpAddress = null;
              } else {
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              }
              final String _tmpCity;
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(_cursorIndexOfCity);
              }
              final String _tmpPostalCode;
              if (_cursor.isNull(_cursorIndexOfPostalCode)) {
                _tmpPostalCode = null;
              } else {
                _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
              }
              final String _tmpCountry;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              }
              _tmpUser = new User(_tmpId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhoneNumber,_tmpBirthday,_tmpGender,_tmpUserType,_tmpSignedUp,_tmpProvince,_tmpStatus,_tmpAddress,_tmpCity,_tmpPostalCode,_tmpCountry);
            } else {
              _tmpUser = null;
            }
            // Each row yields one RelationWithUser with both public fields set directly, either of
            // which may be null by the checks above.
            _item = new RelationWithUser();
            _item.relation = _tmpRelation;
            _item.user = _tmpUser;
            _result.add(_item);
          }
          // Rows appear in the ORDER BY order: seniors_admin highest first, then last_name
          // ascending, so an admin named Zed comes before a non-admin named Abe.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released when the Callable is collected, because the LiveData re-runs the same bound
        // query on every invalidation while it is alive.
        _statement.release();
      }
    });
  }

  /**
   * Runs the same SQL, table watch and row mapping as observeRelativesBySeniorOrdered, so both
   * return the relatives of seniorId paired with their user records in the same order.
   */
  @Override
  public LiveData<List<RelationWithUser>> observeRelativesOfSenior(final int seniorId) {
    final String _sql = "SELECT * FROM userrelation join user on id=relative_id WHERE senior_id=? ORDER BY seniors_admin DESC, last_name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, seniorId);
    // Invalidation of either userrelation or user triggers a new query and a new list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"userrelation","user"}, false, new Callable<List<RelationWithUser>>() {
      @Override
      public List<RelationWithUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRelativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_id");
          final int _cursorIndexOfSeniorId = CursorUtil.getColumnIndexOrThrow(_cursor, "senior_id");
          final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "seniors_admin");
          final int _cursorIndexOfReceiveNotices = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_notices");
          final int _cursorIndexOfIsSubscriber = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subscriber");
          final int _cursorIndexOfReceiveWarnings = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_warnings");
          final int _cursorIndexOfReceiveAlarms = CursorUtil.getColumnIndexOrThrow(_cursor, "receive_alarms");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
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
          final List<RelationWithUser> _result = new ArrayList<RelationWithUser>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RelationWithUser _item;
            final UserRelation _tmpRelation;
            // A relation is dropped to null only when every relation column on the row is NULL.
            if (! (_cursor.isNull(_cursorIndexOfRelativeId) && _cursor.isNull(_cursorIndexOfSeniorId) && _cursor.isNull(_cursorIndexOfIsAdmin) && _cursor.isNull(_cursorIndexOfReceiveNotices) && _cursor.isNull(_cursorIndexOfIsSubscriber) && _cursor.isNull(_cursorIndexOfReceiveWarnings) && _cursor.isNull(_cursorIndexOfReceiveAlarms) && _cursor.isNull(_cursorIndexOfDescription))) {
              final int _tmpRelativeId;
              _tmpRelativeId = _cursor.getInt(_cursorIndexOfRelativeId);
              final int _tmpSeniorId;
              _tmpSeniorId = _cursor.getInt(_cursorIndexOfSeniorId);
              final int _tmpIsAdmin;
              _tmpIsAdmin = _cursor.getInt(_cursorIndexOfIsAdmin);
              final int _tmpReceiveNotices;
              _tmpReceiveNotices = _cursor.getInt(_cursorIndexOfReceiveNotices);
              final int _tmpIsSubscriber;
              _tmpIsSubscriber = _cursor.getInt(_cursorIndexOfIsSubscriber);
              final int _tmpReceiveWarnings;
              _tmpReceiveWarnings = _cursor.getInt(_cursorIndexOfReceiveWarnings);
              final int _tmpReceiveAlarms;
              _tmpReceiveAlarms = _cursor.getInt(_cursorIndexOfReceiveAlarms);
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              _tmpRelation = new UserRelation(_tmpRelativeId,_tmpSeniorId,_tmpIsAdmin,_tmpReceiveNotices,_tmpIsSubscriber,_tmpReceiveWarnings,_tmpReceiveAlarms,_tmpDescription);
            } else {
              _tmpRelation = null;
            }
            final User _tmpUser;
            // A user is built unless all fifteen user columns are NULL on the row.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfBirthday) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfUserType) && _cursor.isNull(_cursorIndexOfSignedUp) && _cursor.isNull(_cursorIndexOfProvince) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfPostalCode) && _cursor.isNull(_cursorIndexOfCountry))) {
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                _tmpPhoneNumber = null;
              } else {
                _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
              }
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfBirthday)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfBirthday);
              }
              final Date _tmpBirthday;
              // The birthday Date comes from the converter, given the stored long or null.
              _tmpBirthday = __dateConverter.toDate(_tmp);
              final String _tmpGender;
              if (_cursor.isNull(_cursorIndexOfGender)) {
                _tmpGender = null;
              } else {
                _tmpGender = _cursor.getString(_cursorIndexOfGender);
              }
              final String _tmpUserType;
              if (_cursor.isNull(_cursorIndexOfUserType)) {
                _tmpUserType = null;
              } else {
                _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
              }
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfSignedUp)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfSignedUp);
              }
              final Date _tmpSignedUp;
              _tmpSignedUp = __dateConverter.toDate(_tmp_1);
              final String _tmpProvince;
              if (_cursor.isNull(_cursorIndexOfProvince)) {
                _tmpProvince = null;
              } else {
                _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
              }
              final String _tmpStatus;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmpStatus = null;
              } else {
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
              }
              final String _tmpAddress;
              if (_cursor.isNull(_cursorIndexOfAddress)) {
                _tmpAddress = null;
              } else {
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
              }
              final String _tmpCity;
              if (_cursor.isNull(_cursorIndexOfCity)) {
                _tmpCity = null;
              } else {
                _tmpCity = _cursor.getString(_cursorIndexOfCity);
              }
              final String _tmpPostalCode;
              if (_cursor.isNull(_cursorIndexOfPostalCode)) {
                _tmpPostalCode = null;
              } else {
                _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
              }
              final String _tmpCountry;
              if (_cursor.isNull(_cursorIndexOfCountry)) {
                _tmpCountry = null;
              } else {
                _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
              }
              _tmpUser = new User(_tmpId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpPhoneNumber,_tmpBirthday,_tmpGender,_tmpUserType,_tmpSignedUp,_tmpProvince,_tmpStatus,_tmpAddress,_tmpCity,_tmpPostalCode,_tmpCountry);
            } else {
              _tmpUser = null;
            }
            // Either field of the pair may be null according to the two all-NULL checks above.
            _item = new RelationWithUser();
            _item.relation = _tmpRelation;
            _item.user = _tmpUser;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once nothing can run this Callable again.
        _statement.release();
      }
    });
  }

  /**
   * Deletes every relation the id takes part in, as senior or as relative, and returns the count;
   * with id 7 both (relative 7, senior 3) and (relative 2, senior 7) are removed, giving 2.
   */
  @Override
  public int deleteByEitherId(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEitherId.acquire();
    int _argIndex = 1;
    // Both placeholders get the same id, because the WHERE clause tests it against each column
    // separately.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The count covers matches on either side; a row with the same id as senior and relative is
      // deleted and counted once.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The shared statement is returned after the transaction closes, on success and on failure
      // alike.
      __preparedStmtOfDeleteByEitherId.release(_stmt);
    }
  }

  // This DAO needs no extra classes, so the list is always empty.
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }
}
