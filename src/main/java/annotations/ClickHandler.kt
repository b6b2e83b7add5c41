package annotations

/** Marks a method that a layout's click binding calls (kept for data binding). */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class ClickHandler
