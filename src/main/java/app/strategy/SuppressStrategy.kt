package app.strategy

/** How a throwable's suppressed exceptions are recorded. */
interface SuppressStrategy

/** Records them through Throwable's own methods, looked up by reflection (see ThrowableSuppressor). */
class ReflectionSuppressStrategy : SuppressStrategy
