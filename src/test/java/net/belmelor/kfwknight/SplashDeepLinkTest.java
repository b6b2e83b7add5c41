package net.belmelor.kfwknight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.certificate.step1.CertificateOverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The kfwknight:// deep link: the system hands it to the Kotlin SplashActivity, which passes a
 * start-work link to the main screen and any other link to the certification result page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashDeepLinkTest {

    /**
     * Checks that the manifest sends the browsable link to SplashActivity, then launches it with
     * the same intent made explicit.
     */
    private static Intent openLink(String uri) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        String target = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), target);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                link.setClassName(RuntimeEnvironment.getApplication(), target)).setup().get();
        // The splash only hands on: it finishes after starting the next screen.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startWorkLinkOpensTheMainScreen() {
        Intent next = openLink("kfwknight://open?source=start_work");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("start_work", next.getData().getQueryParameter("source"));
    }

    @Test
    public void otherLinkOpensTheCertificationResult() {
        // The host certify is not a start-work link, so it goes to the certification result with
        // the whole link in extra_scheme_uri.
        Intent next = openLink("kfwknight://certify?outRegisterNo=R1");
        assertEquals(CertificateOverActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("kfwknight://certify?outRegisterNo=R1", next.getStringExtra("extra_scheme_uri"));
    }
}
