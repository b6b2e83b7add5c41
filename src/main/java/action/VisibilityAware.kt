package action

/** Shows and hides a loading indicator. */
interface VisibilityAware {
    fun showLoading(message: String?)
    fun dismissLoading()
}
