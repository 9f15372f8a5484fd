/*
 * Holds process-wide singletons for the app. onCreate stores the Application and its context in
 * companion fields, then sets up the component from the subclass's createComponent, the day-only
 * theme, the API client and an RxJava fallback error handler. The Room database is built lazily on
 * first use of any companion getter and reads appContext, so it must not be touched before
 * onCreate has run. RxJava errors that reach no subscriber are sorted by cause: some are dropped,
 * some passed to the thread's uncaught handler, and the rest reported and logged.
 */
package com.valsalia.apps.mydoro

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.api.ApiClient
import app.core.AppSingletonComponent
import app.core.AppSingletonModule
import app.core.ErrorReporter
import app.core.SchemaMigrationHelper
import app.core2.AppLogger
import app.core2.PreferenceStore
import com.valsalia.apps.mydoro.db.AppDatabase
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException

abstract class BaseApplication : Application() {

	companion object {
		@Volatile
		lateinit var instance: BaseApplication

		@Volatile
		lateinit var appContext: Context

		fun getDatabase(): AppDatabase = databaseLazy
		/**
		 * Every database accessor resolves to this value; lazy with the default synchronized mode
		 * runs DatabaseInitializer at most once per process.
		 */
		@get:JvmName("databaseLazyValue") val databaseLazy: AppDatabase by lazy(DatabaseInitializer())
		// The other names callers reach the database by.
		@get:JvmName("databaseValue") val database: AppDatabase get() = databaseLazy
		fun getDatabaseLazy(): AppDatabase = databaseLazy
		fun getDatabaseInstance(): BaseApplication = instance
		fun context(): Context = appContext

		@Volatile
		private var dbInstance: AppDatabase? = null

		private class DatabaseInitializer : Function0<AppDatabase> {

			override
			operator fun invoke(): AppDatabase {
				// Returns the cached dbInstance if set; otherwise builds the database while
				// holding a lock on the AppDatabase class and caches it.
				return dbInstance ?: synchronized(AppDatabase::class) {
					// The file name is fixed, migrations come from SchemaMigrationHelper, and the
					// callback is attached to every open.
					Room
						.databaseBuilder(
							appContext,
							AppDatabase::class.java,
							"com.valsalia.apps.mydoro.senior.APP_DATABASE"
						)
						.addMigrations(SchemaMigrationHelper.instance.createMigration(appContext))
						.addCallback(DatabaseCallback())
						.build()
						.also { dbInstance = it }
				}
			}

			class DatabaseCallback : RoomDatabase.Callback() {
				override
				fun onOpen(db: SupportSQLiteDatabase) {
					super.onOpen(db)
					// onOpen runs on every open, not only on creation, so this preference is
					// rewritten each time the database opens.
					PreferenceStore.get(appContext).setDbVersion(1016)
				}
			}
		}
	}

	fun getDatabase(): AppDatabase = Companion.getDatabase()

	abstract fun createComponent(): AppSingletonModule

	override
	fun onCreate() {
		super.onCreate()
		// Both fields must be set first; lateinit throws if the lazy database or any caller reads
		// them earlier.
		instance = this
		appContext = applicationContext

		AppSingletonComponent.instance.initialize(createComponent())

		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
		ApiClient.init(this)

		// RxJava calls this for errors it cannot deliver, for example after a subscriber is
		// disposed.
		RxJavaPlugins.setErrorHandler { throwable ->
			handleUndeliverableException(throwable)
		}
	}

	private fun handleUndeliverableException(throwable: Throwable) {
		// Undeliverable errors arrive wrapped, so the wrapped cause is what gets classified.
		val cause = if (throwable is UndeliverableException) throwable.cause else throwable
		// Network and interrupt failures are dropped without logging.
		if ((cause is IOException) || (cause is SocketException)) {
			return
		}
		if (cause is InterruptedException) {
			return
		}
		if ((cause is NullPointerException) || (cause is IllegalArgumentException)) {
			// Forwarded to the current thread's uncaught exception handler as if thrown there.
			Thread.currentThread()
				.uncaughtExceptionHandler
				.uncaughtException(Thread.currentThread(), cause)
			return
		}
		if (cause is IllegalStateException) {
			Thread.currentThread()
				.uncaughtExceptionHandler
				.uncaughtException(Thread.currentThread(), cause)
			return
		}
		// cause is null when an UndeliverableException carries none; then it is only logged below.
		cause?.apply {
			ErrorReporter.report(cause, "Undeliverable exception received, not sure what to do", "App")
		}

		// Reached for every cause not handled above, including null.
		AppLogger.logError("Undeliverable exception for RXJava: $cause", throwable)
	}
}
