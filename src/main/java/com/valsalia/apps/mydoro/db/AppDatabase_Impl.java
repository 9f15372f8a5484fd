/*
 * Connects the app's eight tables to Room: it creates them, checks their shape on open, and hands
 * out one data access object per table group. createOpenHelper wraps a RoomOpenHelper delegate
 * whose hooks run in SQLite's lifecycle: createAllTables on a new file, onValidateSchema after
 * open or migration, dropAllTables on a destructive reset, and onOpen every time. The DDL in
 * createAllTables and the TableInfo expectations in onValidateSchema describe the same schema, so
 * any change to one must be matched in the other. The same goes for the table lists in
 * dropAllTables, createInvalidationTracker and clearAllTables. The DAO getters build each
 * implementation lazily and share this instance with it.
 */
package com.valsalia.apps.mydoro.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.ContactDao;
import app.dao.ContactDaoImpl;
import app.dao.DeviceDao;
import app.dao.DeviceDaoImpl;
import app.dao.DeviceStatusDao;
import app.dao.DeviceStatusDaoImpl;
import app.dao.InvitationDao;
import app.dao.InvitationDaoImpl;
import app.dao.ResponderDao;
import app.dao.ResponderDaoImpl;
import app.dao.ServiceDao;
import app.dao.ServiceDaoImpl;
import app.dao.UserDao;
import app.dao.UserDaoImpl;
import app.dao.UserRelationDao;
import app.dao.UserRelationDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class returned by Room for AppDatabase; all schema knowledge for the eight
 * tables lives here, and the DAO instances below are cached per database object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is filled once by its getter; volatile makes the unsynchronized
  // first read in the getter see a fully built object written by another thread.
  private volatile DeviceDao _deviceDao;

  private volatile UserDao _userDao;

  private volatile UserRelationDao _userRelationDao;

  private volatile DeviceStatusDao _deviceStatusDao;

  private volatile InvitationDao _invitationDao;

  private volatile ServiceDao _serviceDao;

  private volatile ResponderDao _responderDao;

  private volatile ContactDao _contactDao;

  // Builds the SupportSQLiteOpenHelper that Room opens the file through, with every lifecycle hook
  // routed through one RoomOpenHelper delegate and the expected schema hashes.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The number given to the delegate is the schema version; RoomOpenHelper compares it with the
    // file's stored version to decide between create, migrate and open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1016) {
      // Runs only on a fresh database file; parents are created before children so each FOREIGN
      // KEY names a table that already exists, and IF NOT EXISTS keeps a repeat run from failing.
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        // Root table: most others reference user.id, so deleting a user cascades to their devices,
        // relations, contacts and services.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `email` TEXT, `phone_number` TEXT NOT NULL, `birthday` INTEGER, `gender` TEXT, `user_type` TEXT NOT NULL, `signed_up` INTEGER NOT NULL, `province` TEXT, `status` TEXT NOT NULL, `address` TEXT, `city` TEXT, `postal_code` TEXT, `country` TEXT, PRIMARY KEY(`id`))");
        // Device rows have a two-column primary key but also belong to one user; ON DELETE CASCADE
        // removes them when that user row goes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`key` TEXT NOT NULL, `native_id` TEXT NOT NULL, `name` TEXT NOT NULL, `model` TEXT NOT NULL, `user_id` INTEGER NOT NULL, PRIMARY KEY(`key`, `native_id`), FOREIGN KEY(`user_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_device_user_id` ON `device` (`user_id`)");
        // devicestatus references device(key) alone, and SQLite only accepts a foreign-key parent
        // that is a primary key or has a unique index, so this unique index on key is what makes
        // that reference valid.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_key` ON `device` (`key`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_native_id` ON `device` (`native_id`)");
        // One row per (relative, senior) pair; both ends point at user, so deleting either user
        // removes the pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userrelation` (`relative_id` INTEGER NOT NULL, `senior_id` INTEGER NOT NULL, `seniors_admin` INTEGER NOT NULL, `receive_notices` INTEGER NOT NULL, `is_subscriber` INTEGER NOT NULL, `receive_warnings` INTEGER NOT NULL, `receive_alarms` INTEGER NOT NULL, `description` TEXT, PRIMARY KEY(`relative_id`, `senior_id`), FOREIGN KEY(`relative_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`senior_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Duplicates the primary key as a named unique index; responder's two-column foreign key
        // targets exactly these columns.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_userrelation_relative_id_senior_id` ON `userrelation` (`relative_id`, `senior_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_userrelation_relative_id` ON `userrelation` (`relative_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_userrelation_senior_id` ON `userrelation` (`senior_id`)");
        // Contacts belong to a senior through senior_id; id alone is the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` INTEGER NOT NULL, `senior_phone_id` INTEGER, `name` TEXT NOT NULL, `favourite` INTEGER NOT NULL, `email_list` TEXT, `phone_list` TEXT, `address_list` TEXT, `responder_only` INTEGER NOT NULL, `description` TEXT, `last_update` INTEGER, `senior_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`senior_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // responder references contact(id, senior_id) as a pair, which SQLite only allows if that
        // pair is covered by a unique index, so this index is required even though id is already
        // unique.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_contact_id_senior_id` ON `contact` (`id`, `senior_id`)");
        // Only table with AUTOINCREMENT ids; the row disappears when its device row is deleted
        // through device_key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `devicestatus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `battery_level` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `location_accuracy` TEXT, `storage_size` INTEGER, `free_storage_size` INTEGER, `missed_calls` INTEGER, `device_key` TEXT NOT NULL, FOREIGN KEY(`device_key`) REFERENCES `device`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Being unique, this index allows at most one status row per device key; inserting a
        // second status for the same device fails unless the DAO replaces the existing one.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_devicestatus_device_key` ON `devicestatus` (`device_key`)");
        // Service rows are tied to a senior user by senior_id and cascade away with that user;
        // buyer_id carries no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service` (`id` INTEGER NOT NULL, `service_id` INTEGER NOT NULL, `service_name` TEXT NOT NULL, `price` TEXT, `validity` TEXT, `created` INTEGER NOT NULL, `expires` INTEGER NOT NULL, `status` TEXT NOT NULL, `senior_id` INTEGER NOT NULL, `buyer_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`senior_id`) REFERENCES `user`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_service_senior_id` ON `service` (`senior_id`)");
        // A responder points either at a relative relation or at a contact, both through
        // senior_id; SQLite skips a composite foreign-key check when any child column is NULL, so
        // a row with relative_id NULL is checked only against contact, and the other way round.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `responder` (`id` INTEGER NOT NULL, `relative_id` INTEGER, `contact_id` INTEGER, `priority` INTEGER NOT NULL, `senior_id` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`relative_id`, `senior_id`) REFERENCES `userrelation`(`relative_id`, `senior_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`contact_id`, `senior_id`) REFERENCES `contact`(`id`, `senior_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // In SQLite unique indexes treat NULLs as distinct, so many responders with relative_id
        // NULL may share a senior_id, while each non-null (relative_id, senior_id) pair may appear
        // only once.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_responder_relative_id_senior_id` ON `responder` (`relative_id`, `senior_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_responder_contact_id_senior_id` ON `responder` (`contact_id`, `senior_id`)");
        // Standalone table with no foreign keys; the user_ columns repeat all fifteen user columns
        // with a prefix, all nullable here even where user declares them NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invitation` (`id` INTEGER NOT NULL, `invited_user_email` TEXT, `invited_user_phone` TEXT, `invited_user_name` TEXT, `created` TEXT NOT NULL, `status` TEXT NOT NULL, `token` TEXT NOT NULL, `user_type` TEXT NOT NULL, `was_seen` INTEGER NOT NULL, `user_id` INTEGER, `user_first_name` TEXT, `user_last_name` TEXT, `user_email` TEXT, `user_phone_number` TEXT, `user_birthday` INTEGER, `user_gender` TEXT, `user_user_type` TEXT, `user_signed_up` INTEGER, `user_province` TEXT, `user_status` TEXT, `user_address` TEXT, `user_city` TEXT, `user_postal_code` TEXT, `user_country` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table holds the schema hash that RoomOpenHelper reads on later opens
        // to detect a schema mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one hash row; this hash must equal the
        // identity hash passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ab2482c4ed0760bccf54e888656b2f3')");
      }

      // Used when Room falls back to destructive migration; after dropping, RoomOpenHelper
      // recreates everything through createAllTables.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `device`");
        _db.execSQL("DROP TABLE IF EXISTS `userrelation`");
        _db.execSQL("DROP TABLE IF EXISTS `contact`");
        _db.execSQL("DROP TABLE IF EXISTS `devicestatus`");
        _db.execSQL("DROP TABLE IF EXISTS `service`");
        _db.execSQL("DROP TABLE IF EXISTS `responder`");
        _db.execSQL("DROP TABLE IF EXISTS `invitation`");
        // mCallbacks may be null when no callbacks were registered on the builder, hence the
        // guard; each registered callback learns that data was wiped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a new database so registered callbacks can seed data into
      // the fresh schema.
      @Override
      protected void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, new or existing, after creation or migration has finished.
      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // Stores the connection in the base class so later base-class calls such as transactions
        // use this database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change tracking that createInvalidationTracker's observers rely on; it needs
        // the open connection, so it cannot run earlier.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration; full-text sync triggers are dropped so migrations do not trip
      // over them, and Room re-creates what it needs afterwards.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each live table with the expected TableInfo built from columns, foreign keys and
      // indices, and stops at the first table that differs, so later tables are not checked once
      // one fails.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, NOT NULL flag, primary-key position (0 for none, 1
        // and up for the order within the key), and default value.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(15);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, 1));
        _columnsUser.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, 1));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 0, null, 1));
        _columnsUser.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0, null, 1));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsUser.put("user_type", new TableInfo.Column("user_type", "TEXT", true, 0, null, 1));
        _columnsUser.put("signed_up", new TableInfo.Column("signed_up", "INTEGER", true, 0, null, 1));
        _columnsUser.put("province", new TableInfo.Column("province", "TEXT", false, 0, null, 1));
        _columnsUser.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsUser.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsUser.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsUser.put("postal_code", new TableInfo.Column("postal_code", "TEXT", false, 0, null, 1));
        _columnsUser.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        // user declares no foreign keys and no extra indices, so both sets are empty and the live
        // table must have none either.
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // On a mismatch the result is invalid and carries both descriptions; RoomOpenHelper then
        // throws with this text, so the message names the table and its entity class.
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.valsalia.apps.mydoro.db.entity.EntityUser).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(5);
        // Positions 1 and 2 mark key then native_id as the ordered two-column primary key;
        // swapping them would no longer match PRIMARY KEY(key, native_id).
        _columnsDevice.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsDevice.put("native_id", new TableInfo.Column("native_id", "TEXT", true, 2, null, 1));
        _columnsDevice.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDevice.put("model", new TableInfo.Column("model", "TEXT", true, 0, null, 1));
        _columnsDevice.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments run parent table, ON DELETE action, ON UPDATE action, child
        // columns, then parent columns; they must mirror the REFERENCES clause in createAllTables.
        _foreignKeysDevice.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(3);
        // Index arguments are name, unique flag, columns and sort orders; the unique flags here
        // must match CREATE UNIQUE INDEX versus CREATE INDEX.
        _indicesDevice.add(new TableInfo.Index("index_device_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
        _indicesDevice.add(new TableInfo.Index("index_device_key", true, Arrays.asList("key"), Arrays.asList("ASC")));
        _indicesDevice.add(new TableInfo.Index("index_device_native_id", true, Arrays.asList("native_id"), Arrays.asList("ASC")));
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(_db, "device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "device(com.valsalia.apps.mydoro.db.entity.EntityDevice).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        final HashMap<String, TableInfo.Column> _columnsUserRelation = new HashMap<String, TableInfo.Column>(8);
        // Same composite-key pattern as device: relative_id at position 1 and senior_id at 2.
        _columnsUserRelation.put("relative_id", new TableInfo.Column("relative_id", "INTEGER", true, 1, null, 1));
        _columnsUserRelation.put("senior_id", new TableInfo.Column("senior_id", "INTEGER", true, 2, null, 1));
        _columnsUserRelation.put("seniors_admin", new TableInfo.Column("seniors_admin", "INTEGER", true, 0, null, 1));
        _columnsUserRelation.put("receive_notices", new TableInfo.Column("receive_notices", "INTEGER", true, 0, null, 1));
        _columnsUserRelation.put("is_subscriber", new TableInfo.Column("is_subscriber", "INTEGER", true, 0, null, 1));
        _columnsUserRelation.put("receive_warnings", new TableInfo.Column("receive_warnings", "INTEGER", true, 0, null, 1));
        _columnsUserRelation.put("receive_alarms", new TableInfo.Column("receive_alarms", "INTEGER", true, 0, null, 1));
        _columnsUserRelation.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserRelation = new HashSet<TableInfo.ForeignKey>(2);
        // Two separate foreign keys to user, one per column, so either side's deletion removes the
        // relation row.
        _foreignKeysUserRelation.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("relative_id"), Arrays.asList("id")));
        _foreignKeysUserRelation.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("senior_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesUserRelation = new HashSet<TableInfo.Index>(3);
        _indicesUserRelation.add(new TableInfo.Index("index_userrelation_relative_id_senior_id", true, Arrays.asList("relative_id", "senior_id"), Arrays.asList("ASC", "ASC")));
        _indicesUserRelation.add(new TableInfo.Index("index_userrelation_relative_id", false, Arrays.asList("relative_id"), Arrays.asList("ASC")));
        _indicesUserRelation.add(new TableInfo.Index("index_userrelation_senior_id", false, Arrays.asList("senior_id"), Arrays.asList("ASC")));
        final TableInfo _infoUserRelation = new TableInfo("userrelation", _columnsUserRelation, _foreignKeysUserRelation, _indicesUserRelation);
        final TableInfo _existingUserRelation = TableInfo.read(_db, "userrelation");
        if (!_infoUserRelation.equals(_existingUserRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "userrelation(com.valsalia.apps.mydoro.db.entity.EntityRelation).\n"
                  + " Expected:\n" + _infoUserRelation + "\n"
                  + " Found:\n" + _existingUserRelation);
        }
        // contact has a single-column key, so only id carries position 1 while senior_id is 0.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(11);
        _columnsContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsContact.put("senior_phone_id", new TableInfo.Column("senior_phone_id", "INTEGER", false, 0, null, 1));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsContact.put("favourite", new TableInfo.Column("favourite", "INTEGER", true, 0, null, 1));
        _columnsContact.put("email_list", new TableInfo.Column("email_list", "TEXT", false, 0, null, 1));
        _columnsContact.put("phone_list", new TableInfo.Column("phone_list", "TEXT", false, 0, null, 1));
        _columnsContact.put("address_list", new TableInfo.Column("address_list", "TEXT", false, 0, null, 1));
        _columnsContact.put("responder_only", new TableInfo.Column("responder_only", "INTEGER", true, 0, null, 1));
        _columnsContact.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsContact.put("last_update", new TableInfo.Column("last_update", "INTEGER", false, 0, null, 1));
        _columnsContact.put("senior_id", new TableInfo.Column("senior_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysContact.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("senior_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(1);
        _indicesContact.add(new TableInfo.Index("index_contact_id_senior_id", true, Arrays.asList("id", "senior_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "contact");
        if (!_infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact(com.valsalia.apps.mydoro.db.entity.EntityContact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceStatus = new HashMap<String, TableInfo.Column>(10);
        // Declared as a plain INTEGER primary key here; AUTOINCREMENT does not show up in the
        // column info that TableInfo reads back.
        _columnsDeviceStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDeviceStatus.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsDeviceStatus.put("battery_level", new TableInfo.Column("battery_level", "REAL", true, 0, null, 1));
        _columnsDeviceStatus.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsDeviceStatus.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsDeviceStatus.put("location_accuracy", new TableInfo.Column("location_accuracy", "TEXT", false, 0, null, 1));
        _columnsDeviceStatus.put("storage_size", new TableInfo.Column("storage_size", "INTEGER", false, 0, null, 1));
        _columnsDeviceStatus.put("free_storage_size", new TableInfo.Column("free_storage_size", "INTEGER", false, 0, null, 1));
        _columnsDeviceStatus.put("missed_calls", new TableInfo.Column("missed_calls", "INTEGER", false, 0, null, 1));
        _columnsDeviceStatus.put("device_key", new TableInfo.Column("device_key", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceStatus = new HashSet<TableInfo.ForeignKey>(1);
        // References device's key column alone, which only validates because index_device_key is
        // unique.
        _foreignKeysDeviceStatus.add(new TableInfo.ForeignKey("device", "CASCADE", "NO ACTION", Arrays.asList("device_key"), Arrays.asList("key")));
        final HashSet<TableInfo.Index> _indicesDeviceStatus = new HashSet<TableInfo.Index>(1);
        _indicesDeviceStatus.add(new TableInfo.Index("index_devicestatus_device_key", true, Arrays.asList("device_key"), Arrays.asList("ASC")));
        final TableInfo _infoDeviceStatus = new TableInfo("devicestatus", _columnsDeviceStatus, _foreignKeysDeviceStatus, _indicesDeviceStatus);
        final TableInfo _existingDeviceStatus = TableInfo.read(_db, "devicestatus");
        if (!_infoDeviceStatus.equals(_existingDeviceStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "devicestatus(com.valsalia.apps.mydoro.db.entity.EntityDeviceStatus).\n"
                  + " Expected:\n" + _infoDeviceStatus + "\n"
                  + " Found:\n" + _existingDeviceStatus);
        }
        final HashMap<String, TableInfo.Column> _columnsService = new HashMap<String, TableInfo.Column>(10);
        _columnsService.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsService.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 0, null, 1));
        _columnsService.put("service_name", new TableInfo.Column("service_name", "TEXT", true, 0, null, 1));
        _columnsService.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
        _columnsService.put("validity", new TableInfo.Column("validity", "TEXT", false, 0, null, 1));
        _columnsService.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsService.put("expires", new TableInfo.Column("expires", "INTEGER", true, 0, null, 1));
        _columnsService.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsService.put("senior_id", new TableInfo.Column("senior_id", "INTEGER", true, 0, null, 1));
        _columnsService.put("buyer_id", new TableInfo.Column("buyer_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysService = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysService.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("senior_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesService = new HashSet<TableInfo.Index>(1);
        _indicesService.add(new TableInfo.Index("index_service_senior_id", false, Arrays.asList("senior_id"), Arrays.asList("ASC")));
        final TableInfo _infoService = new TableInfo("service", _columnsService, _foreignKeysService, _indicesService);
        final TableInfo _existingService = TableInfo.read(_db, "service");
        if (!_infoService.equals(_existingService)) {
          return new RoomOpenHelper.ValidationResult(false, "service(com.valsalia.apps.mydoro.db.entity.EntityService).\n"
                  + " Expected:\n" + _infoService + "\n"
                  + " Found:\n" + _existingService);
        }
        // relative_id and contact_id are nullable here, matching the DDL; making either NOT NULL
        // would break rows that point at only one parent.
        final HashMap<String, TableInfo.Column> _columnsResponder = new HashMap<String, TableInfo.Column>(5);
        _columnsResponder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsResponder.put("relative_id", new TableInfo.Column("relative_id", "INTEGER", false, 0, null, 1));
        _columnsResponder.put("contact_id", new TableInfo.Column("contact_id", "INTEGER", false, 0, null, 1));
        _columnsResponder.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsResponder.put("senior_id", new TableInfo.Column("senior_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResponder = new HashSet<TableInfo.ForeignKey>(2);
        // Two-column foreign keys keep their column order: (relative_id, senior_id) maps to
        // userrelation's (relative_id, senior_id), and (contact_id, senior_id) maps to contact's
        // (id, senior_id).
        _foreignKeysResponder.add(new TableInfo.ForeignKey("userrelation", "CASCADE", "NO ACTION", Arrays.asList("relative_id", "senior_id"), Arrays.asList("relative_id", "senior_id")));
        _foreignKeysResponder.add(new TableInfo.ForeignKey("contact", "CASCADE", "NO ACTION", Arrays.asList("contact_id", "senior_id"), Arrays.asList("id", "senior_id")));
        final HashSet<TableInfo.Index> _indicesResponder = new HashSet<TableInfo.Index>(2);
        _indicesResponder.add(new TableInfo.Index("index_responder_relative_id_senior_id", true, Arrays.asList("relative_id", "senior_id"), Arrays.asList("ASC", "ASC")));
        _indicesResponder.add(new TableInfo.Index("index_responder_contact_id_senior_id", true, Arrays.asList("contact_id", "senior_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoResponder = new TableInfo("responder", _columnsResponder, _foreignKeysResponder, _indicesResponder);
        final TableInfo _existingResponder = TableInfo.read(_db, "responder");
        if (!_infoResponder.equals(_existingResponder)) {
          return new RoomOpenHelper.ValidationResult(false, "responder(com.valsalia.apps.mydoro.db.entity.EntityResponder).\n"
                  + " Expected:\n" + _infoResponder + "\n"
                  + " Found:\n" + _existingResponder);
        }
        // Twenty-four columns: nine invitation fields followed by the fifteen user_ prefixed ones.
        final HashMap<String, TableInfo.Column> _columnsInvitation = new HashMap<String, TableInfo.Column>(24);
        _columnsInvitation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsInvitation.put("invited_user_email", new TableInfo.Column("invited_user_email", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("invited_user_phone", new TableInfo.Column("invited_user_phone", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("invited_user_name", new TableInfo.Column("invited_user_name", "TEXT", false, 0, null, 1));
        // created is TEXT here, while service.created is INTEGER; each check follows its own
        // table's DDL.
        _columnsInvitation.put("created", new TableInfo.Column("created", "TEXT", true, 0, null, 1));
        _columnsInvitation.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsInvitation.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        _columnsInvitation.put("user_type", new TableInfo.Column("user_type", "TEXT", true, 0, null, 1));
        _columnsInvitation.put("was_seen", new TableInfo.Column("was_seen", "INTEGER", true, 0, null, 1));
        _columnsInvitation.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 0, null, 1));
        _columnsInvitation.put("user_first_name", new TableInfo.Column("user_first_name", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("user_last_name", new TableInfo.Column("user_last_name", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("user_email", new TableInfo.Column("user_email", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("user_phone_number", new TableInfo.Column("user_phone_number", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("user_birthday", new TableInfo.Column("user_birthday", "INTEGER", false, 0, null, 1));
        _columnsInvitation.put("user_gender", new TableInfo.Column("user_gender", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("user_user_type", new TableInfo.Column("user_user_type", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("user_signed_up", new TableInfo.Column("user_signed_up", "INTEGER", false, 0, null, 1));
        _columnsInvitation.put("user_province", new TableInfo.Column("user_province", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("user_status", new TableInfo.Column("user_status", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("user_address", new TableInfo.Column("user_address", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("user_city", new TableInfo.Column("user_city", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("user_postal_code", new TableInfo.Column("user_postal_code", "TEXT", false, 0, null, 1));
        _columnsInvitation.put("user_country", new TableInfo.Column("user_country", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvitation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvitation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvitation = new TableInfo("invitation", _columnsInvitation, _foreignKeysInvitation, _indicesInvitation);
        final TableInfo _existingInvitation = TableInfo.read(_db, "invitation");
        if (!_infoInvitation.equals(_existingInvitation)) {
          return new RoomOpenHelper.ValidationResult(false, "invitation(com.valsalia.apps.mydoro.db.entity.EntityInvitation).\n"
                  + " Expected:\n" + _infoInvitation + "\n"
                  + " Found:\n" + _existingInvitation);
        }
        // Reached only when all eight tables matched; a null message accompanies success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing follows a migration here; FTS triggers dropped in onPreMigrate are not restored by
      // this hook.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
      }
      // identity hash, then legacy hash
    }, "0ab2482c4ed0760bccf54e888656b2f3", "cdd352a39439d25491ba0b36fb8d7636");
    // The SQLite helper gets the app context, the database name and the RoomOpenHelper as its
    // callback, so create, upgrade and open events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, which decides which SQLite implementation
    // backs the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observers of data changes are keyed by these table names; a table left out here would never
  // notify its observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","device","userrelation","contact","devicestatus","service","responder","invitation");
  }

  // Deletes every row in all eight tables but keeps the schema, then compacts the file.
  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Every DELETE runs in one transaction, so a failure midway rolls back all of them.
      super.beginTransaction();
      // With foreign keys on since onOpen, deleting user first already cascades into device,
      // userrelation, contact and service, and from those into devicestatus and responder; the
      // later DELETEs clear what is left, such as invitation.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `device`");
      _db.execSQL("DELETE FROM `userrelation`");
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `devicestatus`");
      _db.execSQL("DELETE FROM `service`");
      _db.execSQL("DELETE FROM `responder`");
      _db.execSQL("DELETE FROM `invitation`");
      // Without this mark endTransaction rolls back, so an exception in any DELETE leaves the data
      // in place.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike so the transaction never stays open.
      super.endTransaction();
      // A full WAL checkpoint copies pending pages into the main file before VACUUM rebuilds it;
      // the returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation needs, so Room can
  // check that the builder supplied them.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceDao.class, DeviceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    // UserRelationDaoImpl supplies its list through emptyClassList rather than
    // getRequiredConverters, unlike the other seven entries.
    _typeConvertersMap.put(UserRelationDao.class, UserRelationDaoImpl.emptyClassList());
    _typeConvertersMap.put(DeviceStatusDao.class, DeviceStatusDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(InvitationDao.class, InvitationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ServiceDao.class, ServiceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ResponderDao.class, ResponderDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so an empty set is returned.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations are declared, so the spec map is ignored and an empty list is returned.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Double-checked lazy creation: the fast path returns the cached DAO without locking, and only
  // the first callers synchronize.
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      // Locks on the database object, the same lock every DAO getter uses, so two threads creating
      // different DAOs wait on each other briefly.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and acquiring the lock.
        if(_contactDao == null) {
          // The DAO receives this database so its queries run through the same open helper and
          // transactions.
          _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
      }
    }
  }

  // Same double-checked pattern as contactDao; the DAO is created once and reused for the life of
  // this database object.
  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }

  // Same lazy, locked creation; the status DAO shares this database's connection with the device
  // DAO it depends on for foreign keys.
  @Override
  public DeviceStatusDao deviceStatusDao() {
    if (_deviceStatusDao != null) {
      return _deviceStatusDao;
    } else {
      synchronized(this) {
        if(_deviceStatusDao == null) {
          _deviceStatusDao = new DeviceStatusDaoImpl(this);
        }
        return _deviceStatusDao;
      }
    }
  }

  // Same pattern; invitation rows have no foreign keys, so this DAO's writes do not depend on
  // other tables.
  @Override
  public InvitationDao invitationDao() {
    if (_invitationDao != null) {
      return _invitationDao;
    } else {
      synchronized(this) {
        if(_invitationDao == null) {
          _invitationDao = new InvitationDaoImpl(this);
        }
        return _invitationDao;
      }
    }
  }

  // Same pattern for the relation DAO, whose rows must point at existing users once foreign keys
  // are on.
  @Override
  public UserRelationDao userRelationDao() {
    if (_userRelationDao != null) {
      return _userRelationDao;
    } else {
      synchronized(this) {
        if(_userRelationDao == null) {
          _userRelationDao = new UserRelationDaoImpl(this);
        }
        return _userRelationDao;
      }
    }
  }

  // Same pattern; responder writes must match an existing relation or contact pair when the
  // matching column is non-null.
  @Override
  public ResponderDao responderDao() {
    if (_responderDao != null) {
      return _responderDao;
    } else {
      synchronized(this) {
        if(_responderDao == null) {
          _responderDao = new ResponderDaoImpl(this);
        }
        return _responderDao;
      }
    }
  }

  // Same pattern for the service DAO, whose rows need an existing senior user.
  @Override
  public ServiceDao serviceDao() {
    if (_serviceDao != null) {
      return _serviceDao;
    } else {
      synchronized(this) {
        if(_serviceDao == null) {
          _serviceDao = new ServiceDaoImpl(this);
        }
        return _serviceDao;
      }
    }
  }

  // Same pattern; deleting through this DAO cascades into most other tables because of the foreign
  // keys declared on user.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }
}
