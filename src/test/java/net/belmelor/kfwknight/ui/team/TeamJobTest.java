/*
 * Drives the team screens under Robolectric against CourierServerRule, which plays the courier
 * server. Each test seeds the server's state lists, signs a courier in and builds the activities.
 * It then clicks views and waits on a request path with server.await before checking views,
 * started intents or the teams the server stored. layOut forces a pager through measure and layout
 * and drains the main looper. Only after that are its page fragments found, by the ViewPager tag
 * "android:switcher:<pager id>:<position>".
 */
package net.belmelor.kfwknight.ui.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static net.belmelor.kfwknight.testing.CourierServerRule.toast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import courier.server.J;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home tab shows the courier's team from the courier
 * server stand-in and its panel opens the team ranking (TeamKnightRankActivity), whose tabs switch
 * the ranking pages and whose "how to join" leads to the join / create rules and the create form,
 * where a team is created on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamJobTest {

    /**
     * Request paths the tests wait on with server.await or count with answered(); they must equal
     * the paths the app requests, or the waits never end.
     */
    private static final String HOME_TEAM = "/corps/v1_0/app/g_home_corps";
    private static final String RANKING = "/corps/v1_0/app/g_corps_list";
    private static final String CREATE = "/corps/v1_0/app/p_create_corps";
    private static final String RULE = "/corps/v1_0/app/g_soldier_rule";

    @Rule
    public CourierServerRule server = new CourierServerRule();

    /**
     * Throws ClassCastException if the id is not a TextView in that activity, and
     * NullPointerException if the id is not found.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the pager out, as the window would, so that it adds its pages. */
    private static void layOut(View pager) {
        // Exact specs stand in for the window's measure pass; the tests never check the sizes
        // themselves.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 1600);
        // Runs the fragment transactions and callbacks that were posted while the pages were
        // added, so the pages exist when the caller looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomeTabShowsTheCouriersTeamAndOpensTheRanking() {
        // Courier 1001 is in the second team with 95 points against the leader's 120, so the home
        // panel should show rank 2 and a gap of 120 - 95 = 25.
        server.state().list("teams").add(J.obj("ti", "闪电队", "logo", 5, "po", 120, "members", List.of(1002)));
        server.state().list("teams").add(J.obj("ti", "风火队", "logo", 3, "po", 95, "members", List.of(1001)));
        // a certified courier off work: the home tab loads the team instead of the certification note
        server.state().find("couriers", "user_id", 1001).addProperty("courier_status", 3);
        // The sign-in and the prefs written next give the server and the app the same user id and
        // status.
        server.signIn("13800000001");
        PrefUtil.editor().putInt("user_id", 1001).putInt("courier_status", 3).apply();
        CourierServerRule.handKnightService();
        // setup() takes the activity through create, start and resume and makes it visible before
        // the tab is switched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_bottom)).check(R.id.rb_home);
        // Blocks until the home team request was answered, so the views asserted below are already
        // filled.
        server.await(HOME_TEAM);

        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_intnet_team).getVisibility());
        assertEquals("风火队", text(main, R.id.tv_no_join_team));
        assertEquals("当前排名2", text(main, R.id.tv_tody_rank));
        assertEquals("25", text(main, R.id.tv_integ_gap));

        main.findViewById(R.id.ll_intnet_team).performClick();
        // Robolectric only records the intent the click started, so it is taken here and built
        // into a real TeamKnightRankActivity next.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamKnightRankActivity.class.getName(), open.getComponent().getClassName());
        TeamKnightRankActivity rank = Robolectric.buildActivity(TeamKnightRankActivity.class, open).setup().get();
        ViewPager pager = rank.findViewById(R.id.viewpager);
        layOut(pager);
        assertEquals("战队排行", text(rank, R.id.tv_title));
        // Page 0 is today's ranking, which is why its marker is the one shown.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, rank.findViewById(R.id.iv_today_condition).getVisibility());
        // today's page ranks the server's teams, the courier's own team in its row
        server.await(RANKING);
        // The ViewPager's fragment adapter tags each page as "android:switcher:<pager
        // id>:<position>", so position 0 is today's page.
        Fragment today = rank.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        assertEquals(View.VISIBLE, today.getView().findViewById(R.id.ll_my_ranking).getVisibility());
        // Both seeded teams are listed, hence 2.
        assertEquals(2, ((RecyclerView) today.getView().findViewById(R.id.team_recy)).getAdapter().getItemCount());

        rank.findViewById(R.id.rl_month_rank).performClick();
        // The month tab selects page 2.
        assertEquals(2, pager.getCurrentItem());
        // the month's page loads its ranking too (the first two pages loaded theirs on opening)
        server.await(RANKING, 3);
        assertEquals(View.VISIBLE, rank.findViewById(R.id.iv_month_rank).getVisibility());
        assertEquals(View.GONE, rank.findViewById(R.id.iv_today_condition).getVisibility());

        rank.findViewById(R.id.tv_how_join).performClick();
        // The rules screen is started for a result, so it is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent rules = shadowOf(rank).getNextStartedActivityForResult().intent;
        assertEquals(JoinTeamRuleActivity.class.getName(), rules.getComponent().getClassName());
    }

    /** The points row tapped after the ranking was refused (the session ran out) opens nothing. */
    @Test
    public void thePointsRowAfterARefusedRankingDoesNotCrash() {
        // No courier is signed in here, so the ranking request is refused; the test has no assert
        // and fails only if the click below throws.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeamKnightRankActivity.class);
        TeamKnightRankActivity rank = Robolectric.buildActivity(TeamKnightRankActivity.class, open).setup().get();
        layOut(rank.findViewById(R.id.viewpager));
        server.await(RANKING);
        Fragment today = rank.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        today.getView().findViewById(R.id.ll_leg).performClick();
    }

    @Test
    public void aTeamIsCreatedOnceALogoIsPicked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinTeamRuleActivity.class);
        JoinTeamRuleActivity rules = Robolectric.buildActivity(JoinTeamRuleActivity.class, intent).setup().get();
        layOut(rules.findViewById(R.id.team_rule_viewpager));
        // both rules pages (joining, creating) ask the server for their rule, with no error toast
        server.await(RULE, 2);
        // Drains whatever the answers posted, so a toast raised by them would be seen by the check
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(toast());
        rules.findViewById(R.id.tv_create_team).performClick();
        // Laid out again after the switch, so the pager settles on page 1 before that page's
        // fragment is looked up by its tag.
        layOut(rules.findViewById(R.id.team_rule_viewpager));
        View createPage = rules.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.team_rule_viewpager + ":1").getView();
        assertEquals("如何创建战队", ((TextView) createPage.findViewById(R.id.tv_how_join_team)).getText().toString());
        createPage.findViewById(R.id.tv_join_team).performClick();
        Intent create = shadowOf(rules).getNextStartedActivity();
        assertEquals(CreateCombatActivity.class.getName(), create.getComponent().getClassName());

        CreateCombatActivity form = Robolectric.buildActivity(CreateCombatActivity.class, create).setup().get();
        ((TextView) form.findViewById(R.id.et_team_name)).setText("风火队");
        ((TextView) form.findViewById(R.id.et_team_slogan)).setText("风雨无阻");
        // Without a logo the form stops at the toast: the checks below expect no create request
        // answered and no screen opened.
        form.findViewById(R.id.tv_confirm_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("选择队标", toast());
        assertEquals(0, server.server().answered(CREATE));
        assertNull(shadowOf(form).getNextStartedActivity());

        // with a logo picked the team is created, the courier in it
        server.signIn("13800000003");
        form.findViewById(R.id.round_iv_team_head).performClick();
        RecyclerView logos = ShadowDialog.getLatestDialog().findViewById(R.id.recy_logo_select);
        // The logo list needs a size and a layout before it binds view holders; without them
        // findViewHolderForAdapterPosition returns null.
        logos.measure(0, 0);
        logos.layout(0, 0, 1000, 300);
        // The fifth logo (adapter position 4) is stored as logo 5, as the assert below shows.
        logos.findViewHolderForAdapterPosition(4).itemView.performClick();
        form.findViewById(R.id.tv_confirm_create).performClick();
        server.await(CREATE);
        JsonObject team = server.state().find("teams", "ti", "风火队");
        assertEquals(5, J.i(team, "logo"));
        assertEquals(1003, team.getAsJsonArray("members").get(0).getAsInt());
        // the team's edit form loads it back
        CompileTeamtActivity edit = Robolectric.buildActivity(CompileTeamtActivity.class).setup().get();
        server.await("/corps/v1_0/app/corps_info");
        assertEquals("风火队", text(edit, R.id.et_team_name));
    }

    @Test
    public void anEmojiTypedAfterTheTeamNameIsTakenOut() {
        // Typing an emoji after the name; the field drops the surrogate pair, leaving only the
        // three name characters.
        CreateCombatActivity form = Robolectric.buildActivity(CreateCombatActivity.class).setup().get();
        TextView name = form.findViewById(R.id.et_team_name);
        name.setText("风火队\uD83D\uDE00");
        assertEquals("风火队", name.getText().toString());
    }
}
