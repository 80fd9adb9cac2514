/*
 * Shows the supplier information dialog over a goods detail page opened for goods g1 and checks
 * what it loads for supplier s9. show() attaches the dialog, runs the pending fragment transaction
 * and idles the main looper, so getDialog() returns a built dialog before any view lookup. The
 * first test serves a company name and a licence image with an empty trademark. It then checks the
 * request parameter, which sections are visible, the photo viewer intent, and closing. The second
 * test serves an error code and expects its message as a toast.
 */
package com.selvitec.live.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.live.shoplib.ui.HnPhotoPagerActivity;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.newdata.GoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
public class GoodsSupplierMessageDialogTest {
    private GoodsDetailActivity goods;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goods_id", "g1");
        goods = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
    }

    private Dialog show() {
        GoodsSupplierMessageDialog dialog = GoodsSupplierMessageDialog.newInstance("s9");
        dialog.show(goods.getFragmentManager(), "供应商信息");
        // Until the show commit executes, the dialog is not created and getDialog() returns null.
        goods.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getDialog();
    }

    // The supplier's company and licence; the licence opens in the photo viewer
    @Test
    public void showsSupplierAndOpensLicence() throws Exception {
        Backend.put("/v3/shop/goods/supplierDetails", "{\"c\":0,\"d\":{\"company_name\":\"丙制衣厂\","
                + "\"supplier_business_licence_img\":\"http://h5.example/lic.jpg\",\"supplier_trademark_img\":\"\"}}");
        Dialog dialog = show();
        TextView company = dialog.findViewById(R.id.tv_company_name);
        Backend.await(() -> "丙制衣厂".contentEquals(company.getText()));
        assertEquals("s9", Backend.last("/v3/shop/goods/supplierDetails").params.get("supplier_id"));
        // The empty supplier_trademark_img leaves the permit section GONE, while the non-empty
        // licence URL makes the licence section VISIBLE.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_permit).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_license).getVisibility());
        dialog.findViewById(R.id.iv_photo_license).performClick();
        // The viewer receives a one-item photo_list and start_pos 0; the -1 default in the check
        // makes a missing extra fail instead of reading as 0.
        Intent viewer = shadowOf(goods).getNextStartedActivity();
        assertEquals(HnPhotoPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://h5.example/lic.jpg", viewer.getStringArrayListExtra("photo_list").get(0));
        assertEquals(0, viewer.getIntExtra("start_pos", -1));
        // The looper is idled after the click so the dismissal has run before isShowing() is
        // checked.
        dialog.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    // A failed lookup shows the server's message
    @Test
    public void errorAnswerIsShown() throws Exception {
        Backend.put("/v3/shop/goods/supplierDetails", "{\"c\":1003,\"m\":\"供应商不存在\"}");
        show();
        Backend.await(() -> ShadowToast.showedToast("供应商不存在"));
        assertTrue(ShadowToast.showedToast("供应商不存在"));
    }
}
