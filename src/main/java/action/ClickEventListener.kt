package action

/** Marks a screen that handles view clicks itself. */
interface ClickEventListener
