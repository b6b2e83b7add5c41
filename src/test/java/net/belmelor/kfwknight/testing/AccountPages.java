package net.belmelor.kfwknight.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.ProfileFragment;
import net.belmelor.kfwknight.ui.profile.activity.MoreActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: the account pages as the me tab and its "more" page open them. */
public final class AccountPages {

    private AccountPages() {
    }

    /** The me tab (ProfileFragment) in the page host the program shows it in. */
    public static NewPageActivity meTab() {
        Intent me = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class)
                .putExtra("fragmentName", ProfileFragment.class.getName());
        NewPageActivity tab = Robolectric.buildActivity(NewPageActivity.class, me).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** The me tab with the entry at this place of its menu tapped. */
    public static NewPageActivity tapMeMenu(int position) {
        NewPageActivity tab = meTab();
        meMenuEntry(tab, position).findViewById(R.id.rl_my_advanced_setting).performClick();
        return tab;
    }

    /** The entry at this place of the me tab's menu, laid out. */
    public static View meMenuEntry(Activity tab, int position) {
        RecyclerView menu = tab.findViewById(R.id.recycleview);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 1000);
        return menu.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page host that tapping this control on from opens. */
    public static NewPageActivity opened(Activity from, int control) {
        from.findViewById(control).performClick();
        return Robolectric.buildActivity(NewPageActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The page that this control on the "more" page opens. */
    public static NewPageActivity fromMorePage(int control) {
        return opened(Robolectric.buildActivity(MoreActivity.class).setup().get(), control);
    }
}
