/*
 * Drives the goods and store share sheets against replies set in Backend. The outcome of each
 * share is read from log lines tagged ShareAction, whose text names the platform and the web link
 * or image being shared. A QQ link share is followed by a success toast and an invite record
 * request whose params tell goods shares from store shares. A WeChat share after the save toggle
 * sends a bitmap poster. Each test stores token t1 and an integral/index reply with null data
 * before any screen starts.
 */
package com.selvitec.live.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;
import com.selvitec.live.host.Steps;
import com.selvitec.live.newdata.GoodsDetailActivity;
import com.selvitec.live.newdata.ShopDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(HostRunner.class)
public class ShareDialogsTest {
    /**
     * This is the prefix of a success reply with code 0. Callers append the d value and the
     * closing brace, so OK + "null}" forms a complete object.
     */
    private static final String OK = "{\"c\":0,\"m\":\"ok\",\"d\":";

    @After
    public void tearDown() throws Exception {
        Steps.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        Backend.put("/v3/user/integral/index", OK + "null}");
    }

    private static String share(View channel) throws Exception {
        // The log count is taken before clicking, so an older message from an earlier share cannot
        // satisfy the wait.
        int before = ShadowLog.getLogsForTag("ShareAction").size();
        channel.performClick();
        channel.performClick();
        Backend.await(() -> ShadowLog.getLogsForTag("ShareAction").size() > before);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
        // The newest entry is returned, so if more than one line was logged, the latest one
        // counts.
        return logs.get(logs.size() - 1).msg;
    }

    @Test // Share a goods item as a link or as a QR poster; a sheet rebuilt by the system closes
    public void shareGoods() throws Exception {
        // goods_img holds two comma-joined URLs, and all prices are plain strings. The sheet is
        // expected to format them itself.
        Backend.put("/v3/shop/goods/goodsDetails", OK + "{\"share\":\"http://h5.example/goods?id=g1\",\"is_fabulous\":0,\"comment\":[],"
                + "\"dialogue\":{\"status\":\"1\"},\"store\":{\"store_name\":\"茶庄\",\"fabulous\":\"1\",\"goods_sales\":\"9\"},"
                + "\"goods\":{\"goods_id\":\"g1\",\"goods_name\":\"龙井\",\"goods_img\":\"http://img.example/a.jpg,http://img.example/b.jpg\","
                + "\"goods_imgs\":[\"http://img.example/a.jpg\"],\"goods_price\":\"88\",\"goods_max_price\":\"88\",\"goods_store_price\":\"99\","
                + "\"goods_stock\":\"5\",\"goods_state\":\"1\",\"view_num\":\"3\",\"shop_fee\":\"0\",\"supplier_id\":\"0\",\"goods_fabulous\":\"2\","
                + "\"goods_promise\":[],\"goods_detail\":[],\"act_catid\":\"0\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goods_id", "g1");
        GoodsDetailActivity goods = Steps.start(GoodsDetailActivity.class, intent);
        // The share button is tapped only once the detail reply has filled in the goods name.
        Backend.await(() -> "龙井".equals(((TextView) goods.findViewById(R.id.mTvGoodsName)).getText().toString()));
        goods.findViewById(R.id.tv_share_goods).performClick();
        ShareGoodsDetailDialog dialog = Steps.fragment(goods, ShareGoodsDetailDialog.class);
        View sheet = dialog.getDialog().getWindow().getDecorView();
        // The price 88 becomes 88.00 with no currency sign, while the store price 99 gets ￥ and
        // two decimals.
        assertEquals("88.00", ((TextView) sheet.findViewById(R.id.tv_share_goods_price)).getText().toString());
        assertEquals("￥99.00", ((TextView) sheet.findViewById(R.id.tv_share_goods_store_price)).getText().toString());
        String link = share(sheet.findViewById(R.id.ll_share_promotion_qq));
        // The link is the share URL with act_catid=0 joined by &, because it already carries
        // ?id=g1. The title is the goods name.
        assertTrue(link, link.startsWith("share to QQ: UMWeb{http://h5.example/goods?id=g1&act_catid=0, 龙井, 这个商品真不错，快来瞅瞅"));
        Backend.await(() -> ShadowToast.showedToast("分享成功") && Backend.last("/v3/user/invite/userGetInviteRecord") != null);
        // op_user_type 1 marks a goods share, against 5 for the store share below.
        assertEquals("1", Backend.last("/v3/user/invite/userGetInviteRecord").params.get("op_user_type"));
        assertEquals("g1", Backend.last("/v3/user/invite/userGetInviteRecord").params.get("goods_id"));

        // Tapping the save icon switches the sheet to poster mode, shown by the save label. The
        // next share then sends an image instead of a link.
        sheet.findViewById(R.id.iv_goods_save).performClick();
        assertEquals("保存", ((TextView) sheet.findViewById(R.id.tv_goods_save)).getText().toString());
        String poster = share(sheet.findViewById(R.id.ll_share_promotion_wx));
        assertTrue(poster, poster.startsWith("share to WEIXIN: UMImage{android.graphics.Bitmap"));

        // A second activity built with a controller. Its sheet is opened and the activity is
        // recreated, then it is torn down by hand at the end.
        ActivityController<GoodsDetailActivity> rebuilt = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        Backend.await(() -> "龙井".equals(((TextView) rebuilt.get().findViewById(R.id.mTvGoodsName)).getText().toString()));
        rebuilt.get().findViewById(R.id.tv_share_goods).performClick();
        rebuilt.recreate();
        Steps.idle();
        assertNull(Steps.fragment(rebuilt.get(), ShareGoodsDetailDialog.class));
        rebuilt.pause().stop().destroy();
    }

