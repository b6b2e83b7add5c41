package net.belmelor.kfwknight.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.AccountPages;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The me tab's "more" page opens the change-password page (CustomerPwdFragment in
 * NewPageActivity); the new password reaches the courier server stand-in. Then the checks the
 * page makes before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {

    private static final String CHANGE = "/flow/v1_0/user/resetPasswd";

    @Rule
    public CourierServerRule server = new CourierServerRule();

    private NewPageActivity page;

    @Before
    public void openFromTheMorePage() {
        server.signIn("13800000001");
        SharedPrefsUtils.getEditor().putInt("user_id", 1001).putInt("courier_id", 2001).commit();
        // fromMorePage is given the id of the more page entry to tap.
        page = AccountPages.fromMorePage(R.id.tv_change_pwd);
    }

    /**
     * Both calls in a test use the same page, so each call overwrites what the previous one typed.
     */
    private void submit(String oldPassword, String newPassword) {
        ((EditText) page.findViewById(R.id.et_pwd_old)).setText(oldPassword);
        ((EditText) page.findViewById(R.id.et_pwd_new)).setText(newPassword);
        page.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void theNewPasswordReplacesTheOldOneAtTheServer() {
        submit("knight123", "knight789");
        server.await(CHANGE, 1);

        assertEquals("knight789", server.state().find("couriers", "mobile", "13800000001").get("password").getAsString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void shortOrUnchangedPasswordsAreNotSent() {
        submit("knight123", "abc12");
        assertEquals("请输入6位以上新密码", ShadowToast.getTextOfLatestToast());
        // Six or more characters pass the length check, and the spaces around the old password
        // still count as unchanged, so the comparison ignores leading and trailing spaces.
        submit("knight123", " knight123 ");
        assertEquals("新密码与原密码不能相同", ShadowToast.getTextOfLatestToast());
        // Zero answered requests at CHANGE shows that neither refused submit reached the server.
        assertEquals(0, server.server().answered(CHANGE));
    }
}
