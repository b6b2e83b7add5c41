package res

/** The window animations the app's dialogs ask for (setAnimStyle). */
object AnimStyles {
    const val AGREEMENT_DIALOG = android.R.style.Animation_Dialog
    const val LOGIN_AGREEMENT_DIALOG = android.R.style.Animation_Dialog
    const val DIALOG = android.R.style.Animation_Dialog
}
