/*
 * Drives the health card photo flow under Robolectric by building each page from the intent the
 * previous click started. In the v1 test, the take-photo click starts the camera page for a
 * result, and that page's shot is fed back through receiveResult; only then is submit enabled and
 * pressed against the CourierServerRule server. The v2 test follows the card page to the upload
 * page and its detail page, and ends on the detail page's toast. Both the camera capture and the
 * submit finish off the test thread, so waitFor polls a condition while running the main looper.
 */
package net.belmelor.kfwknight.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.account.health.HealthCardActivity;
import net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadActivity;
import net.belmelor.kfwknight.ui.account.health.upload.HealthCardUploadDetailActivity;
import net.belmelor.kfwknight.ui.profile.certificate.CertificateCameraFragment;
import net.belmelor.kfwknight.ui.profile.certificate.step1.HealthAndDriveAtteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The health card photo. v1 (HealthAndDriveAtteActivity, which nothing in the program
 * opens, built directly): the photo comes from the certificate camera page (the camera stand-in)
 * and unlocks the submit, which uploads it through the Qiniu SDK (to the server's upload stand-in)
 * and submits the url it is served under.
 * v2 (HealthCardActivity): the card leads to the upload page and its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthCardJobTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    /**
     * Gives the condition at most 250 passes of 20 ms each, about five seconds. Each pass idles
     * the main looper so that callbacks posted there, such as a finish or a delivered response,
     * can run. The condition is checked once more in the assert, so one that turns true on the
     * last idle still passes, and a failure reports `what`.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void theHealthCardPhotoIsTakenForSubmission() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthAndDriveAtteActivity.class)
                .putExtra("type", "health");
        // setup() runs create, start and resume, so the title and the disabled submit are checked
        // before any photo exists.
        HealthAndDriveAtteActivity page = Robolectric.buildActivity(HealthAndDriveAtteActivity.class, intent).setup().get();
        assertEquals("健康证", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(page.findViewById(R.id.btn_submit).isEnabled());

        // The grant comes before the click, so the camera page is started straight away and its
        // intent can be read from the shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.findViewById(R.id.ll_take_photo).performClick();
        // The same intent is handed back to receiveResult below, which is how the shadow matches
        // the result to this request.
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CertificateCameraFragment.class.getName(), camera.getStringExtra("fragmentName"));
        // The camera intent only names the fragment class in an extra; NewPageActivity is the host
        // built to show it.
        NewPageActivity shot = Robolectric.buildActivity(NewPageActivity.class, camera).setup().get();
        shot.findViewById(R.id.ib_take_picture).performClick();
        // The shutter click completes asynchronously, and a finishing page means its result code
        // and intent are already set.
        waitFor("photo taken", shot::isFinishing);
        shadowOf(page).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        // the photo is compressed beside the shot and may be submitted
        java.io.File taken = new java.io.File(shadowOf(shot).getResultIntent().getStringExtra("result_photo_data"));
        // The stem is the name up to its first dot: for "abc.jpg" it is "abc", and exactly one
        // "abc_fact_…" file must sit in the same folder.
        String stem = taken.getName().substring(0, taken.getName().indexOf('.'));
        assertEquals(1, taken.getParentFile().listFiles((dir, name) -> name.startsWith(stem + "_fact_")).length);
        assertTrue(page.findViewById(R.id.btn_submit).isEnabled());

        // The session is set only now, just before the submit that talks to the server.
        server.signIn("13800000001");
        page.findViewById(R.id.btn_submit).performClick();
        // answered counts the server's replies on that path, so any count above zero means the
        // commit went out.
        waitFor("certificate submitted", () -> CourierServerRule.server().answered("/flow/v1_0/user/commitCertificate") > 0);
        // The url stored on the courier's record is the one the page submitted, and assertUploaded
        // ties it to the upload.
        server.assertUploaded(server.state().find("couriers", "mobile", "13800000001").get("health_pic").getAsString());
    }

    @Test
    public void theV2HealthCardLeadsToItsUploadPages() {
        HealthCardActivity card = Robolectric.buildActivity(HealthCardActivity.class).setup().get();
        // The v2 card page starts the upload page with a plain start, not for a result, so
        // getNextStartedActivity reads it.
        card.findViewById(R.id.btn_submit).performClick();
        Intent upload = shadowOf(card).getNextStartedActivity();
        assertEquals(HealthCardUploadActivity.class.getName(), upload.getComponent().getClassName());
        HealthCardUploadActivity uploadPage = Robolectric.buildActivity(HealthCardUploadActivity.class, upload).setup().get();
        // the "拍摄健康证" card
        ((android.view.View) uploadPage.findViewById(R.id.health_tv).getParent()).performClick();
        Intent detail = shadowOf(uploadPage).getNextStartedActivity();
        assertEquals(HealthCardUploadDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity detailPage = Robolectric.buildActivity(HealthCardUploadDetailActivity.class, detail).setup().get();
        detailPage.findViewById(R.id.btn_submit).performClick();
        // Idling lets the toast posted by the click show before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击了上传健康证", ShadowToast.getTextOfLatestToast());
    }
}