    @Test // Share a store card as a link, then save and share it as a poster
    public void shareStore() throws Exception {
        // The store reply carries no share link. The shared URL below is built from store_id 7,
        // and the card text uses the store name.
        Backend.put("/v3/shop/Shopgoods/ShopInfo", OK + "{\"id\":\"7\",\"name\":\"好店\",\"user_id\":\"u9\",\"phone\":\"\",\"video\":\"\","
                + "\"anchor_is_live\":\"N\",\"is_anchor\":\"N\",\"is_follow\":\"N\",\"shop_icon\":\"i.png\",\"fabulous\":8,\"goods_sales\":1,"
                + "\"intention_order\":0,\"shop_store_template\":[]}}");
        Backend.put("/v3/article/list", OK + "{\"list\":{\"items\":[{\"title\":\"开展啦\",\"label_name\":\"\"}]}}}");
        Backend.put("/v3/shop/Shopgoods/shopColumn", OK + "{\"type\":[]}}");
        // Storage writing is granted up front so that saving the poster can succeed without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("store_id", "7");
        ShopDetailActivity store = Steps.start(ShopDetailActivity.class, intent);
        Backend.await(() -> "好店".equals(((TextView) store.findViewById(R.id.tv_store_name)).getText().toString()));
        Steps.click(store.findViewById(R.id.iv_shop_share));
        View sheet = Steps.fragment(store, ShareStoreDialogFragment.class).getDialog().getWindow().getDecorView();
        String link = share(sheet.findViewById(R.id.ll_share_promotion_qq));
        assertTrue(link, link.startsWith("share to QQ: UMWeb{http://h5.shop.example/share/shop_store.html?store_id=7, 我的小仓，您休闲与逛街的好选择！, 【好店】分享给你一个好云仓"));
        Backend.await(() -> ShadowToast.showedToast("分享成功") && Backend.last("/v3/user/invite/userGetInviteRecord") != null);
        // The store share sends op_user_type 5 and the store_id instead of a goods_id.
        assertEquals("5", Backend.last("/v3/user/invite/userGetInviteRecord").params.get("op_user_type"));
        assertEquals("7", Backend.last("/v3/user/invite/userGetInviteRecord").params.get("store_id"));
        // The store share also requests integral/index, whose reply was set in setUp.
        assertTrue(Backend.last("/v3/user/integral/index") != null);

        // The first tap on the save row switches to poster mode. The second tap saves the image,
        // which ends in the success toast.
        sheet.findViewById(R.id.ll_share_goods_save).performClick();
        assertEquals("保存图片", ((TextView) sheet.findViewById(R.id.tv_goods_save)).getText().toString());
        sheet.findViewById(R.id.ll_share_goods_save).performClick();
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        String poster = share(sheet.findViewById(R.id.ll_share_promotion_wx));
        assertTrue(poster, poster.startsWith("share to WEIXIN: UMImage{android.graphics.Bitmap"));
    }
}
