package app.core

/**
 * The drawer activity's view model: the same relatives / invitations / services queries that
 * [RelativeInviteViewModel] offers.
 */
typealias NavigationActivityViewModel = RelativeInviteViewModel
