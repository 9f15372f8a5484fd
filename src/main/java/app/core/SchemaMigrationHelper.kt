/*
 * Rebuilds every app table to match the schema JSON for version 1016 read from assets.
 * createMigration reads the stored DB version and returns a Migration from it to 1016. Its migrate
 * first may add Contact.name, then renames each table to <name>temp, creates fresh tables from the
 * JSON, copies the matching columns, drops the temp tables and creates indices. Foreign keys are
 * off during the rebuild so that drops and inserts don't fail on constraints.
 */
package app.core

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.core2.PreferenceStore
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.FileNotFoundException

object SchemaMigrationHelper {
  /** The name BaseApplication reaches this helper by. */
  val instance: SchemaMigrationHelper get() = this

  /**
   * Reads the database.entities array into a list; a missing key throws JSONException.
   */
  private fun getEntities(jsonObject: JSONObject): List<JSONObject> {
    return jsonObject
        .getJSONObject("database")
        .getJSONArray("entities").let {
          mutableListOf<JSONObject>().also { list ->
            for (i in 0 until it.length()) {
              list.add(it.getJSONObject(i))
            }
          }
        }
  }

  /**
   * Android and Room bookkeeping tables are excluded, so only app tables are renamed, copied and
   * dropped.
   */
  private fun getTableNames(db: SupportSQLiteDatabase): List<String> {
    val tableNames = mutableListOf<String>()
    with(
        db.query(
            "SELECT name FROM sqlite_master WHERE type='table' " +
                "AND name NOT IN ('android_metadata' , 'room_master_table', 'sqlite_sequence')"
        )
    ) {
      if (moveToFirst()) {
        do {
          val value = getString(0)
          tableNames.add(value)
        } while (moveToNext())
      }
      close()
    }

    return tableNames
  }

  /**
   * For example, Contact becomes Contacttemp. Renaming first frees the original names for the
   * create statements.
   */
  private fun buildRenameStatements(tableNames: List<String>): List<String> {
    return mutableListOf<String>().also {
      tableNames.forEach { name ->
        it.add("ALTER TABLE $name RENAME TO ${name}temp")
      }
    }
  }

  private fun buildCopyStatements(
    db: SupportSQLiteDatabase, tableNames: List<String>, conf: List<JSONObject>
  ): List<String> {

    // Only tables present both in the database and in the JSON get an insert. A table missing from
    // the JSON is still renamed and dropped without its rows being carried over.
    val insertSelect = tableNames
        .mapNotNull { tableName -> conf.firstOrNull { it.getString("tableName") == tableName } }
        .mapNotNull {

          val tableName = it.getString("tableName")
          val actualNames = getColumnNames(db, "${tableName}temp")

          if (actualNames.isNotEmpty()) {
            val expectedFields = it.getJSONArray("fields")
            // from lists the target columns and to lists the source expressions. For expected [id,
            // name, age INTEGER] and temp columns [id, name], from is "id,name,age" and to is
            // "id,name,0".
            val from = buildCopyColumnList(actualNames, expectedFields, false)
            val to = buildCopyColumnList(actualNames, expectedFields, true)

            if (from.isNotEmpty()) {
              "INSERT INTO $tableName ($from) SELECT $to FROM ${tableName}temp;"
            } else null
          } else
            null
        }
    return insertSelect
  }

  private fun buildCopyColumnList(
    actualNames: List<String>,
    expectedFields: JSONArray,
    fillNewWithDefault: Boolean
  ) = mutableListOf<String>().also {
    for (i in 0 until expectedFields.length()) {
      val element = expectedFields.getJSONObject(i)
      val name = element.getString("columnName")

      if (!actualNames.contains(name) && fillNewWithDefault) {
        // A column missing from the old table is filled with 0 when its affinity is INTEGER,
        // otherwise with an empty string literal.
        val isTypeInteger = element.getString("affinity") == "INTEGER"
        element.getBoolean("notNull")

        it.add(if (isTypeInteger) "0" else "''") // empty string
      } else {
        it.add(name)
      }
    }
  }.joinToString(",")

  private fun buildCreateStatements(entities: List<JSONObject>): List<String> {
    return mutableListOf<String>().also {
      entities.forEach { entity ->
        val tableName = entity.getString("tableName")
        val createSql = entity.getString("createSql")
        // Each createSql carries a ${TABLE_NAME} placeholder that is replaced with the real table
        // name.
        it.add(createSql.replace("\${TABLE_NAME}", tableName))
      }
    }
  }

