package net.belmelor.kfwknight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.belmelor.kfwknight.testing.CourierServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Starts the program in its host: the courier server stand-in runs on 127.0.0.1 and the app's host
 * and upload host settings point at it (through CourierServerRule); the manifest's launcher activity is launched, and what it shows is gone
 * through (the privacy dialog agreed, the main screen, each of its tabs). A PNG of each screen
 * reached is saved under target/screens/. Not named *Test: it runs only when asked,
 * mvn test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    private int shots;

    @Test
    public void run() throws Exception {
        System.out.println("courier server stand-in: " + server.baseUrl());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(launcher);
        shot(activity, "launcher");

        // the privacy dialog: the agreement page reports it was read, then "agree"
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("pager_dialog");
        if (dialog != null) {
            Fragment page = dialog.getChildFragmentManager().getFragments().get(0);
            WebView web = page.requireView().findViewById(R.id.webview_privacy);
            Object bridge = shadowOf(web).getJavascriptInterface("Android");
            Method read = bridge.getClass().getMethod("onAgreementChanged", boolean.class);
            read.setAccessible(true);
            read.invoke(bridge, true);
            idle(10);
            shot(activity, "privacy");
            dialog.requireView().findViewById(R.id.tv_dialog_sure).performClick();
            idle(5);
        }

        // follow the started activities (guide, advert, main screen) as the launcher hands on
        for (int i = 0; i < 3; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = launch(next);
            shot(activity, activity.getClass().getSimpleName());
            // the guide pages (first start): "start" on the last page opens the main screen
            androidx.viewpager.widget.ViewPager guide = activity.findViewById(R.id.viewpager_splash);
            if (guide != null) {
                guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                idle(1);
                for (int p = 0; p < guide.getChildCount(); p++) {
                    View start = guide.getChildAt(p).findViewById(R.id.tv_in);
                    if (start.getVisibility() == View.VISIBLE) {
                        start.performClick();
                        break;
                    }
                }
            }
        }

        RadioGroup tabs = activity.findViewById(R.id.rg_bottom);
        if (tabs != null) {
            for (int i = 0; i < tabs.getChildCount(); i++) {
                View tab = tabs.getChildAt(i);
                tabs.check(tab.getId());
                idle(2);
                shot(activity, "tab-" + (tab instanceof RadioButton ? ((RadioButton) tab).getText() : String.valueOf(i)));
            }
        }
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle(5);
        return activity;
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name.replaceAll("[^\\w-]", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
