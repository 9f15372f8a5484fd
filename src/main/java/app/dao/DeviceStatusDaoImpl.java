/*
 * Writes device status snapshots into the devicestatus table and offers only an insert. Each
 * EntityDeviceStatus is bound field by field: the timestamp goes through
 * JsonConverters.dateToLong, and nullable strings and numbers become SQL NULL. The id goes through
 * nullif, so an id of zero is written as NULL.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.JsonConverters;
import app.entity.EntityDeviceStatus;

import java.util.Collections;
import java.util.List;

public final class DeviceStatusDaoImpl implements DeviceStatusDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<EntityDeviceStatus> insertAdapter;

    private final JsonConverters converters = new JsonConverters();

    public DeviceStatusDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<EntityDeviceStatus>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL. If id is the table's integer primary
                // key, SQLite then assigns a new rowid: id 0 gives a fresh row, while id 12
                // replaces row 12.
                return "INSERT OR REPLACE INTO `devicestatus` (`id`,`timestamp`,`battery_level`,`latitude`,`longitude`,`location_accuracy`,`storage_size`,`free_storage_size`,`missed_calls`,`device_key`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final EntityDeviceStatus entity) {
                statement.bindLong(1, entity.getId());
                // A null result from dateToLong is stored as NULL.
                final Long _tmp = converters.dateToLong(entity.getTimestamp());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                // Battery level and location are bound directly, with no null branch.
                statement.bindDouble(3, entity.getBatteryLevel());
                statement.bindDouble(4, entity.getLatitude());
                statement.bindDouble(5, entity.getLongitude());
                if (entity.getLocationAccuracy() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getLocationAccuracy());
                }
                // bindLong takes a primitive, so the nullable sizes and missed-call count are
                // checked first; unboxing a null would throw.
                if (entity.getStorageSize() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getStorageSize());
                }
                if (entity.getFreeStorageSize() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getFreeStorageSize());
                }
                if (entity.getMissedCalls() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getMissedCalls());
                }
                if (entity.getDeviceKey() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getDeviceKey());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final EntityDeviceStatus... deviceStatuses) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(deviceStatuses);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
