package entity

/** Another name callers use for the user row, [app.model.User]. */
typealias User = app.model.User
