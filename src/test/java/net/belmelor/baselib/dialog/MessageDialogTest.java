/*
 * Robolectric tests of the MessageDialog family, each hosted on a plain AppCompatActivity. Each
 * dialog is shown as a fragment, so the main looper is idled after showing and after clicks,
 * before anything is read. The first test follows one click through the listeners. The second
 * shows four dialog kinds at once and then recreates the activity.
 */
package net.belmelor.baselib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The confirm dialogs of the courier screens (transfer, certificate, camera checks): the builder's
 * title, message and buttons show, a button runs its listener and closes the dialog, and the
 * dismiss listener hears the close; a dialog still open when the screen is recreated (rotation)
 * closes instead of crashing the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the plain Application, without KfwApplication's start
public class MessageDialogTest {

    @Test
    public void buttonRunsItsListenerThenDialogClosesAndDismissIsHeard() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        MessageDialog dialog = MessageDialog.newBuilder()
                .setTitle("提示")
                .setMessage("确认转单？")
                .setPositiveButton("确定", (d, which) -> heard.add("positive"))
                .setNegativeButton("取消", (d, which) -> heard.add("negative"))
                .setOnDismissListener(d -> heard.add("dismissed"))
                .create();
        dialog.showIn(activity);
        // Showing goes through the main looper, so it is idled before the dialog is looked up.
        ShadowLooper.idleMainLooper();

        // getDialog returns the AlertDialog the fragment built, which holds the message view and
        // the buttons.
        AlertDialog shown = (AlertDialog) dialog.getDialog();
        assertTrue(shown.isShowing());
        assertEquals("确认转单？", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());

        Button positive = shown.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("确定", positive.getText().toString());
        positive.performClick();
        ShadowLooper.idleMainLooper();

        // The button's listener runs before the dismiss listener, and the negative listener never
        // runs.
        assertEquals(List.of("positive", "dismissed"), heard);
        assertFalse(shown.isShowing());
    }

    @Test
    public void dialogsOpenWhenTheScreenIsRecreatedAreClosed() {
        // The controller is kept so that the same activity can be recreated later.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        MessageDialog.newBuilder().setMessage("确认转单？").showIn(activity);
        KDialog.builder().setMessage("确认转单？").show(activity);
        WarningDialog.newBuilder().setMessage("确认转单？").showIn(activity);
        ChoiceDialog.newBuilder().setSingleChoiceItems(new CharSequence[]{"顺路", "不顺路"}, 0, null).showIn(activity);
        ShadowLooper.idleMainLooper();
        // Each of the four kinds adds one fragment to the activity's manager.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());

        controller.recreate();
        ShadowLooper.idleMainLooper();

        // The new activity instance starts with no fragments, so none of the four was restored.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
