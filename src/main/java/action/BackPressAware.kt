package action

/** A screen whose back press can be handed on to the default behaviour. */
interface BackPressAware {
    fun callSuperOnBackPressed()
}
