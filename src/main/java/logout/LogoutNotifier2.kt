package logout

/** Shows or removes the "logged out" notice to match the stored sign-in state. */
interface LogoutNotifier2 {
    fun trigger()

    /**
     * Only another name for trigger; implementers supply trigger alone.
     */
    fun notifyLogout() = trigger()
}