  private fun buildIndexStatements(entities: List<JSONObject>) =
      entities.flatMap { entity ->
        val tableName = entity.getString("tableName")
        val indices = entity.getJSONArray("indices")
        buildIndexSql(tableName, indices)
      }

  private fun buildIndexSql(tableName: String, indices: JSONArray): MutableList<String> {
    val statements = mutableListOf<String>()
    for (i in 0 until indices.length()) {
      statements.add(
          indices
              .getJSONObject(i)
              .getString("createSql")
              .replace("\${TABLE_NAME}", tableName)
      )
    }
    return statements
  }

  /**
   * Runs after the copy, so old rows are read before their tables go.
   */
  private fun buildDropStatements(tableNames: List<String>): List<String> {
    return mutableListOf<String>().also {
      tableNames.forEach { name ->
        it.add("DROP TABLE ${name}temp")
      }
    }
  }

  private fun getColumnNames(db: SupportSQLiteDatabase, tableName: String): List<String> {
    val columnNames = mutableListOf<String>()
    with(db.query("PRAGMA table_info($tableName);")) {
      if (moveToFirst()) {
        do {
          val value = getString(1)
          columnNames.add(value)
        } while (moveToNext())
      }
      close()
    }
    return columnNames
  }

  private fun executeStatements(db: SupportSQLiteDatabase, statements: List<String>) {
    statements.forEach(db::execSQL)
  }

  /**
   * Reads assets/<version>.json. Any failure is reported and then rethrown as
   * FileNotFoundException. The reader is closed in finally, and runCatching keeps a close error
   * from replacing the original exception.
   */
  private fun loadSchemaJson(context: Context, version: Int): JSONObject {
    var reader: BufferedReader? = null
    try {
      val stream = context.getAssets().open("$version.json")
      reader = stream.bufferedReader()

      return JSONObject(reader.readText())
    } catch (e: Exception) {
      ErrorReporter.report(e, "Something went wrong when reading DB schema")
      throw FileNotFoundException("Schema file for version $version does not exist in assets or something went wrong.")
    } finally {
      reader?.runCatching { this.close() }
    }
  }

  private fun recreateTables(context: Context, db: SupportSQLiteDatabase) {
    // 1016 is also the end version SchemaMigration passes to Migration.
    val newDbJsonObject = loadSchemaJson(context, 1016)
    val entities = getEntities(newDbJsonObject)
    val tableNames = getTableNames(db)

    // SQLite keeps indices on a renamed table under their old names until that table is dropped,
    // so indices are created only after the drop step.
    db.execSQL("PRAGMA foreign_keys = OFF;")
    executeStatements(db, buildRenameStatements(tableNames))
    executeStatements(db, buildCreateStatements(entities))
    executeStatements(db, buildCopyStatements(db, tableNames, entities))
    executeStatements(db, buildDropStatements(tableNames))
    executeStatements(db, buildIndexStatements(entities))
    db.execSQL("PRAGMA foreign_keys = ON;")
  }

  fun createMigration(context: Context): Migration {
    // The start version comes from PreferenceStore at runtime, so one Migration object covers
    // whatever version is stored.
    val oldVersion = PreferenceStore.getInstance(context).getDbVersion()
    return SchemaMigration(oldVersion, context)
  }

  class SchemaMigration(startVersion: Int, private val context: Context) : Migration(startVersion, 1016) {
    override fun migrate(database: SupportSQLiteDatabase) {
      // This runs before recreateTables so that the temp copy of Contact already has a name column
      // to copy across.
      addContactNameColumn(database)
      recreateTables(context, database)
    }
  }

  private fun addContactNameColumn(db: SupportSQLiteDatabase) {
    val currentVersion = db.version
    // Adds Contact.name for senior builds below 1002 and relative builds below 2002
    if ("senior" ==
        "senior" && currentVersion < 1002 ||
        "release" == "relative" && currentVersion < 2002) {

      // The string-constant comparisons leave only currentVersion < 1002 deciding, so this runs
      // for any database below 1002. Existing rows get name built from first_name, a space and
      // last_name.
      db.execSQL("ALTER TABLE Contact ADD COLUMN name TEXT NOT NULL DEFAULT '';")
      db.execSQL("UPDATE Contact SET name =  first_name || ' ' || last_name;")
    }
  }
}
