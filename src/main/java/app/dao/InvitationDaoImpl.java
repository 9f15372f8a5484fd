/*
 * Stores and reads invitations in an SQLite table named invitation through Room. Each invitation
 * and its optional embedded user are flattened into 24 columns. The constructor wires one reusable
 * delete statement per query, plus an insert adapter, to the same database. Insert and delete
 * methods bind their arguments, run inside a transaction and give the statement back. The observe
 * methods bind a pooled query once and hand a callable to the invalidation tracker, which rebuilds
 * the list whenever the table changes. The __jsonConverters field converts the user's two dates to
 * and from longs on both the write and read paths.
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
import app.entity.EntityInvitation;
import app.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Implements each InvitationDao query against the invitation table. Every method is blocking
 * except deleteByPhone, which takes a Continuation and runs through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InvitationDaoImpl implements InvitationDao {
  // Supplies the statements, transactions and invalidation tracker used by every method, so all of
  // them see the same connection pool and table change notifications.
  private final RoomDatabase __db;

  // Holds the delete-by-invited-email SQL. A SharedSQLiteStatement hands out one reusable
  // statement that each caller must acquire, bind, run and then release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByEmail;

  // Placeholder 1 is the invited email and placeholder 2 is the user id. A row matching either one
  // is removed.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByEmailOrUserId;

  // Writes a whole EntityInvitation, embedded user included, as a single row.
  private final EntityInsertionAdapter<EntityInvitation> __insertionAdapterOfEntityInvitation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Matches the embedded user's phone column, not the invited phone. deleteByPhone is the method
  // that uses invited_user_phone.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPhoneOrUserId;

  // Removes rows by invitation token. A null token removes nothing, because "token = NULL" is
  // never true in SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByToken;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPhone;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  // One converter instance serves both the bind path and the cursor-reading path, so the user's
  // dates are converted the same way in both directions.
  private final JsonConverters __jsonConverters = new JsonConverters();

  // The constructor runs no queries. It only attaches each statement and the insert adapter to
  // __db, so later calls reuse them instead of rebuilding SQL each time.
  public InvitationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteByEmail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null email bound, no row matches, since SQL equality with NULL is never true.
        final String _query = "DELETE FROM invitation WHERE invited_user_email = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByEmailOrUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM invitation WHERE invited_user_email = ? OR user_id = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfEntityInvitation = new EntityInsertionAdapter<EntityInvitation>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with a unique or primary key, INSERT OR REPLACE deletes the old row and
        // writes the new one, so the write overwrites instead of failing. The order of this column
        // list fixes placeholder indexes 1 to 24 used in bind.
        return "INSERT OR REPLACE INTO `invitation` (`id`,`invited_user_email`,`invited_user_phone`,`invited_user_name`,`created`,`status`,`token`,`user_type`,`was_seen`,`user_id`,`user_first_name`,`user_last_name`,`user_email`,`user_phone_number`,`user_birthday`,`user_gender`,`user_user_type`,`user_signed_up`,`user_province`,`user_status`,`user_address`,`user_city`,`user_postal_code`,`user_country`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final EntityInvitation value) {
        stmt.bindLong(1, value.getId());
        if (value.getInvitedUserEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInvitedUserEmail());
        }
        if (value.getInvitedUserPhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInvitedUserPhone());
        }
        if (value.getInvitedUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInvitedUserName());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreated());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        if (value.getToken() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getToken());
        }
        if (value.getUserType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserType());
        }
        // SQLite has no boolean type, so wasSeen is stored as 1 or 0. The read path treats any
        // nonzero value as true.
        final int _tmp = value.getWasSeen() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        // The user is read once, so the null check and all fifteen column reads use the same
        // object.
        final User _tmpUser = value.getUser();
        if (_tmpUser != null) {
          // The user id is bound with no null check, so whenever a user exists, column 10 is
          // non-null. For example, a user with id 0 and every other field null still stores 0
          // here, and on read it comes back as a User rather than null.
          stmt.bindLong(10, _tmpUser.getId());
          if (_tmpUser.getFirstName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpUser.getFirstName());
          }
          if (_tmpUser.getLastName() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpUser.getLastName());
          }
          if (_tmpUser.getEmail() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpUser.getEmail());
          }
          if (_tmpUser.getPhoneNumber() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpUser.getPhoneNumber());
          }
          // The birthday goes through the converter. A null result binds NULL, so an absent date
          // stays absent when read back.
          final Long _tmp_1 = __jsonConverters.dateToLong(_tmpUser.getBirthday());
          if (_tmp_1 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmp_1);
          }
          if (_tmpUser.getGender() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpUser.getGender());
          }
          if (_tmpUser.getUserType() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpUser.getUserType());
          }
          // The sign-up date is handled like the birthday: converted to a Long, with NULL bound
          // when the converter returns null.
          final Long _tmp_2 = __jsonConverters.dateToLong(_tmpUser.getSignedUp());
          if (_tmp_2 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmp_2);
          }
          if (_tmpUser.getProvince() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpUser.getProvince());
          }
          if (_tmpUser.getStatus() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpUser.getStatus());
          }
          if (_tmpUser.getAddress() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpUser.getAddress());
          }
          if (_tmpUser.getCity() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpUser.getCity());
          }
          if (_tmpUser.getPostalCode() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpUser.getPostalCode());
          }
          if (_tmpUser.getCountry() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpUser.getCountry());
          }
        } else {
          // With no user, all fifteen user columns are bound NULL. That all-null pattern is
          // exactly what the read path checks to rebuild a null user.
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
      }
    };
    // Has no WHERE clause, so every invitation row is removed.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM invitation";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPhoneOrUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the embedded user's phone and placeholder 2 is the user id.
        final String _query = "DELETE FROM invitation WHERE user_phone_number = ? OR user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM invitation WHERE token= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPhone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Compares the invited phone, unlike the query in deleteByPhoneOrUserId, which compares
        // the embedded user's phone.
        final String _query = "DELETE FROM invitation WHERE invited_user_phone = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM invitation WHERE user_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EntityInvitation... invitationCode) {
    // Rejects this blocking call if made from inside a suspending Room transaction, where it would
    // run outside that transaction's thread.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // The adapter acquires its insert statement, binds each entity in array order and executes
      // it once per entity.
      this.__insertionAdapterOfEntityInvitation.insert(invitationCode);
      // Must be called before endTransaction. Without it, endTransaction rolls back all the
      // inserts.
      this.__db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed even when an insert throws, leaving the
      // database usable for later calls.
      this.__db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. It is released in finally after
    // endTransaction, so it returns to the shared slot even if the delete fails.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, but that count is discarded and
      // the method returns nothing.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByPhoneOrUserId(final String invitedPhone, final int userId) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByPhoneOrUserId.acquire();
    if (invitedPhone == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, invitedPhone);
    }
    // Both arguments are bound before the transaction begins, in placeholder order: phone first,
    // then user id.
    _stmt.bindLong(2, userId);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // Released after endTransaction in finally, so the shared statement can be reused by the
      // next call even if the delete threw.
      this.__preparedStmtOfDeleteByPhoneOrUserId.release(_stmt);
    }
  }

  @Override
  public void deleteByToken(final String token) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByToken.acquire();
    if (token == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, token);
    }
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByToken.release(_stmt);
    }
  }

  @Override
  public LiveData<List<EntityInvitation>> observeOthersByUserId(String phone, int userId) {
    final String _sql = "SELECT * FROM invitation where invited_user_phone != ? AND user_id = ? ORDER BY invited_user_phone ASC";
    // Takes a query from Room's pool, sized for two arguments. It stays bound for the life of the
    // returned LiveData and is re-run on each invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Argument indexes follow placeholder order: the phone is 1 and the user id is 2.
    int _argIndex = 1;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    // Registers interest in the invitation table. Whenever __db writes to that table while the
    // LiveData is observed, the callable runs again and a new list is posted. The false argument
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"invitation"}, false, new Callable<List<EntityInvitation>>() {
      @Override
      public List<EntityInvitation> call() throws Exception {
        // Runs the bound statement anew on each invocation. The cursor is closed in finally even
        // when mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run, not once per row.
          // getColumnIndexOrThrow throws if any expected column is missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInvitedUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_user_email");
          final int _cursorIndexOfInvitedUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_user_phone");
          final int _cursorIndexOfInvitedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_user_name");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
          final int _cursorIndexOfWasSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "was_seen");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_first_name");
          final int _cursorIndexOfUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_name");
          final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
          final int _cursorIndexOfUserPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone_number");
          final int _cursorIndexOfUserBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "user_birthday");
          final int _cursorIndexOfUserGender = CursorUtil.getColumnIndexOrThrow(_cursor, "user_gender");
          final int _cursorIndexOfUserUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_user_type");
          final int _cursorIndexOfUserSignedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "user_signed_up");
          final int _cursorIndexOfUserProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "user_province");
          final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
          final int _cursorIndexOfUserAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "user_address");
          final int _cursorIndexOfUserCity = CursorUtil.getColumnIndexOrThrow(_cursor, "user_city");
          final int _cursorIndexOfUserPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_postal_code");
          final int _cursorIndexOfUserCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "user_country");
          // The row count is used as the list's initial capacity, so adding rows never resizes the
          // list.
          final List<EntityInvitation> _result = new ArrayList<EntityInvitation>(_cursor.getCount());
          // The cursor starts before the first row. An empty result gives an empty list, never
          // null.
          while (_cursor.moveToNext()) {
            final EntityInvitation _item;
            final int _tmpId;
            // Unlike the nullable string fields below, the invitation id is read with no null
            // check.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpInvitedUserEmail;
            if (_cursor.isNull(_cursorIndexOfInvitedUserEmail)) {
              _tmpInvitedUserEmail = null;
            } else {
              _tmpInvitedUserEmail = _cursor.getString(_cursorIndexOfInvitedUserEmail);
            }
            final String _tmpInvitedUserPhone;
            if (_cursor.isNull(_cursorIndexOfInvitedUserPhone)) {
              _tmpInvitedUserPhone = null;
            } else {
              _tmpInvitedUserPhone = _cursor.getString(_cursorIndexOfInvitedUserPhone);
            }
            final String _tmpInvitedUserName;
            if (_cursor.isNull(_cursorIndexOfInvitedUserName)) {
              _tmpInvitedUserName = null;
            } else {
              _tmpInvitedUserName = _cursor.getString(_cursorIndexOfInvitedUserName);
            }
            final String _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpUserType;
            if (_cursor.isNull(_cursorIndexOfUserType)) {
              _tmpUserType = null;
            } else {
              _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
            }
            // Reverses the 1/0 encoding from bind. For example, 1 reads as true, 0 as false, and
            // any other nonzero value such as 2 also reads as true.
            final boolean _tmpWasSeen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWasSeen);
            _tmpWasSeen = _tmp != 0;
            final User _tmpUser;
            // The embedded user is absent only when every one of its columns is null
            if (! (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserFirstName) && _cursor.isNull(_cursorIndexOfUserLastName) && _cursor.isNull(_cursorIndexOfUserEmail) && _cursor.isNull(_cursorIndexOfUserPhoneNumber) && _cursor.isNull(_cursorIndexOfUserBirthday) && _cursor.isNull(_cursorIndexOfUserGender) && _cursor.isNull(_cursorIndexOfUserUserType) && _cursor.isNull(_cursorIndexOfUserSignedUp) && _cursor.isNull(_cursorIndexOfUserProvince) && _cursor.isNull(_cursorIndexOfUserStatus) && _cursor.isNull(_cursorIndexOfUserAddress) && _cursor.isNull(_cursorIndexOfUserCity) && _cursor.isNull(_cursorIndexOfUserPostalCode) && _cursor.isNull(_cursorIndexOfUserCountry))) {
              // Reached when at least one user column is non-null. For example, a row with only
              // user_city set still yields a User, whose other string and date fields come back
              // null.
              final int _tmpUserId;
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              final String _tmpUserFirstName;
              if (_cursor.isNull(_cursorIndexOfUserFirstName)) {
                _tmpUserFirstName = null;
              } else {
                _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName);
              }
              final String _tmpUserLastName;
              if (_cursor.isNull(_cursorIndexOfUserLastName)) {
                _tmpUserLastName = null;
              } else {
                _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName);
              }
              final String _tmpUserEmail;
              if (_cursor.isNull(_cursorIndexOfUserEmail)) {
                _tmpUserEmail = null;
              } else {
                _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
              }
              final String _tmpUserPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfUserPhoneNumber)) {
                _tmpUserPhoneNumber = null;
              } else {
                _tmpUserPhoneNumber = _cursor.getString(_cursorIndexOfUserPhoneNumber);
              }
              final Date _tmpUserBirthday;
              final Long _tmp_1;
              // A NULL birthday becomes a null Long, which is passed to longToDate. What that
              // returns for null is decided by the converter.
              if (_cursor.isNull(_cursorIndexOfUserBirthday)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfUserBirthday);
              }
              _tmpUserBirthday = __jsonConverters.longToDate(_tmp_1);
              final String _tmpUserGender;
              if (_cursor.isNull(_cursorIndexOfUserGender)) {
                _tmpUserGender = null;
              } else {
                _tmpUserGender = _cursor.getString(_cursorIndexOfUserGender);
              }
              final String _tmpUserUserType;
              if (_cursor.isNull(_cursorIndexOfUserUserType)) {
                _tmpUserUserType = null;
              } else {
                _tmpUserUserType = _cursor.getString(_cursorIndexOfUserUserType);
              }
              final Date _tmpUserSignedUp;
              final Long _tmp_2;
              // The sign-up date is read the same way as the birthday: the raw long, or null, goes
              // through longToDate.
              if (_cursor.isNull(_cursorIndexOfUserSignedUp)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUserSignedUp);
              }
              _tmpUserSignedUp = __jsonConverters.longToDate(_tmp_2);
              final String _tmpUserProvince;
              if (_cursor.isNull(_cursorIndexOfUserProvince)) {
                _tmpUserProvince = null;
              } else {
                _tmpUserProvince = _cursor.getString(_cursorIndexOfUserProvince);
              }
              final String _tmpUserStatus;
              if (_cursor.isNull(_cursorIndexOfUserStatus)) {
                _tmpUserStatus = null;
              } else {
                _tmpUserStatus = _cursor.getString(_cursorIndexOfUserStatus);
              }
              final String _tmpUserAddress;
              if (_cursor.isNull(_cursorIndexOfUserAddress)) {
                _tmpUserAddress = null;
              } else {
                _tmpUserAddress = _cursor.getString(_cursorIndexOfUserAddress);
              }
              final String _tmpUserCity;
              if (_cursor.isNull(_cursorIndexOfUserCity)) {
                _tmpUserCity = null;
              } else {
                _tmpUserCity = _cursor.getString(_cursorIndexOfUserCity);
              }
              final String _tmpUserPostalCode;
              if (_cursor.isNull(_cursorIndexOfUserPostalCode)) {
                _tmpUserPostalCode = null;
              } else {
                _tmpUserPostalCode = _cursor.getString(_cursorIndexOfUserPostalCode);
              }
              final String _tmpUserCountry;
              if (_cursor.isNull(_cursorIndexOfUserCountry)) {
                _tmpUserCountry = null;
              } else {
                _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry);
              }
              // The constructor argument order must match User's constructor. It differs from the
              // column order only in that it follows that constructor.
              _tmpUser = new User(_tmpUserId,_tmpUserFirstName,_tmpUserLastName,_tmpUserEmail,_tmpUserPhoneNumber,_tmpUserBirthday,_tmpUserGender,_tmpUserUserType,_tmpUserSignedUp,_tmpUserProvince,_tmpUserStatus,_tmpUserAddress,_tmpUserCity,_tmpUserPostalCode,_tmpUserCountry);
            } else {
              _tmpUser = null;
            }
            // The constructor takes the user sixth, ahead of status, token, user type and wasSeen,
            // which is not the column order. Swapping two String arguments would still compile but
            // would put values into the wrong fields.
            _item = new EntityInvitation(_tmpId,_tmpInvitedUserEmail,_tmpInvitedUserPhone,_tmpInvitedUserName,_tmpCreated,_tmpUser,_tmpStatus,_tmpToken,_tmpUserType,_tmpWasSeen);
            _result.add(_item);
          }
          // The finished list becomes the LiveData's new value. Every invalidation builds a fresh
          // list rather than updating this one.
          return _result;
        } finally {
          // Closes the cursor for this run. The bound query itself stays open so later runs can
          // reuse it.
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
  public LiveData<List<EntityInvitation>> observeByUserIdOrInvitedPhone(final int userId,
      final String invitedPhone) {
    final String _sql = "SELECT * FROM invitation where user_id = ? OR invited_user_phone = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The user id is bound first here, the opposite of observeOthersByUserId, because each method
    // follows its own placeholder order.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    if (invitedPhone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invitedPhone);
    }
    // Registered on the same table as the other observers, so any insert or delete through this
    // class refreshes this list too.
    return __db.getInvalidationTracker().createLiveData(new String[]{"invitation"}, false, new Callable<List<EntityInvitation>>() {
      @Override
      public List<EntityInvitation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInvitedUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_user_email");
          final int _cursorIndexOfInvitedUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_user_phone");
          final int _cursorIndexOfInvitedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_user_name");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
          final int _cursorIndexOfWasSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "was_seen");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_first_name");
          final int _cursorIndexOfUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_name");
          final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
          final int _cursorIndexOfUserPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone_number");
          final int _cursorIndexOfUserBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "user_birthday");
          final int _cursorIndexOfUserGender = CursorUtil.getColumnIndexOrThrow(_cursor, "user_gender");
          final int _cursorIndexOfUserUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_user_type");
          final int _cursorIndexOfUserSignedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "user_signed_up");
          final int _cursorIndexOfUserProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "user_province");
          final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
          final int _cursorIndexOfUserAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "user_address");
          final int _cursorIndexOfUserCity = CursorUtil.getColumnIndexOrThrow(_cursor, "user_city");
          final int _cursorIndexOfUserPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_postal_code");
          final int _cursorIndexOfUserCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "user_country");
          // Each invalidation produces a newly allocated list, sized from the cursor's row count.
          final List<EntityInvitation> _result = new ArrayList<EntityInvitation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntityInvitation _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpInvitedUserEmail;
            if (_cursor.isNull(_cursorIndexOfInvitedUserEmail)) {
              _tmpInvitedUserEmail = null;
            } else {
              _tmpInvitedUserEmail = _cursor.getString(_cursorIndexOfInvitedUserEmail);
            }
            final String _tmpInvitedUserPhone;
            if (_cursor.isNull(_cursorIndexOfInvitedUserPhone)) {
              _tmpInvitedUserPhone = null;
            } else {
              _tmpInvitedUserPhone = _cursor.getString(_cursorIndexOfInvitedUserPhone);
            }
            final String _tmpInvitedUserName;
            if (_cursor.isNull(_cursorIndexOfInvitedUserName)) {
              _tmpInvitedUserName = null;
            } else {
              _tmpInvitedUserName = _cursor.getString(_cursorIndexOfInvitedUserName);
            }
            final String _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpUserType;
            if (_cursor.isNull(_cursorIndexOfUserType)) {
              _tmpUserType = null;
            } else {
              _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
            }
            final boolean _tmpWasSeen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWasSeen);
            _tmpWasSeen = _tmp != 0;
            final User _tmpUser;
            // The embedded user is absent only when every one of its columns is null
            if (! (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserFirstName) && _cursor.isNull(_cursorIndexOfUserLastName) && _cursor.isNull(_cursorIndexOfUserEmail) && _cursor.isNull(_cursorIndexOfUserPhoneNumber) && _cursor.isNull(_cursorIndexOfUserBirthday) && _cursor.isNull(_cursorIndexOfUserGender) && _cursor.isNull(_cursorIndexOfUserUserType) && _cursor.isNull(_cursorIndexOfUserSignedUp) && _cursor.isNull(_cursorIndexOfUserProvince) && _cursor.isNull(_cursorIndexOfUserStatus) && _cursor.isNull(_cursorIndexOfUserAddress) && _cursor.isNull(_cursorIndexOfUserCity) && _cursor.isNull(_cursorIndexOfUserPostalCode) && _cursor.isNull(_cursorIndexOfUserCountry))) {
              final int _tmpUserId;
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              final String _tmpUserFirstName;
              if (_cursor.isNull(_cursorIndexOfUserFirstName)) {
                _tmpUserFirstName = null;
              } else {
                _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName);
              }
              final String _tmpUserLastName;
              if (_cursor.isNull(_cursorIndexOfUserLastName)) {
                _tmpUserLastName = null;
              } else {
                _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName);
              }
              final String _tmpUserEmail;
              if (_cursor.isNull(_cursorIndexOfUserEmail)) {
                _tmpUserEmail = null;
              } else {
                _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
              }
              final String _tmpUserPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfUserPhoneNumber)) {
                _tmpUserPhoneNumber = null;
              } else {
                _tmpUserPhoneNumber = _cursor.getString(_cursorIndexOfUserPhoneNumber);
              }
              final Date _tmpUserBirthday;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfUserBirthday)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfUserBirthday);
              }
              _tmpUserBirthday = __jsonConverters.longToDate(_tmp_1);
              final String _tmpUserGender;
              if (_cursor.isNull(_cursorIndexOfUserGender)) {
                _tmpUserGender = null;
              } else {
                _tmpUserGender = _cursor.getString(_cursorIndexOfUserGender);
              }
              final String _tmpUserUserType;
              if (_cursor.isNull(_cursorIndexOfUserUserType)) {
                _tmpUserUserType = null;
              } else {
                _tmpUserUserType = _cursor.getString(_cursorIndexOfUserUserType);
              }
              final Date _tmpUserSignedUp;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfUserSignedUp)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUserSignedUp);
              }
              _tmpUserSignedUp = __jsonConverters.longToDate(_tmp_2);
              final String _tmpUserProvince;
              if (_cursor.isNull(_cursorIndexOfUserProvince)) {
                _tmpUserProvince = null;
              } else {
                _tmpUserProvince = _cursor.getString(_cursorIndexOfUserProvince);
              }
              final String _tmpUserStatus;
              if (_cursor.isNull(_cursorIndexOfUserStatus)) {
                _tmpUserStatus = null;
              } else {
                _tmpUserStatus = _cursor.getString(_cursorIndexOfUserStatus);
              }
              final String _tmpUserAddress;
              if (_cursor.isNull(_cursorIndexOfUserAddress)) {
                _tmpUserAddress = null;
              } else {
                _tmpUserAddress = _cursor.getString(_cursorIndexOfUserAddress);
              }
              final String _tmpUserCity;
              if (_cursor.isNull(_cursorIndexOfUserCity)) {
                _tmpUserCity = null;
              } else {
                _tmpUserCity = _cursor.getString(_cursorIndexOfUserCity);
              }
              final String _tmpUserPostalCode;
              if (_cursor.isNull(_cursorIndexOfUserPostalCode)) {
                _tmpUserPostalCode = null;
              } else {
                _tmpUserPostalCode = _cursor.getString(_cursorIndexOfUserPostalCode);
              }
              final String _tmpUserCountry;
              if (_cursor.isNull(_cursorIndexOfUserCountry)) {
                _tmpUserCountry = null;
              } else {
                _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry);
              }
              // User argument order matches the other readers, so a User built by any observe
              // method has the same field layout.
              _tmpUser = new User(_tmpUserId,_tmpUserFirstName,_tmpUserLastName,_tmpUserEmail,_tmpUserPhoneNumber,_tmpUserBirthday,_tmpUserGender,_tmpUserUserType,_tmpUserSignedUp,_tmpUserProvince,_tmpUserStatus,_tmpUserAddress,_tmpUserCity,_tmpUserPostalCode,_tmpUserCountry);
            } else {
              _tmpUser = null;
            }
            // Builds the same invitation shape as observeOthersByUserId, with the user in the
            // sixth argument position.
            _item = new EntityInvitation(_tmpId,_tmpInvitedUserEmail,_tmpInvitedUserPhone,_tmpInvitedUserName,_tmpCreated,_tmpUser,_tmpStatus,_tmpToken,_tmpUserType,_tmpWasSeen);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Keeps the two-argument query bound until the callable is collected, then returns it to
        // the pool.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EntityInvitation>> observeByInvitedPhone(final String invitedPhone) {
    final String _sql = "SELECT * FROM invitation WHERE invited_user_phone = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (invitedPhone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invitedPhone);
    }
    // Re-runs whenever the invitation table changes, even if the change touched rows with other
    // phones, so observers can receive an equal list again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"invitation"}, false, new Callable<List<EntityInvitation>>() {
      @Override
      public List<EntityInvitation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInvitedUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_user_email");
          final int _cursorIndexOfInvitedUserPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_user_phone");
          final int _cursorIndexOfInvitedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "invited_user_name");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type");
          final int _cursorIndexOfWasSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "was_seen");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_first_name");
          final int _cursorIndexOfUserLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_name");
          final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
          final int _cursorIndexOfUserPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_phone_number");
          final int _cursorIndexOfUserBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "user_birthday");
          final int _cursorIndexOfUserGender = CursorUtil.getColumnIndexOrThrow(_cursor, "user_gender");
          final int _cursorIndexOfUserUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "user_user_type");
          final int _cursorIndexOfUserSignedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "user_signed_up");
          final int _cursorIndexOfUserProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "user_province");
          final int _cursorIndexOfUserStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_status");
          final int _cursorIndexOfUserAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "user_address");
          final int _cursorIndexOfUserCity = CursorUtil.getColumnIndexOrThrow(_cursor, "user_city");
          final int _cursorIndexOfUserPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_postal_code");
          final int _cursorIndexOfUserCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "user_country");
          // Uses the same lookup-once, then read-row-by-row mapping as the other two observers, so
          // a column added to the table must be handled in all three.
          final List<EntityInvitation> _result = new ArrayList<EntityInvitation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntityInvitation _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpInvitedUserEmail;
            if (_cursor.isNull(_cursorIndexOfInvitedUserEmail)) {
              _tmpInvitedUserEmail = null;
            } else {
              _tmpInvitedUserEmail = _cursor.getString(_cursorIndexOfInvitedUserEmail);
            }
            final String _tmpInvitedUserPhone;
            if (_cursor.isNull(_cursorIndexOfInvitedUserPhone)) {
              _tmpInvitedUserPhone = null;
            } else {
              _tmpInvitedUserPhone = _cursor.getString(_cursorIndexOfInvitedUserPhone);
            }
            final String _tmpInvitedUserName;
            if (_cursor.isNull(_cursorIndexOfInvitedUserName)) {
              _tmpInvitedUserName = null;
            } else {
              _tmpInvitedUserName = _cursor.getString(_cursorIndexOfInvitedUserName);
            }
            final String _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            final String _tmpUserType;
            if (_cursor.isNull(_cursorIndexOfUserType)) {
              _tmpUserType = null;
            } else {
              _tmpUserType = _cursor.getString(_cursorIndexOfUserType);
            }
            final boolean _tmpWasSeen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfWasSeen);
            _tmpWasSeen = _tmp != 0;
            final User _tmpUser;
            // The embedded user is absent only when every one of its columns is null
            if (! (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserFirstName) && _cursor.isNull(_cursorIndexOfUserLastName) && _cursor.isNull(_cursorIndexOfUserEmail) && _cursor.isNull(_cursorIndexOfUserPhoneNumber) && _cursor.isNull(_cursorIndexOfUserBirthday) && _cursor.isNull(_cursorIndexOfUserGender) && _cursor.isNull(_cursorIndexOfUserUserType) && _cursor.isNull(_cursorIndexOfUserSignedUp) && _cursor.isNull(_cursorIndexOfUserProvince) && _cursor.isNull(_cursorIndexOfUserStatus) && _cursor.isNull(_cursorIndexOfUserAddress) && _cursor.isNull(_cursorIndexOfUserCity) && _cursor.isNull(_cursorIndexOfUserPostalCode) && _cursor.isNull(_cursorIndexOfUserCountry))) {
              final int _tmpUserId;
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
              final String _tmpUserFirstName;
              if (_cursor.isNull(_cursorIndexOfUserFirstName)) {
                _tmpUserFirstName = null;
              } else {
                _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName);
              }
              final String _tmpUserLastName;
              if (_cursor.isNull(_cursorIndexOfUserLastName)) {
                _tmpUserLastName = null;
              } else {
                _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName);
              }
              final String _tmpUserEmail;
              if (_cursor.isNull(_cursorIndexOfUserEmail)) {
                _tmpUserEmail = null;
              } else {
                _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
              }
              final String _tmpUserPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfUserPhoneNumber)) {
                _tmpUserPhoneNumber = null;
              } else {
                _tmpUserPhoneNumber = _cursor.getString(_cursorIndexOfUserPhoneNumber);
              }
              final Date _tmpUserBirthday;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfUserBirthday)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfUserBirthday);
              }
              _tmpUserBirthday = __jsonConverters.longToDate(_tmp_1);
              final String _tmpUserGender;
              if (_cursor.isNull(_cursorIndexOfUserGender)) {
                _tmpUserGender = null;
              } else {
                _tmpUserGender = _cursor.getString(_cursorIndexOfUserGender);
              }
              final String _tmpUserUserType;
              if (_cursor.isNull(_cursorIndexOfUserUserType)) {
                _tmpUserUserType = null;
              } else {
                _tmpUserUserType = _cursor.getString(_cursorIndexOfUserUserType);
              }
              final Date _tmpUserSignedUp;
              final Long _tmp_2;
              if (_cursor.isNull(_cursorIndexOfUserSignedUp)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfUserSignedUp);
              }
              _tmpUserSignedUp = __jsonConverters.longToDate(_tmp_2);
              final String _tmpUserProvince;
              if (_cursor.isNull(_cursorIndexOfUserProvince)) {
                _tmpUserProvince = null;
              } else {
                _tmpUserProvince = _cursor.getString(_cursorIndexOfUserProvince);
              }
              final String _tmpUserStatus;
              if (_cursor.isNull(_cursorIndexOfUserStatus)) {
                _tmpUserStatus = null;
              } else {
                _tmpUserStatus = _cursor.getString(_cursorIndexOfUserStatus);
              }
              final String _tmpUserAddress;
              if (_cursor.isNull(_cursorIndexOfUserAddress)) {
                _tmpUserAddress = null;
              } else {
                _tmpUserAddress = _cursor.getString(_cursorIndexOfUserAddress);
              }
              final String _tmpUserCity;
              if (_cursor.isNull(_cursorIndexOfUserCity)) {
                _tmpUserCity = null;
              } else {
                _tmpUserCity = _cursor.getString(_cursorIndexOfUserCity);
              }
              final String _tmpUserPostalCode;
              if (_cursor.isNull(_cursorIndexOfUserPostalCode)) {
                _tmpUserPostalCode = null;
              } else {
                _tmpUserPostalCode = _cursor.getString(_cursorIndexOfUserPostalCode);
              }
              final String _tmpUserCountry;
              if (_cursor.isNull(_cursorIndexOfUserCountry)) {
                _tmpUserCountry = null;
              } else {
                _tmpUserCountry = _cursor.getString(_cursorIndexOfUserCountry);
              }
              _tmpUser = new User(_tmpUserId,_tmpUserFirstName,_tmpUserLastName,_tmpUserEmail,_tmpUserPhoneNumber,_tmpUserBirthday,_tmpUserGender,_tmpUserUserType,_tmpUserSignedUp,_tmpUserProvince,_tmpUserStatus,_tmpUserAddress,_tmpUserCity,_tmpUserPostalCode,_tmpUserCountry);
            } else {
              _tmpUser = null;
            }
            // Appends rows in cursor order. Because this query has no ORDER BY, that order is not
            // guaranteed.
            _item = new EntityInvitation(_tmpId,_tmpInvitedUserEmail,_tmpInvitedUserPhone,_tmpInvitedUserName,_tmpCreated,_tmpUser,_tmpStatus,_tmpToken,_tmpUserType,_tmpWasSeen);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the one-argument query to the pool once nothing holds the callable any more.
        _statement.release();
      }
    });
  }

  @Override
  public Cursor findCursorByInvitedPhone(final String invitedPhone) {
    final String _sql = "SELECT * FROM invitation WHERE invited_user_phone = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (invitedPhone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, invitedPhone);
    }
    // Nothing re-runs this query when the table changes, unlike the LiveData variants. Later
    // writes do not show up in the cursor's result.
    final Cursor _cursor = this.__db.query(_statement);
    return _cursor;
  }

  // Returns an empty list, so no converter instance has to be supplied from outside. Dates are
  // handled by the __jsonConverters field created inside this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteByPhone(final String invitedPhone, final Continuation<? super Unit> continuation) {
    // Passing true runs the callable on Room's transaction dispatcher. The inner begin and end
    // calls then nest inside that transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside the callable, so the statement is taken and bound on the thread that
        // actually runs the delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPhone.acquire();
        int _argIndex = 1;
        if (invitedPhone == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, invitedPhone);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Unit is returned from inside try, but finally still ends the transaction and releases
          // the statement before the value reaches the caller.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByPhone.release(_stmt);
        }
      }
    }, continuation);
  }
}
