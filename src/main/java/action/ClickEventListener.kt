package action

import android.view.View

/** Marks a screen that handles view clicks itself: clicks it hands on arrive in onClick. */
interface ClickEventListener : View.OnClickListener {
    override fun onClick(view: View) {}
}
