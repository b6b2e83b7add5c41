package net.belmelor.kfwknight.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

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

/**
 * The me tab's "more" page opens the change-phone page (CustomerAccountFragment in
 * NewPageActivity); the SMS code the server stand-in sends to the new number moves the account to
 * it. Then the server's refusal of a wrong ID card number.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneJobTest {

    private static final String NEW_MOBILE = "13900000009";
    private static final String REVISE = "/flow/v1_1/user/reviseMobile";

    @Rule
    public CourierServerRule server = new CourierServerRule();

    private NewPageActivity page;

    @Before
    public void openFromTheMorePage() {
        server.signIn("13800000001");
        // The stored mobile is what the page shows as the old number, checked right after it
        // opens.
        SharedPrefsUtils.getEditor().putInt("user_id", 1001).putInt("courier_id", 2001)
                .putString("mobile", "13800000001").commit();
        page = AccountPages.fromMorePage(R.id.tv_change_phone);
        assertEquals("13800000001", ((TextView) page.findViewById(R.id.tv_phone_old)).getText().toString());
    }

    private void submit(String code, String idCard) {
        ((EditText) page.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) page.findViewById(R.id.et_identity_card_number)).setText(idCard);
        page.findViewById(R.id.tv_submit).performClick();
        // Both tests wait for this request, so the page sends it even when the server goes on to
        // refuse it.
        server.await(REVISE, 1);
    }

    @Test
    public void theCodeSentToTheNewNumberMovesTheAccountToIt() {
        ((EditText) page.findViewById(R.id.et_phone)).setText(NEW_MOBILE);
        page.findViewById(R.id.tv_get_verify_code).performClick();
        // The code request must be answered before smsCode can read the code issued for the new
        // number.
        server.await("/flow/v1_1/user/smscode", 1);
        submit(server.smsCode(NEW_MOBILE), "310101199001011234");

        // The account moves on the server, found by user_id 1001, and in the local prefs below.
        assertEquals(NEW_MOBILE, server.state().find("couriers", "user_id", 1001).get("mobile").getAsString());
        assertEquals(NEW_MOBILE, SharedPrefsUtils.getString("mobile"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aWrongIdCardNumberKeepsTheOldNumber() {
        ((EditText) page.findViewById(R.id.et_phone)).setText(NEW_MOBILE);
        // No code was requested in this test, so 123456 is typed as it is; with the wrong ID card
        // number, both the server record and the prefs keep the old number, and the page stays
        // open.
        submit("123456", "310101199001019999");

        assertEquals("13800000001", server.state().find("couriers", "user_id", 1001).get("mobile").getAsString());
        assertEquals("13800000001", SharedPrefsUtils.getString("mobile"));
        assertFalse(page.isFinishing());
    }
}
