/*
 * Tests the profile editing pages against the server's record for user 1001, which courier() reads
 * back after each change. The profile page is opened from the me tab header. Sub-pages are started
 * for result, built from their intents, and their results are handed back to the profile page so
 * that it redraws. The head-picture grid fills asynchronously, so that test polls for the adapter,
 * then lays the grid out and clicks a cell.
 */
package net.belmelor.kfwknight.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.AccountPages;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.fragment.EditAboutFragment;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import api.ApiRequests;

/**
 * The me tab's header opens the profile page (CustomerProfileFragment in
 * NewPageActivity), which shows the courier server stand-in's profile; its nickname page and
 * gender sheet change them at the server; its avatar picker (HeadPicFragment) saves the head
 * picture chosen. The about-text page (EditAboutFragment), which no
 * screen opens, is built directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditJobTest {

    private static final String PROFILE = "/flow/v1_0/customer/profile";
    private static final String BASIC_INFO = "/flow/v1_0/customer/basicInfo";

    @Rule
    public CourierServerRule server = new CourierServerRule();

    @Before
    public void logIn() {
        ApiRequests.setCookie(server.cookieFor("13800000001"));
        // The nickname is empty and the gender is 0 locally, so the name and gender shown must
        // come from the profile request.
        SharedPrefsUtils.getEditor().putInt("user_id", 1001).putInt("courier_id", 2001).putInt("courier_status", 2)
                .putString("mobile", "13800000001").putString("user_nickname", "").putInt("user_gender", 0).commit();
    }

    private JsonObject courier() {
        return server.state().find("couriers", "user_id", 1001);
    }

    private static String text(NewPageActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfilePageShowsAndChangesTheNicknameAndGenderAtTheServer() {
        NewPageActivity profile = AccountPages.opened(AccountPages.meTab(), R.id.rl_logined_user_info);
        server.await(PROFILE, 1);
        assertEquals("张骑士", text(profile, R.id.tv_name));
        assertEquals("男", text(profile, R.id.tv_gender));

        profile.findViewById(R.id.tv_name).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        NewPageActivity nickname = Robolectric.buildActivity(NewPageActivity.class, edit.intent).setup().get();
        ((EditText) nickname.findViewById(R.id.et_name)).setText("张大侠");
        nickname.findViewById(R.id.btn_submit).performClick();
        server.await(BASIC_INFO, 1);
        assertEquals("张大侠", courier().get("name").getAsString());
        assertTrue(nickname.isFinishing());
        // Handing the nickname page's result back is what makes the profile page show the new
        // name.
        shadowOf(profile).receiveResult(edit.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("张大侠", text(profile, R.id.tv_name));

        profile.findViewById(R.id.tv_gender).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
        // The gender change is the second basicInfo call, after the nickname change.
        server.await(BASIC_INFO, 2);
        assertEquals(2, courier().get("gender").getAsInt());
        assertEquals("女", text(profile, R.id.tv_gender));
    }

    @Test
    public void aHeadPictureChosenOnTheProfilePageIsSaved() throws InterruptedException {
        NewPageActivity profile = AccountPages.opened(AccountPages.meTab(), R.id.rl_logined_user_info);
        profile.findViewById(R.id.iv_head).performClick();
        NewPageActivity picker = Robolectric.buildActivity(NewPageActivity.class,
                shadowOf(profile).getNextStartedActivityForResult().intent).setup().get();
        // the asset folder "head" is listed off the main thread, its C pictures in the third grid
        RecyclerView grid = picker.findViewById(R.id.recycler_view_C);
        // Polls up to 250 × 20 ms for the grid's adapter, idling the main looper so the listing's
        // callback can set it.
        for (int i = 0; i < 250 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, grid.getAdapter().getItemCount());
        // Measured and laid out by hand so that a view holder exists for position 1.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 400);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        String chosen = SharedPrefsUtils.getString("head_path");
        // The chosen path is an asset URL under head whose file name starts with C, and the same
        // value is stored under both keys.
        assertTrue(chosen, chosen.matches("file:///android_asset/head/C.*\\.png"));
        assertEquals(chosen, SharedPrefsUtils.getString("head_portrait_url"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theAboutTextReachesTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class)
                .putExtra("fragmentName", EditAboutFragment.class.getName())
                .putExtra(EditAboutFragment.EXTRA_ABOUT_TEXT, "准时送达");
        NewPageActivity about = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
        // The extra prefills the field: its 4 characters leave 196 of a 200-character limit.
        assertEquals("还可以输入196字", text(about, R.id.tv_note));

        ((EditText) about.findViewById(R.id.et_about)).setText(" 准时送达，服务周到 ");
        about.findViewById(R.id.btn_submit).performClick();
        server.await("/flow/v1_0/courier/about", 1);
        assertEquals("准时送达，服务周到", courier().get("about").getAsString());
        assertTrue(about.isFinishing());
        assertEquals("准时送达，服务周到", shadowOf(about).getResultIntent().getStringExtra(EditAboutFragment.EXTRA_ABOUT_TEXT));
    }
}
