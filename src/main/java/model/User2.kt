package model

/** Another name callers use for the user row, [app.model.User]. */
typealias User2 = app.model.User
