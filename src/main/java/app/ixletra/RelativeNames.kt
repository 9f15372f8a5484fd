package app.ixletra

import app.model.User

/** The name the care-circle screens show for a relative. */
val User.name: String
    get() = fullName
