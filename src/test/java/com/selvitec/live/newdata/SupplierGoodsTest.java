/*
 * Drives the seller's supplier-goods flows against stubbed server paths: shelving goods from the
 * goods centre list and taking them down from the detail page, the certification checks in front
 * of a shelf change, keyword search over supplier and own goods, and a wholesale purchase that
 * runs from the spec dialog through order submission to a cancelled WeChat payment. The tests stub
 * a path with Backend.put before the action that requests it. They then assert on screen text,
 * toasts, the next started intents and the parameters of the last recorded request. The detail
 * helper fills one JSON template whose is_shelf slot decides whether the goods start on the shelf.
 * setUp stores a token and a user id in preferences before each test.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.*;
import static com.selvitec.live.newdata.UiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.fragment.ExhibitSupplierGoodsCenterFragment;
import com.selvitec.live.fragment.ExhibitSupplierNewGoodsFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.qtyc.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SupplierGoodsTest {
    /**
     * Detail answer for goods 21, formatted with is_shelf before q() turns its quotes into double
     * quotes. In these tests 1 means on the shelf (the button reads 下架) and 2 means off it (the
     * button reads 上架). The numbers drive the asserted labels: min_cash 3 gives "赚￥3.00",
     * min_price 20 gives "20.00", supplier price 15 gives "￥15.00", and shop_fee 0 gives "包邮". The
     * single SKU k7 has spec text 黑色_S.
     */
    private static final String DETAIL = "{'c':0,'d':{'goods_id':'21','supplier_id':'5','goods_name':'红茶','goods_imgs':['http://img.example/r.jpg'],'goods_detail':[],"
            + "'goods_promise':['正品保证'],'min_cash':'3','max_cash':'3','min_price':'20','max_price':'20','goods_multiple_price':'18','goods_multiple_max_price':'18',"
            + "'goods_supplier_price':'15','goods_supplier_max_price':'15','shop_fee':'0','goods_sales':'9','goods_stock':'50','is_shelf':%d,"
            + "'sku':[{'sku_id':'k7','spec_text':'黑色_S','price':'20','supplier_price':'15','goods_stock':'50'}]}}";
    /**
     * Submitted, approved, company-type store: the certification answer under which shelving and
     * wholesale are allowed to go ahead in these tests.
     */
    private static final String CERTIFIED = "{'c':0,'d':{'is_submit':'Y','certification_status':'Y','shop_certification_type':'company'}}";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        HnPrefUtils.setString("UID", "u1");
    }

    /**
     * Opens the detail page for goods 21 and waits until the name shows, so callers act on a
     * loaded page. Both detail paths get the same answer, so the page loads whatever act_catid and
     * isUserGoods lead it to request. Example: detail(2, "1", false) gives unshelved discount
     * goods from a supplier.
     */
    private static ExhibitGoodsDetailActivity detail(int shelf, String actCatid, boolean own) throws Exception {
        String answer = q(String.format(DETAIL, shelf));
        Backend.put("/v3/shop/Suppliergoods/goodsDetails", answer);
        Backend.put("/v3/shop/suppliergoods/storeGoodsDetails", answer);
        ExhibitGoodsDetailActivity a = start(ExhibitGoodsDetailActivity.class, new Intent()
                .putExtra("goods_id", "21").putExtra("act_catid", actCatid).putExtra("isUserGoods", own));
        await(a, R.id.mTvGoodsName, "红茶");
        return a;
    }

    // Seller centre → goods centre: put a supplier's goods on my shelf from the list, then take it down from its page
    @Test
    public void supplierGoodsGoOnAndOffMyShelf() throws Exception {
        Backend.put("/v3/shop/Suppliergoods/column", q("{'c':0,'d':{'typeName':[{'id':'7','name':'茶'}]}}"));
        Backend.put("/v3/shop/Suppliergoods/getGoodsList", q("{'c':0,'d':{'items':[{'goods_id':21,'goods_name':'红茶','is_shelf':2,'min_cash':'3','max_cash':'3',"
                + "'min_price':'20','max_price':'20','goods_img':'','act_catid':'0'}]}}"));
        Backend.put("/v3/shop/certification/check", q(CERTIFIED));
        Backend.put("/v3/shop/Suppliergoods/add", q("{'c':0,'m':'ok'}"));
        ShopManageCenterActivity hub = start(ShopManageCenterActivity.class, null);
        click(hub, R.id.tv_goods_center);
        NewExhibitGoodsCenterActivity centre = start(NewExhibitGoodsCenterActivity.class, next(hub, NewExhibitGoodsCenterActivity.class));
        // The first fragment of the goods centre is expected to be the supplier centre. Its
        // new-goods list sits one level down, in a child fragment.
        Fragment supplier = centre.getSupportFragmentManager().getFragments().get(0);
        assertTrue(supplier instanceof ExhibitSupplierGoodsCenterFragment);
        RecyclerView goods = null;
        for (Fragment f : supplier.getChildFragmentManager().getFragments()) {
            if (f instanceof ExhibitSupplierNewGoodsFragment) {
                goods = f.getView().findViewById(R.id.rv_new_goods);
            }
        }
        // The loop reassigns goods, so the lambdas below need this effectively final copy to
        // capture it.
        RecyclerView list = goods;
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("7", Backend.last("/v3/shop/Suppliergoods/getGoodsList").params.get("id"));
        View row = row(list, 0);
        // The row's profit label comes from min_cash 3, formatted to two decimals.
        assertEquals("赚￥3.00", text(row, R.id.tv_profit_goods));
        // Shelving from the row: the test waits for the success toast, checks that the add request
        // carried goods_id 21, then waits for the same row's button to flip to 下架.
        click(row.findViewById(R.id.tv_exhibit_goods));
        Backend.await(() -> "上架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("21", Backend.last("/v3/shop/Suppliergoods/add").params.get("goods_id"));
        Backend.await(() -> "下架".equals(text(row(list, 0), R.id.tv_exhibit_goods)));

        click(row(list, 0));
        Intent toDetail = next(centre, ExhibitGoodsDetailActivity.class);
        assertEquals("21", toDetail.getStringExtra("goods_id"));
        // The default given here is true, so the assertion passes only if the row tap put
        // isUserGoods=false on the intent explicitly.
        assertFalse(toDetail.getBooleanExtra("isUserGoods", true));
        // Restubs the detail as already on the shelf (is_shelf 1), matching the shelving just
        // done, so the page shows the take-down button.
        Backend.put("/v3/shop/Suppliergoods/goodsDetails", q(String.format(DETAIL, 1)));
        ExhibitGoodsDetailActivity a = start(ExhibitGoodsDetailActivity.class, toDetail);
        await(a, R.id.mTvGoodsName, "红茶");
        assertEquals("20.00", text(a, R.id.mTvPrice));
        assertEquals("赚￥3.00", text(a, R.id.tv_normal_profit_money));
        assertEquals("包邮", text(a, R.id.mTvGoodsFreight));
        assertEquals("下架", text(a, R.id.btn_goods_up_down));
        Backend.put("/v3/shop/Suppliergoods/lower", q("{'c':0,'m':'ok'}"));
        int loads = countRequests("/v3/shop/Suppliergoods/getGoodsList");
        click(a, R.id.btn_goods_up_down);
        await(a, R.id.btn_goods_up_down, "上架");
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertEquals("21", Backend.last("/v3/shop/Suppliergoods/lower").params.get("goods_id"));
        Backend.await(() -> countRequests("/v3/shop/Suppliergoods/getGoodsList") > loads);
    }

    // Shelf changes need a submitted store certification; rejected ones without a type go to the state page
    @Test
    public void shelfChangeFollowsTheCertificationState() throws Exception {
        // Unshelved supplier goods that are not discounted, so a click on the shelf button goes
        // through the certification check.
        ExhibitGoodsDetailActivity a = detail(2, "0", false);
        // A store that never submitted certification gets a dialog tagged "确认退出" instead of any
        // shelf request.
        Backend.put("/v3/shop/certification/check", q("{'c':0,'d':{'is_submit':'N'}}"));
        click(a, R.id.btn_goods_up_down);
        Backend.await(() -> a.getSupportFragmentManager().findFragmentByTag("确认退出") != null);
        // Both status C and status N with an empty certification type must open the certification
        // state page with isShop=true.
        String[][] rejected = {{"C", ""}, {"N", ""}};
        for (String[] r : rejected) {
            Backend.put("/v3/shop/certification/check", q("{'c':0,'d':{'is_submit':'Y','certification_status':'" + r[0] + "','is_shop_certification_type':''}}"));
            click(a, R.id.btn_goods_up_down);
            Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertTrue(next(a, UserCertificationStateActivity.class).getBooleanExtra("isShop", false));
        }
        // None of the refused certification paths above may reach the add request.
        assertNull(Backend.last("/v3/shop/Suppliergoods/add"));
        // With a type present, status N still lets the add request through. The server then
        // refuses with code 20001, its message becomes the toast, and the button stays 上架.
        Backend.put("/v3/shop/certification/check", q("{'c':0,'d':{'is_submit':'Y','certification_status':'N','is_shop_certification_type':'company'}}"));
        Backend.put("/v3/shop/Suppliergoods/add", q("{'c':20001,'m':'该商品已下架'}"));
        click(a, R.id.btn_goods_up_down);
        Backend.await(() -> "该商品已下架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("上架", text(a, R.id.btn_goods_up_down));
        // A failed check (non-zero code) is shown as the server's message in a toast.
        Backend.put("/v3/shop/certification/check", q("{'c':10001,'m':'请先登录','d':{}}"));
        click(a, R.id.btn_goods_up_down);
        Backend.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    // Goods search: supplier goods by name, my goods by sKey, an empty keyword is refused
    @Test
    public void searchGoodsSendsTheKeywordToTheRightList() throws Exception {
        // The goods centre opens on the supplier side, so its search intent carries
        // isShowUserGoods=false.
        NewExhibitGoodsCenterActivity centre = start(NewExhibitGoodsCenterActivity.class, null);
        click(centre, R.id.iv_search_goods);
        Intent toSearch = next(centre, SearchGoodsActivity.class);
        assertFalse(toSearch.getBooleanExtra("isShowUserGoods", true));
        Backend.put("/v3/shop/Suppliergoods/getGoodsList", q("{'c':0,'d':{'items':[{'goods_id':21,'goods_name':'红茶','is_shelf':2,'min_cash':'3','max_cash':'3',"
                + "'min_price':'20','max_price':'20','goods_img':'','act_catid':'0'}]}}"));
        SearchGoodsActivity a = start(SearchGoodsActivity.class, toSearch);
        EditText key = a.findViewById(R.id.mEdSearch);
        shadowOf(a).setCurrentFocus(key);
        // The first IME action runs with an empty field and must be refused with a toast, before
        // any search request.
        pressImeKey(key);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        key.setText("红茶");
        pressImeKey(key);
        // The supplier search sends the keyword as "name". sent() scans every recorded request,
        // not only the last one.
        Backend.await(() -> sent("/v3/shop/Suppliergoods/getGoodsList", "name", "红茶"));
        RecyclerView rv = a.findViewById(R.id.mRecycler);
        Backend.await(() -> rv.getAdapter().getItemCount() == 1);
        // Switching the centre to own goods makes the next search intent carry
        // isShowUserGoods=true. That search goes to comgoods/getgoodslist with the keyword as
        // "sKey".
        click(centre, R.id.ll_user_goods);
        click(centre, R.id.iv_search_goods);
        Intent mine = next(centre, SearchGoodsActivity.class);
        assertTrue(mine.getBooleanExtra("isShowUserGoods", false));
        Backend.put("/v3/shop/comgoods/getgoodslist", q("{'c':0,'d':{'items':[]}}"));
        SearchGoodsActivity own = start(SearchGoodsActivity.class, mine);
        shadowOf(own).setCurrentFocus(own.findViewById(R.id.mEdSearch));
        ((EditText) own.findViewById(R.id.mEdSearch)).setText("绿茶");
        pressImeKey((EditText) own.findViewById(R.id.mEdSearch));
        Backend.await(() -> sent("/v3/shop/comgoods/getgoodslist", "sKey", "绿茶"));
    }

    // Buy supplier goods wholesale: spec and quantity, address and remark, WeChat pay (cancelled)
    @Test
    public void wholesaleOrderGoesFromSpecToPayment() throws Exception {
        // Shelved, non-discount supplier goods; wholesale buying also needs the certified store
        // stubbed on the next line.
        ExhibitGoodsDetailActivity a = detail(1, "0", false);
        Backend.put("/v3/shop/certification/check", q(CERTIFIED));
        click(a, R.id.btn_purchase_goods_detail);
        // The spec dialog lives in the framework fragment manager, not the support one, so it is
        // looked up there by tag.
        Backend.await(() -> a.getFragmentManager().findFragmentByTag("ExhibitGoodsSelDialog") != null);
        DialogFragment sel = (DialogFragment) a.getFragmentManager().findFragmentByTag("ExhibitGoodsSelDialog");
        // Idle first so the dialog's views are built and bound before its window is read.
        idle();
        View dialog = sel.getDialog().getWindow().getDecorView();
        assertEquals("批发", text(dialog, R.id.shop_tv_sure));
        assertEquals("￥15.00", text(dialog, R.id.shop_tv_price));
        click(dialog.findViewById(R.id.shop_tv_plus));
        // One plus tap takes the quantity from 1 to 2.
        assertEquals("2", text(dialog, R.id.shop_tv_num));
        // Submit answer for 2 units at the supplier price of 15: order_price 30 = 2 × 15, and
        // shop_fee 0.
        Backend.put("/v3/shop/storebuyorder/submit", q("{'c':0,'d':{'order_price':'30','order_details':[{'supplier_id':'5','shop_fee':'0','total_goods_price':'30',"
                + "'total_price':'30','list':[{'num':'2','goods_img':'','goods_name':'红茶','spec_sku':'黑色,S','goods_id':'21','sku_id':'k7','price':'15'}]}]}}"));
        // Confirming sends the submit request and then starts the next screen; the detail's size
        // label turns to "已选".
        click(dialog.findViewById(R.id.shop_tv_sure));
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("已选", text(a, R.id.tv_goods_detail_size));
        java.util.Map<String, String> submit = Backend.last("/v3/shop/storebuyorder/submit").params;
        assertEquals("2", submit.get("num"));
        assertEquals("k7", submit.get("sku_id"));
        assertEquals("5", submit.get("supplier_id"));
        // The spec sent is "黑色,S", while the detail's spec_text was 黑色_S.
        assertEquals("黑色,S", submit.get("goods_spec_details"));
        Backend.put("/v3/shop/address/getMyAddress", q("{'c':0,'d':[{'id':'88','nick':'张三','phone':'13800001111','province':'浙江','city':'杭州','area':'西湖','detail':'1号'}]}"));
        // The commit screen reads the submitted order. "共2件商品" counts the 2 units, and shop_fee 0
        // shows as 包邮.
        SellerGoodsCommitActivity commit = start(SellerGoodsCommitActivity.class, next(a, SellerGoodsCommitActivity.class));
        assertEquals("共2件商品", text(commit, R.id.tv_sure_goods_count));
        assertEquals("包邮", text(commit, R.id.tv_seller_carriage));
        await(commit, R.id.mTvGetName, "收件人：张三");
        // The address line joins province, city and area with '-', then adds two spaces before the
        // detail.
        assertEquals("浙江-杭州-西湖  1号", text(commit, R.id.mTvGetAddress));
        ((EditText) commit.findViewById(R.id.edit_remark)).setText("尽快发货");
        Backend.put("/v3/shop/storebuyorder/submitorder", q("{'c':0,'d':{'order_id':'po1'}}"));
        touch(commit.findViewById(R.id.tv_submit_order));
        touch(commit.findViewById(R.id.tv_submit_order));
        Backend.await(commit::isFinishing);
        settle();
        assertEquals(1, countRequests("/v3/shop/storebuyorder/submitorder"));
        java.util.Map<String, String> order = Backend.last("/v3/shop/storebuyorder/submitorder").params;
        assertEquals("88", order.get("address_id"));
        assertEquals("尽快发货", order.get("postscript"));
        assertEquals("21", order.get("goods_id"));
        Intent toPay = next(commit, SellerPayDetailActivity.class);
        assertEquals("po1", toPay.getStringExtra("order_id"));
        SellerPayDetailActivity pay = start(SellerPayDetailActivity.class, toPay);
        // The pay screen shows order_price 30 as "￥30.00".
        assertEquals("￥30.00", text(pay, R.id.mTvMoney));
        Backend.put("/v3/shop/payment/goPay", q("{'c':0,'d':{'data':{'appid':'wx1','noncestr':'n','package':'Sign=WXPay','partnerid':'p','prepayid':'pp','timestamp':'1','sign':'s'}}}"));
        click(pay, R.id.mBoxWx);
        click(pay, R.id.mTvCommitPay);
        // The WeChat start is made from the application context, so it is read from the
        // application's shadow rather than the pay activity's.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("wxPay", Backend.last("/v3/shop/payment/goPay").params.get("type"));
        assertEquals("po1", Backend.last("/v3/shop/payment/goPay").params.get("order_id"));
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Starting the WeChat entry screen with that intent ends as cancelled: a "支付已取消" toast and
        // a result screen with state=false for order po1.
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, wx);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        Intent result = next(entry, SellerPayResponseActivity.class);
        assertFalse(result.getBooleanExtra("state", true));
        assertEquals("po1", result.getStringExtra("order_id"));
    }

    // Wholesale needs a certified company store; own and discount goods cannot be bought; no address, no order
    @Test
    public void wholesaleChecksStoreGoodsAndAddress() throws Exception {
        // Own goods (isUserGoods=true) are refused with a toast right on the click; no
        // certification request is awaited.
        ExhibitGoodsDetailActivity own = detail(1, "0", true);
        click(own, R.id.btn_purchase_goods_detail);
        assertEquals("自营商品不能采购", ShadowToast.getTextOfLatestToast());
        ExhibitGoodsDetailActivity a = detail(1, "0", false);
        // An empty certification status sends the buyer to the certification centre with
        // mustShopCertification=true.
        Backend.put("/v3/shop/certification/check", q("{'c':0,'d':{'certification_status':''}}"));
        click(a, R.id.btn_purchase_goods_detail);
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(next(a, CertificationCenterActivity.class).getBooleanExtra("mustShopCertification", false));
        // An approved personal-store type (user_shop) is not enough: a dialog tagged "商家认证"
        // appears. setCertification then leads to the certification centre as well.
        Backend.put("/v3/shop/certification/check", q("{'c':0,'d':{'certification_status':'Y','shop_certification_type':'user_shop'}}"));
        click(a, R.id.btn_purchase_goods_detail);
        Backend.await(() -> a.getSupportFragmentManager().findFragmentByTag("商家认证") != null);
        a.setCertification();
        assertTrue(next(a, CertificationCenterActivity.class).getBooleanExtra("mustShopCertification", false));
        // act_catid "1" marks discount goods. Even with a certified company store, wholesale is
        // refused with a toast and no submit request is made.
        ExhibitGoodsDetailActivity discount = detail(1, "1", false);
        Backend.put("/v3/shop/certification/check", q(CERTIFIED));
        click(discount, R.id.btn_purchase_goods_detail);
        Backend.await(() -> "折扣商品不能批发".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Backend.last("/v3/shop/storebuyorder/submit"));
        Backend.put("/v3/shop/address/getMyAddress", q("{'c':0,'d':[]}"));
        // Builds the commit screen's order with Gson, skipping the spec step. Here shop_fee 8
        // shows as "运费：¥8.00", and total_price 23 = 15 + 8.
        Intent order = new Intent().putExtra("orderDetail", new com.google.gson.Gson().fromJson(q("{'c':0,'d':{'order_price':'15','order_details':[{'supplier_id':'5',"
                + "'shop_fee':'8','total_goods_price':'15','total_price':'23','list':[{'num':'1','goods_img':'','goods_name':'红茶','spec_sku':'黑色,S','goods_id':'21','sku_id':'k7','price':'15'}]}]}}"),
                com.selvitec.live.model.SellerGoodsCommitModel.class));
        SellerGoodsCommitActivity commit = start(SellerGoodsCommitActivity.class, order);
        assertEquals("运费：¥8.00", text(commit, R.id.tv_seller_carriage));
        // Waits until the empty address list has been fetched, so the submit click below meets a
        // screen with no address chosen.
        Backend.await(() -> Backend.last("/v3/shop/address/getMyAddress") != null);
        click(commit, R.id.tv_submit_order);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("/v3/shop/storebuyorder/submitorder"));
    }

    /** A finger tap: unlike performClick, a disabled view ignores it. */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Android's onTouchEvent posts the click on ACTION_UP instead of running it at once, so
        // idling lets the posted click and its handlers run before the caller asserts.
        idle();
    }
}
