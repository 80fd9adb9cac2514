/*
 * Opens ApplyRefundActivity for order o1 and detail d1 and shows the refund reason dialog from its
 * reason row. It checks that the dialog starts from the text already in the reason field, that
 * unticking and closing empties that field, and that the dialog does not survive the activity
 * being recreated. Token t1 is stored before any screen starts, and screens opened through Steps
 * are closed after the test.
 */
package com.selvitec.live.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.refund.ApplyRefundActivity;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import com.selvitec.live.host.Steps;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(HostRunner.class)
public class RefundReasonDialogmentTest {

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
    }

    @Test // The dialog marks the current reason; tapping it again and closing clears it; a sheet rebuilt by the system closes
    public void chooseReason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyRefundActivity.class).putExtra("order_id", "o1").putExtra("details_id", "d1");
        ApplyRefundActivity refund = Steps.start(ApplyRefundActivity.class, intent);
        TextView reason = refund.findViewById(R.id.tv_refund_reason);
        // Setting this text before the dialog opens is what makes the fifth checkbox start ticked.
        reason.setText("商品少件/破损等");
        Steps.click(refund.findViewById(R.id.rl_apply_refund));
        View sheet = Steps.fragment(refund, RefundReasonDialogment.class).getDialog().getWindow().getDecorView();
        assertTrue(((CheckBox) sheet.findViewById(R.id.cb_refund_reason5)).isChecked());
        // Tapping the row of the ticked reason unticks it, but the field keeps its text until the
        // dialog closes.
        Steps.click(sheet.findViewById(R.id.rl_reason_5));
        assertFalse(((CheckBox) sheet.findViewById(R.id.cb_refund_reason5)).isChecked());
        assertEquals("商品少件/破损等", reason.getText().toString());
        // Closing with nothing ticked writes an empty reason back and removes the fragment.
        Steps.click(sheet.findViewById(R.id.tv_refund_reason_close));
        assertEquals("", reason.getText().toString());
        assertNull(Steps.fragment(refund, RefundReasonDialogment.class));

        // This second activity is built with a controller rather than through Steps, so it is
        // paused, stopped and destroyed by hand at the end.
        ActivityController<ApplyRefundActivity> rebuilt = Robolectric.buildActivity(ApplyRefundActivity.class, intent).setup();
        Steps.click(rebuilt.get().findViewById(R.id.rl_apply_refund));
        // recreate goes through saving and restoring state. After idle, the restored activity must
        // hold no reason dialog.
        rebuilt.recreate();
        Steps.idle();
        assertNull(Steps.fragment(rebuilt.get(), RefundReasonDialogment.class));
        rebuilt.pause().stop().destroy();
    }
}
