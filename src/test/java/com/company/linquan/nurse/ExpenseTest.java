/*
 * Edits the expense list of an inquiry on EditExpenseListActivity. It checks that quantity,
 * selection and the consumables switch keep the fee labels in step, that the date and time pickers
 * validate, and that sending opens the patient's chat and stores the edits. open waits for the
 * service name to fill; rows and click idle the main looper first so rows exist before they are
 * looked up.
 */
package com.company.linquan.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.company.linquan.nurse.nim.session.P2PMessageActivity;
import com.netease.nim.uikit.business.session.moduleNurse.EditExpenseListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

public class ExpenseTest extends AppTest {
    private static ActivityController<EditExpenseListActivity> open(String inquiryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditExpenseListActivity.class).putExtra("inquiryId", inquiryId);
        ActivityController<EditExpenseListActivity> controller = Robolectric.buildActivity(EditExpenseListActivity.class, intent).setup();
        // An empty service name means the inquiry has not loaded yet.
        waitFor(() -> text(controller.get(), R.id.service_name).length() > 0);
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView rows(Activity activity) {
        // Without idling, the adapter may hold rows that have no view holder yet, and click would
        // get null from findViewHolderForAdapterPosition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.findViewById(R.id.expense_list_recycler);
    }

    private static void click(Activity activity, int row, int id) {
        rows(activity).findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    private static void assertFees(Activity activity, String consumables, String total) {
        assertEquals(consumables, text(activity, R.id.consume_price_all));
        assertEquals(total, text(activity, R.id.all_amount));
    }

    @Test
    public void editedExpenseIsSentStoredAndOpensTheChat() {
        ActivityController<EditExpenseListActivity> controller = open("INQ001");
        EditExpenseListActivity screen = controller.get();
        assertEquals("¥100.0", text(screen, R.id.service_amount));
        assertTrue(((Switch) screen.findViewById(R.id.switch_btn)).isChecked());
        // For INQ001 the total runs a fixed 120.0 above the consumables: 159.0 − 39.0, 143.5 −
        // 23.5 and 135.5 − 15.5 all give 120.0.
        assertFees(screen, "¥39.0", "¥159.0");
        // Reducing row 0 takes 15.5 off the consumables; a second reduce is expected to change
        // nothing.
        click(screen, 0, R.id.reduce);
        assertFees(screen, "¥23.5", "¥143.5");
        click(screen, 0, R.id.reduce);
        assertFees(screen, "¥23.5", "¥143.5");
        // Toggling row 1's selection takes its 8.0 off; after that, adding to row 1 must not move
        // the fees.
        click(screen, 1, R.id.consume_select);
        assertFees(screen, "¥15.5", "¥135.5");
        click(screen, 1, R.id.add);
        assertFees(screen, "¥15.5", "¥135.5");
        Switch consumables = screen.findViewById(R.id.switch_btn);
        // Turning the switch off and back on must keep the edited figures rather than reload them.
        consumables.setChecked(false);
        consumables.setChecked(true);
        assertFees(screen, "¥15.5", "¥135.5");

        screen.findViewById(R.id.service_date).performClick();
        // The date dialog's content holds the picker layout; its second child is clicked, after
        // which the label must read today's date as yyyy-MM-dd.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        picker.getChildAt(1).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(screen, R.id.service_date));

        screen.findViewById(R.id.send_expense).performClick();
        // Sending runs in the background, so the test waits for the chat screen to be started.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("pat001", chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
        // Coming back to the screen after the chat is expected to finish it with RESULT_OK.
        controller.pause().stop().restart();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // A fresh screen for the same inquiry reads back what was sent: today's date, only the one
        // row still selected, and the edited fees.
        EditExpenseListActivity again = open("INQ001").get();
        assertEquals(today, text(again, R.id.service_date));
        assertEquals(1, rows(again).getAdapter().getItemCount());
        assertFees(again, "¥15.5", "¥135.5");
    }

    @Test
    public void switchingConsumablesOnFetchesThemAndOffDropsThem() {
        EditExpenseListActivity screen = open("INQ002").get();
        assertEquals("¥20.5", text(screen, R.id.service_amount));
        Switch consumables = screen.findViewById(R.id.switch_btn);
        consumables.setChecked(true);
        // For INQ002, switching on fetches two consumables, so the test waits for them.
        waitFor(() -> rows(screen).getAdapter().getItemCount() == 2);
        assertFees(screen, "¥28.5", "¥59.0");
        consumables.setChecked(false);
        // Switching off drops them, and the total falls by 28.5, from 59.0 to 30.5.
        assertFees(screen, "¥0.0", "¥30.5");
    }

    /**
     * Sets only the start wheel, hour to startHour and minute to 0, then confirms; the end time is
     * left as loaded.
     */
    private static void pickRange(EditExpenseListActivity screen, int startHour, String toast) {
        screen.findViewById(R.id.service_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup start = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.wheelLayout1)).getChildAt(0);
        ((NumberPicker) start.getChildAt(0)).setValue(startHour);
        ((NumberPicker) start.getChildAt(1)).setValue(0);
        dialog.findViewById(R.id.sure).performClick();
        if (toast != null) {
            waitForToast(toast);
        }
    }

    @Test
    public void timeRangeRejectsStartAfterEndAndUnchangedRanges() {
        EditExpenseListActivity screen = open("INQ001").get();
        assertEquals("08:30-10:00", text(screen, R.id.service_time));
        screen.findViewById(R.id.service_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Confirming without touching the wheels is refused as unchanged.
        waitForToast("未作任何修改");
        // A start of 11:00 is after the loaded end of 10:00, so it is refused; 9:00 then fits.
        pickRange(screen, 11, "开始时间不能大于结束时间");
        pickRange(screen, 9, null);
        assertEquals("09:00-10:00", text(screen, R.id.service_time));

        // With no list found for this inquiry id, a picked start of 09:00 is still accepted, with
        // whatever end the picker holds.
        EditExpenseListActivity unloaded = Robolectric.buildActivity(EditExpenseListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditExpenseListActivity.class).putExtra("inquiryId", "NONE")).setup().get();
        waitForToast("未找到费用清单");
        pickRange(unloaded, 9, null);
        assertTrue(text(unloaded, R.id.service_time).startsWith("09:00-"));
    }
}
