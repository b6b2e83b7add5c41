package net.belmelor.kfwknight.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import api.ApiRequests;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.testing.AccountPages;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.certificate.step1.CertificateOverActivity;
import net.belmelor.kfwknight.ui.profile.certificate.CameraFragment;
import net.belmelor.kfwknight.ui.profile.certificate.step1.CertificateStep1Fragment;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A courier not yet certified is sent from the me tab to the
 * certification's first step; its submission opens the Alipay certification page
 * (CertificateOverActivity), which asks the courier server stand-in for the certify URL, opens it
 * and waits for the courier to come back. The first step's ID card photo goes to the OCR, which reads
 * nothing here, so the courier types name and number.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobTest {

    private static final String CERTIFY_URL = "/flow/v1_2/courier/certify/buildCertifyUrl";
    private static final String OCR = "/rest/160601/ocr/ocr_idcard.json";

    @Rule
    public CourierServerRule server = new CourierServerRule();

    private void logIn(int courierStatus) {
        ApiRequests.setCookie(server.cookieFor("13800000003"));
        SharedPrefsUtils.getEditor().putInt("user_id", 1003).putInt("courier_status", courierStatus).commit();
        // what the login does once the courier is kept
        KfwApplication.loadSessionUser();
    }

    /** CertificateOverActivity as step 1 opens it once the form is sent (no extras). */
    private ActivityController<CertificateOverActivity> openCertifyPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateOverActivity.class);
        return Robolectric.buildActivity(CertificateOverActivity.class, intent).setup();
    }

    @Test
    public void anUncertifiedCourierIsLedToCertificationAndItsAlipayPage() throws InterruptedException {
        logIn(0);
        NewPageActivity profile = AccountPages.tapMeMenu(0);
        assertNull(shadowOf(profile).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        Intent step1 = shadowOf(profile).getNextStartedActivity();
        assertEquals(CertificateStep1Fragment.class.getName(), step1.getStringExtra("fragmentName"));
        Robolectric.buildActivity(NewPageActivity.class, step1).setup();

        ActivityController<CertificateOverActivity> page = openCertifyPage();
        CertificateOverActivity over = page.get();
        assertEquals(View.VISIBLE, over.findViewById(R.id.ll_oauth).getVisibility());
        // the page's buttons take one tap a second
        Thread.sleep(1100);
        over.findViewById(R.id.tv_auth_submit).performClick();
        server.await(CERTIFY_URL);
        Intent browser = shadowOf(over).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("/h5/certify"));

        // back from the certify page, the courier is asked to confirm it is done
        page.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, over.findViewById(R.id.ll_waiting).getVisibility());
    }

    @Test
    public void anIdCardPhotoTheOcrDoesNotReadLeavesNameAndNumberToType() throws InterruptedException {
        logIn(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class)
                .putExtra("fragmentName", CertificateStep1Fragment.class.getName());
        NewPageActivity step1 = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        step1.findViewById(R.id.cpLayoutIdCard).findViewById(R.id.ll_take_photo).performClick();
        // the mobile-data warning, agreed
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        Intent camera = shadowOf(step1).getNextStartedActivityForResult().intent;
        NewPageActivity shot = Robolectric.buildActivity(NewPageActivity.class, camera).setup().get();
        shot.findViewById(R.id.ib_take_picture).performClick();
        for (int i = 0; i < 50 && !shot.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(step1).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        // the photo is compressed in the background, then sent
        for (int i = 0; i < 50 && server.server().answered(OCR) == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.await(OCR);
        assertEquals("识别失败，请重试", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg)).getText().toString());
        assertEquals("识别失败", ((android.widget.TextView) step1.findViewById(R.id.et_name)).getText().toString());
    }

    /** A front-camera photo still being saved when the courier leaves the camera opens no editor. */
    @Test
    public void leavingTheCameraWhileAFrontPhotoIsSavedOpensNothing() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class)
                .putExtra("fragmentName", CameraFragment.class.getName())
                .putExtra(CameraFragment.KEY_ALLOW_FRONT_CAMERA, true);
        ActivityController<NewPageActivity> camera = Robolectric.buildActivity(NewPageActivity.class, intent).setup();
        camera.get().findViewById(R.id.iv_change_facing).performClick();
        camera.get().findViewById(R.id.ib_take_picture).performClick();
        camera.pause().stop().destroy();
        // the save ends on the pool thread and hands back to the main thread
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(camera.get()).getNextStartedActivity());
    }

    @Test
    public void withoutASignedInCourierNoCertificationIsStarted() {
        CertificateOverActivity over = openCertifyPage().get();
        over.findViewById(R.id.tv_auth_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.server().answered(CERTIFY_URL));
        assertNull(shadowOf(over).getNextStartedActivity());
        assertEquals(View.VISIBLE, over.findViewById(R.id.ll_oauth).getVisibility());
    }
}
