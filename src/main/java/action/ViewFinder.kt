package action

/** Marks a screen that looks up its own views. */
interface ViewFinder
