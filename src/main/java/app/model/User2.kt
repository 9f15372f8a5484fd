package app.model

/** Another name callers use for the user row, [User]. */
typealias User2 = User
