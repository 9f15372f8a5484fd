package app.location

/** The alarm's events, by the short name the event handlers use. */
typealias AlarmEvent = BaseAlarmService.AlarmEvent
