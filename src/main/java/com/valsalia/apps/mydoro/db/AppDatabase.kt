package com.valsalia.apps.mydoro.db

/**
 * The empty companion object gives extension functions a place to attach.
 */
abstract class AppDatabase: BaseAppDatabase() {
    companion object
}
