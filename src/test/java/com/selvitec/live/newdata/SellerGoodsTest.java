/*
 * Covers the seller's goods management screens end to end. These are the on-sale goods list
 * (reached from the shop hub through discount management), editing own and supplier goods, pinning
 * and taking goods down, and category add, rename, delete and sort. They also include publishing a
 * new item with photos, specs and services, the certification gate before publishing, and the
 * title and item-number length limits. Each test first sets JSON replies on Backend for the paths
 * it will hit, then drives views through the Steps and UiSteps helpers. It checks the parameters
 * sent in the last request to each path, the toasts shown and the next activity started.
 */
package com.selvitec.live.newdata;

import static com.selvitec.live.host.Steps.*;
import static com.selvitec.live.newdata.UiSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hn.library.utils.HnPrefUtils;
import com.selvitec.live.R;
import com.selvitec.live.fragment.AllGoodsFragment;
import com.selvitec.live.fragment.GoodsTypeFragment;
import com.selvitec.live.fragment.SellerAllGoodsDetailFragment;
import com.selvitec.live.host.Backend;
import com.selvitec.live.host.HostRunner;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SellerGoodsTest {
    /**
     * Two on-sale goods that differ in supplier_goods_id: g1 has '0' and opens
     * EditOwnGoodsActivity, while g2 has '9' and opens the supplier editor EditGoodsActivity. The
     * tests rely on this order: g1 is row 0 and g2 is row 1.
     */
    private static final String GOODS = "{'c':0,'d':{'sell_count':2,'goods':{'items':["
            + "{'goods_id':'g1','supplier_goods_id':'0','act_catid':'0','goods_price':'12','goods_name':'自营茶','goods_stock':'5','goods_sales':'1','goods_img':''},"
            + "{'goods_id':'g2','supplier_goods_id':'9','act_catid':'0','goods_price':'30','goods_name':'厂家茶','goods_stock':'8','goods_sales':'2','goods_img':''}]}}}";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        HnPrefUtils.setString("TOKEN", "t1");
        HnPrefUtils.setString("UID", "u1");
    }

    /**
     * Walks shop hub → discount management → other goods and returns the goods settings screen
     * once its on-sale list holds both GOODS items. The profile and goods list replies are set
     * before the hub starts, and the store_id s1 from the profile must travel in the intent to the
     * discount screen.
     */
    private ShopGoodsSettingActivity goodsSetting() throws Exception {
        Backend.put("/v3/user/withdraw/getprofile", q("{'c':0,'d':{'store':{'store_id':'s1','name':'小店','shop_icon':'','total_money':'0','account':'0'}}}"));
        Backend.put("/v3/shop/Comgoods/goodsList", q(GOODS));
        ShopManageCenterActivity hub = start(ShopManageCenterActivity.class, null);
        await(hub, R.id.tv_store_name, "小店");
        click(hub, R.id.tv_discount_manage);
        Intent toDiscount = next(hub, UserDiscountManageActivity.class);
        assertEquals("s1", toDiscount.getStringExtra("store_id"));
        UserDiscountManageActivity discount = start(UserDiscountManageActivity.class, toDiscount);
        click(discount, R.id.iv_other_goods);
        ShopGoodsSettingActivity a = start(ShopGoodsSettingActivity.class, next(discount, ShopGoodsSettingActivity.class));
        Backend.await(() -> onSale(a).getAdapter().getItemCount() == 2);
        return a;
    }

    /**
     * Finds the on-sale RecyclerView: it looks inside the AllGoodsFragment's children for a
     * SellerAllGoodsDetailFragment that already has a view. If none matches, it fails with a named
     * AssertionError instead of a null dereference later on.
     */
    private static RecyclerView onSale(ShopGoodsSettingActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllGoodsFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof SellerAllGoodsDetailFragment && c.getView() != null) {
                        return c.getView().findViewById(R.id.recyclerview);
                    }
                }
            }
        }
        throw new AssertionError("no on-sale list");
    }

    // Edit one of my own goods from the goods list: title, price per SKU; the list reloads
    @Test
    public void editOwnGoodsSendsTitlePhotosAndPrices() throws Exception {
        ShopGoodsSettingActivity list = goodsSetting();
        // Edit works on the selected row, so g1 is selected first; the next test shows that zero
        // or two selections are refused.
        click(row(onSale(list), 0));
        click(list, R.id.ll_edit_goods);
        Intent toEdit = next(list, EditOwnGoodsActivity.class);
        assertEquals("g1", toEdit.getStringExtra("goods_id"));
        Backend.put("/v3/shop/Comgoods/goodsEditList", q("{'c':0,'d':{'goods':{'goods_id':'g1','goods_name':'自营茶','shop_type':'1','goods_img':'http://img.example/c.jpg',"
                + "'goods_imgs':['http://img.example/1.jpg']},'sku':[{'sku_id':'k1','spec_text':'500g','price':'12','goods_stock':'5'}]}}"));
        EditOwnGoodsActivity a = start(EditOwnGoodsActivity.class, toEdit);
        await(a, R.id.edt_goods_name, "自营茶");
        // The name counter shows the current length over the 36-character limit; the
        // three-character name gives 3/36.
        assertEquals("3/36", text(a, R.id.tv_goods_name_size));
        View sku = ((ViewGroup) a.findViewById(R.id.ll_spec)).getChildAt(0);
        assertEquals("￥12", text(sku, R.id.edt_spec_true_price));
        EditText price = sku.findViewById(R.id.edt_spec_true_price);
        // Input past two decimals is cut, not rounded: 15.678 becomes 15.67, and the ￥ prefix
        // stays in the field.
        price.setText("￥15.678");
        assertEquals("￥15.67", price.getText().toString());
        ((EditText) a.findViewById(R.id.edt_goods_name)).setText("新茶");
        Backend.put("/v3/shop/Comgoods/goodsEdit", q("{'c':0,'m':'ok'}"));
        // The count is taken before saving, so the later wait proves that a fresh goods list load
        // happened after the edit.
        int loads = countRequests("/v3/shop/Comgoods/goodsList");
        click(a, R.id.tv_add_new_goods);
        Backend.await(a::isFinishing);
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        java.util.Map<String, String> sent = Backend.last("/v3/shop/Comgoods/goodsEdit").params;
        assertEquals("g1", sent.get("goods_id"));
        assertEquals("新茶", sent.get("goods_name"));
        assertEquals("1", sent.get("shop_type"));
        assertEquals("http://img.example/c.jpg", sent.get("goods_img"));
        assertEquals("http://img.example/1.jpg", new JSONArray(sent.get("goods_imgs")).getString(0));
        // Each SKU is sent as sku_id, stock and price, with the price stripped of ￥ and already
        // cut to two decimals.
        assertEquals("[{\"sku_id\":\"k1\",\"stock\":\"5\",\"price\":\"15.67\"}]", sent.get("array"));
        Backend.await(() -> countRequests("/v3/shop/Comgoods/goodsList") > loads);
    }

    // Supplier goods open the supplier editor with profit preview, range clamp and price check; list selection rules
    @Test
    public void supplierGoodsEditorPreviewsProfitAndClampsPrice() throws Exception {
        ShopGoodsSettingActivity list = goodsSetting();
        click(list, R.id.ll_edit_goods);
        // With nothing selected, edit only shows the choose-first toast.
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        click(row(onSale(list), 0));
        click(row(onSale(list), 1));
        click(list, R.id.ll_edit_goods);
        // Two selected rows are refused with the single-choice toast, and no activity may be
        // started.
        assertEquals("商品编辑只能单选", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        // Tapping row 0 again deselects g1, leaving g2 as the only selection.
        click(row(onSale(list), 0));
        click(list, R.id.ll_edit_goods);
        Intent toEdit = next(list, EditGoodsActivity.class);
        assertEquals("g2", toEdit.getStringExtra("goods_id"));
        Backend.put("/v3/shop/Comgoods/goodsEditList", q("{'c':0,'d':{'goods':{'goods_id':'g2','goods_name':'厂家茶','shop_type':'2','goods_img':'','goods_imgs':[]},"
                + "'sku':[{'sku_id':'k2','spec_text':'1kg','price':'15','price_range':'10-20','goods_stock':'8'}]}}"));
        // The cash reply supplies the profit preview; 3.5 must appear as (赚￥3.5) next to the SKU
        // price.
        Backend.put("/v3/shop/Comgoods/cash", q("{'c':0,'d':{'cash':'3.5'}}"));
        EditGoodsActivity a = start(EditGoodsActivity.class, toEdit);
        Backend.await(() -> ((ViewGroup) a.findViewById(R.id.ll_spec)).getChildCount() == 1);
        View sku = ((ViewGroup) a.findViewById(R.id.ll_spec)).getChildAt(0);
        Backend.await(() -> "(赚￥3.5)".equals(text(sku, R.id.tv_set_sale_price)));
        assertEquals("￥10-20", text(sku, R.id.tv_spec_price));
        EditText price = sku.findViewById(R.id.edt_spec_true_price);
        // 25 lies above the SKU's 10-20 range, so pressing done clamps it to the upper bound, 20.
        // The new price is then sent to the cash endpoint together with sku_id k2.
        price.setText("￥25");
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("20", price.getText().toString());
        Backend.await(() -> "20".equals(Backend.last("/v3/shop/Comgoods/cash").params.get("price")));
        assertEquals("k2", Backend.last("/v3/shop/Comgoods/cash").params.get("sku_id"));
        // 5 lies below the range and is clamped up to the lower bound, 10.
        price.setText("5");
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("10", price.getText().toString());
        // A field holding only the currency sign counts as no price: saving shows the set-price
        // toast and no goodsEdit request is made.
        price.setText("￥");
        click(a, R.id.tv_add_new_goods);
        assertEquals("请设置商品售价", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("/v3/shop/Comgoods/goodsEdit"));
    }

    // Goods list: pin and take down; categories: add one (the list refreshes), open it and rename it
    @Test
    public void goodsListPinsTakesDownAndManagesCategories() throws Exception {
        ShopGoodsSettingActivity a = goodsSetting();
        RecyclerView rv = onSale(a);
        assertEquals("厂家茶", text(row(rv, 1), R.id.mTvGoodsName));
        click(row(rv, 1));
        Backend.put("/v3/shop/Comgoods/stick", q("{'c':0,'m':'ok'}"));
        // Pinning the selected g2 sends its goods_id and moves it to row 0 of the same list.
        click(a, R.id.ll_stick_goods);
        Backend.await(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("g2", Backend.last("/v3/shop/Comgoods/stick").params.get("goods_id"));
        assertEquals("厂家茶", text(row(rv, 0), R.id.mTvGoodsName));
        Backend.put("/v3/shop/Comgoods/lower", q("{'c':0,'m':'ok'}"));
        // Taking g2 down removes it from the on-sale list, leaving one row.
        click(a, R.id.ll_up_goods);
        Backend.await(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("g2", Backend.last("/v3/shop/Comgoods/lower").params.get("goods_id"));
        assertEquals(1, rv.getAdapter().getItemCount());

        Backend.put("/v3/shop/Comgoods/columnList1", q("{'c':0,'d':{'list':[{'id':3,'name':'茶叶'}]}}"));
        click(a, R.id.ll_goods_type);
        // Keeps the last GoodsTypeFragment found; if none exists, types stays null and the next
        // line fails.
        GoodsTypeFragment types = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsTypeFragment) {
                types = (GoodsTypeFragment) f;
            }
        }
        RecyclerView typeList = types.getView().findViewById(R.id.recyclerview);
        Backend.await(() -> typeList.getAdapter().getItemCount() == 1);
        click(types.getView().findViewById(R.id.btn_add_goods_type));
        AddGoodsTypeActivity add = start(AddGoodsTypeActivity.class, next(a, AddGoodsTypeActivity.class));
        // An empty category name is rejected on the client before any request.
        click(add, R.id.tv_add_type);
        assertEquals("分类名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_put_type_name)).setText("花茶");
        Backend.put("/v3/shop/Comgoods/addColumn", q("{'c':0,'m':'ok'}"));
        // The list reply is replaced with two entries before saving, so the wait for two rows
        // proves the category tab reloaded after the add.
        Backend.put("/v3/shop/Comgoods/columnList1", q("{'c':0,'d':{'list':[{'id':3,'name':'茶叶'},{'id':4,'name':'花茶'}]}}"));
        click(add, R.id.tv_add_type);
        Backend.await(add::isFinishing);
        assertEquals("花茶", Backend.last("/v3/shop/Comgoods/addColumn").params.get("name"));
        Backend.await(() -> typeList.getAdapter().getItemCount() == 2);
        click(row(typeList, 1));
        Intent toType = next(a, ShopGoodsTypeDetailActivity.class);
        // The category id travels as an int extra; the new category 花茶 has id 4.
        assertEquals(4, toType.getIntExtra("id", 0));
        ShopGoodsTypeDetailActivity detail = start(ShopGoodsTypeDetailActivity.class, toType);
        assertEquals("花茶", text(detail, R.id.tv_goods_type_name));
        click(detail, R.id.btn_change_goods_name);
        ChangeGoodsTypeNameActivity rename = start(ChangeGoodsTypeNameActivity.class, next(detail, ChangeGoodsTypeNameActivity.class));
        assertEquals("花茶", text(rename, R.id.edt_change_type_name));
        ((EditText) rename.findViewById(R.id.edt_change_type_name)).setText("花草茶");
        Backend.put("/v3/shop/Comgoods/columnEdit", q("{'c':0,'m':'ok'}"));
        click(rename, R.id.tv_save_type_name);
        Backend.await(rename::isFinishing);
        assertEquals("4", Backend.last("/v3/shop/Comgoods/columnEdit").params.get("id"));
        assertEquals("花草茶", Backend.last("/v3/shop/Comgoods/columnEdit").params.get("name"));
        // The detail page must show the new name once the rename screen finishes.
        Backend.await(() -> "花草茶".equals(text(detail, R.id.tv_goods_type_name)));
    }

    // Category editor: a category with goods is kept, an empty one is deleted, the order is saved
    @Test
    public void categoryEditorDeletesOnlyEmptyCategoriesAndSavesOrder() throws Exception {
        // Three categories with ids 3, 4 and 5; the later sort request must carry the surviving
        // ids in list order.
        Backend.put("/v3/shop/Comgoods/columnList1", q("{'c':0,'d':{'list':[{'id':3,'name':'茶叶'},{'id':4,'name':'花茶'},{'id':5,'name':'茶具'}]}}"));
        EditGoodsTypeActivity a = start(EditGoodsTypeActivity.class, null);
        RecyclerView rv = a.findViewById(R.id.rv_edit_goods_type);
        Backend.await(() -> rv.getAdapter().getItemCount() == 3);
        // Both delete replies carry c 0 and differ only in m. The test expects the row kept for
        // the goods-present message and removed for ok.
        Backend.put("/v3/shop/Comgoods/columnDel", q("{'c':0,'m':'该栏目下有商品'}"));
        click(row(rv, 0).findViewById(R.id.img_delete_type));
        Backend.await(() -> "该栏目下有商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", Backend.last("/v3/shop/Comgoods/columnDel").params.get("id"));
        assertEquals(3, rv.getAdapter().getItemCount());
        Backend.put("/v3/shop/Comgoods/columnDel", q("{'c':0,'m':'ok'}"));
        // The first delete left all rows in place, so row 1 is still id 4; deleting it leaves ids
        // 3 and 5.
        click(row(rv, 1).findViewById(R.id.img_delete_type));
        Backend.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rv.getAdapter().getItemCount());
        Backend.put("/v3/shop/Comgoods/columnSort", q("{'c':0,'m':'ok'}"));
        click(a, R.id.hn_base_subtitle);
        Backend.await(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saving sends the remaining ids as one comma-joined string in display order, 3,5.
        assertEquals("3,5", Backend.last("/v3/shop/Comgoods/columnSort").params.get("id"));
    }

    /**
     * Adds one photo to the given grid. It taps the add button on the grid's last row, picks
     * camera in the goodsPhoto dialog and checks for an image-capture intent. It then returns a
     * 40×30 bitmap as the data extra and waits for the grid to grow by one. That bitmap size
     * reappears as ?40&30 in the uploaded image URLs.
     */
    private static void takePhoto(NewsGoodsActivity a, int grid) throws Exception {
        RecyclerView photos = a.findViewById(grid);
        int before = photos.getAdapter().getItemCount();
        click(row(photos, before - 1).findViewById(R.id.iv_add_goods_photo));
        android.support.v4.app.DialogFragment pick = (android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("goodsPhoto");
        click(pick.getDialog().findViewById(R.id.shop_tv_camera));
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        Backend.await(() -> photos.getAdapter().getItemCount() == before + 1);
    }

    /**
     * Taps publish and returns the latest toast, which is how each validation step reports the
     * first missing field.
     */
    private static String submit(NewsGoodsActivity a) {
        click(a, R.id.tv_add_new_goods);
        return ShadowToast.getTextOfLatestToast();
    }

    // Publish a new goods item: cover, photos, title, item no., specs with stock and price, column, category, service
    @Test
    public void publishGoodsWithPhotosSpecsAndService() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Backend.put("/v3/shop/Comgoods/promise", q("{'c':0,'d':[{'name':'七天无理由'},{'name':'正品保证'}]}"));
        Backend.put("/v3/shop/Comgoods/levelType", q("{'c':0,'d':{'茶叶':[{'name':'红茶','id':11}]}}"));
        Backend.put("/v3/upload/tencent/getSign", q("{'c':0,'d':{'sign':'sg'}}"));
        Backend.put("/v3/upload/tencent/upload", q("{'c':0,'d':{'url':'http://img.example/u.jpg'}}"));
        NewsGoodsActivity a = start(NewsGoodsActivity.class, null);
        // Two service rows mean the promise reply has been handled and the form is ready.
        Backend.await(() -> ((ViewGroup) a.findViewById(R.id.ll_add_service)).getChildCount() == 2);
        // Validation runs in a fixed order: cover, photos, title, item number, spec, stock,
        // category, goods category, then service. Each submit reports only the first gap, so the
        // asserts must follow that order.
        assertEquals("请上传商品封面图片", submit(a));
        takePhoto(a, R.id.rv_cover_photo);
        assertEquals("请选择商品图片", submit(a));
        takePhoto(a, R.id.rv_photo);
        assertEquals("请输入商品标题", submit(a));
        ((EditText) a.findViewById(R.id.edt_new_goods_name)).setText("明前龙井");
        // The four-character title gives 4/36 on the counter.
        assertEquals("4/36", text(a, R.id.tv_goods_name_size));
        assertEquals("请输入商品货号", submit(a));
        ((EditText) a.findViewById(R.id.edt_new_goods_number)).setText("LJ-01");
        assertEquals("请选择商品规格", submit(a));

        Backend.put("/v3/shop/Comgoods/specType", q("{'c':0,'d':[{'name':'重量','id':3}]}"));
        Backend.put("/v3/shop/Comgoods/specList", q("{'c':0,'d':{'重量':['500g','1kg']}}"));
        click(a, R.id.ll_size);
        // In Robolectric a started activity is only recorded, so the test starts the spec picker
        // itself and later hands its result back to the form.
        ShadowActivity.IntentForResult toSize = shadowOf(a).getNextStartedActivityForResult();
        SelectedGoodsSizeActivity size = start(SelectedGoodsSizeActivity.class, toSize.intent);
        ViewGroup types = size.findViewById(R.id.ll_goods_type_detail);
        Backend.await(() -> types.getChildCount() == 1);
        click(types.getChildAt(0).findViewById(R.id.cb_selected_size));
        ViewGroup specs = size.findViewById(R.id.ll_add_size);
        Backend.await(() -> specs.getChildCount() == 1);
        // Checking the spec type loads its values with that type's id, 3.
        assertEquals("3", Backend.last("/v3/shop/Comgoods/specList").params.get("id"));
        ViewGroup values = specs.getChildAt(0).findViewById(R.id.ll_item_size);
        ((CheckBox) values.getChildAt(0).findViewById(R.id.cb_selected_size)).setChecked(true);
        ((CheckBox) values.getChildAt(1).findViewById(R.id.cb_selected_size)).setChecked(true);
        click(size, R.id.hn_base_subtitle);
        assertTrue(size.isFinishing());
        // The picker's result code and intent are fed back to the form; idle() then runs the
        // queued main-thread work so the form can update.
        shadowOf(a).receiveResult(toSize.intent, shadowOf(size).getResultCode(), shadowOf(size).getResultIntent());
        idle();
        assertEquals("重量", text(a, R.id.tv_size_type_name));
        ViewGroup rows = a.findViewById(R.id.ll_size_detail);
        assertEquals(2, rows.getChildCount());
        // Each spec row's name is the value followed by a space.
        assertEquals("500g ", text(rows.getChildAt(0), R.id.tv_size_detail_name));
        assertEquals("请添加商品库存", submit(a));
        // Every spec row needs both stock and price; price 9.999 is cut to 9.99, as with the edit
        // screens.
        for (int i = 0; i < 2; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.edt_size_count)).setText("5");
            ((EditText) rows.getChildAt(i).findViewById(R.id.edt_size_price)).setText("9.999");
        }
        assertEquals("9.99", text(rows.getChildAt(0), R.id.edt_size_price));
        assertEquals("请选择商品分类", submit(a));

        Backend.put("/v3/shop/Comgoods/columnList1", q("{'c':0,'d':{'list':[{'id':3,'name':'茶叶'}]}}"));
        click(a, R.id.ll_select_goods_type);
        ShadowActivity.IntentForResult toType = shadowOf(a).getNextStartedActivityForResult();
        SelectedGoodsTypeActivity type = start(SelectedGoodsTypeActivity.class, toType.intent);
        RecyclerView typeList = type.findViewById(R.id.rv_edit_goods_type);
        Backend.await(() -> typeList.getAdapter().getItemCount() == 1);
        click(type, R.id.hn_base_subtitle);
        // Saving the category picker with nothing chosen shows the choose-category toast.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        click(row(typeList, 0));
        click(type, R.id.hn_base_subtitle);
        shadowOf(a).receiveResult(toType.intent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        idle();
        assertEquals("茶叶", text(a, R.id.tv_goods_type));
        assertEquals("请选择商品品类", submit(a));

        click(a, R.id.ll_goods_category);
        android.widget.ListView detail = ShadowDialog.getLatestDialog().findViewById(R.id.lv_goods_type_detail);
        // Clicks the first entry of the goods-category dialog. The label combines the chosen
        // column with the level type name, giving 茶叶 红茶.
        detail.performItemClick(detail.getAdapter().getView(0, null, detail), 0, 0);
        idle();
        assertEquals("茶叶 红茶", text(a, R.id.tv_goods_category));
        assertEquals("请选择服务说明", submit(a));
        click(a, R.id.rl_service);
        ViewGroup services = a.findViewById(R.id.ll_add_service);
        ((CheckBox) services.getChildAt(0).findViewById(R.id.cb_selected_size)).setChecked(true);
        ((CheckBox) services.getChildAt(1).findViewById(R.id.cb_selected_size)).setChecked(true);
        ((CheckBox) services.getChildAt(1).findViewById(R.id.cb_selected_size)).setChecked(false);
        assertEquals("七天无理由|", text(a, R.id.tv_goods_service));

        Backend.put("/v3/shop/Comgoods/addGoods", q("{'c':0,'m':'ok'}"));
        click(a, R.id.tv_add_new_goods);
        Backend.await(a::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        java.util.Map<String, String> sent = Backend.last("/v3/shop/Comgoods/addGoods").params;
        assertEquals("明前龙井", sent.get("goods_name"));
        assertEquals("LJ-01", sent.get("goods_sn"));
        assertEquals("3", sent.get("column_id"));
        // column_id and category_id both come from the chosen column 3; supplier_goods_type_id
        // comes from the level type entry, 11.
        assertEquals("3", sent.get("category_id"));
        assertEquals("11", sent.get("supplier_goods_type_id"));
        assertEquals("七天无理由", sent.get("goods_promise"));
        // The upload URL gets the bitmap's width and height appended: u.jpg plus ?40&30. Cover and
        // photos each hold one image, so both fields carry the same value.
        assertEquals("http://img.example/u.jpg?40&30", sent.get("goods_img"));
        assertEquals("http://img.example/u.jpg?40&30", sent.get("goods_imgs"));
        // spec lists each type with its chosen values. array has one object per value, keyed
        // type_value, for example 重量_1kg at index 1 with price 9.99.
        assertEquals("[{\"重量\":[\"500g\",\"1kg\"]}]", sent.get("spec"));
        JSONArray array = new JSONArray(sent.get("array"));
        assertEquals("9.99", array.getJSONObject(1).getJSONObject("重量_1kg").getString("price"));
        assertEquals("5", array.getJSONObject(0).getJSONObject("重量_500g").getString("stock"));
    }

    // Publishing starts from the goods centre's certification check; only a certified company store may publish
    @Test
    public void publishingNeedsACertifiedCompanyStore() throws Exception {
        NewExhibitGoodsCenterActivity centre = start(NewExhibitGoodsCenterActivity.class, null);
        click(centre, R.id.ll_user_goods);
        com.selvitec.live.fragment.ExhibitUserGoodsFragment mine = null;
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.selvitec.live.fragment.ExhibitUserGoodsFragment) {
                mine = (com.selvitec.live.fragment.ExhibitUserGoodsFragment) f;
            }
        }
        View publish = mine.getView().findViewById(R.id.tv_new_goods);
        // Maps each certification status to the page publish must open. The last entry closes the
        // quote early, so the reply becomes
        // {'certification_status':'Y','shop_certification_type':'company'}, which is the only case
        // that reaches NewsGoodsActivity.
        String[][] states = {{"", "CertificationCenterActivity"}, {"C", "UserCertificationStateActivity"}, {"N", "UserCertificationStateActivity"},
                {"Y','shop_certification_type':'company", "NewsGoodsActivity"}};
        for (String[] s : states) {
            Backend.put("/v3/shop/certification/check", q("{'c':0,'d':{'certification_status':'" + s[0] + "'}}"));
            publish.performClick();
            // Waits until a start is recorded. getNextStartedActivity then consumes it, so each
            // loop pass sees only its own start.
            Backend.await(() -> shadowOf(centre).peekNextStartedActivity() != null);
            Intent next = shadowOf(centre).getNextStartedActivity();
            // The regex drops everything up to the last dot, leaving the simple class name.
            assertEquals(s[1], next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        Backend.put("/v3/shop/certification/check", q("{'c':0,'d':{'certification_status':'Y','shop_certification_type':'user_shop'}}"));
        publish.performClick();
        // mine is reassigned inside the loop and so cannot be captured by the lambda; this
        // effectively final copy can.
        com.selvitec.live.fragment.ExhibitUserGoodsFragment host = mine;
        Backend.await(() -> host.getChildFragmentManager().findFragmentByTag("商家认证") != null);
        // A certified store of type user_shop gets the certification dialog instead of the form.
        // Calling setCertification stands in for its button and must open the certification centre
        // with mustShopCertification set.
        host.setCertification();
        assertTrue(next(centre, CertificationCenterActivity.class).getBooleanExtra("mustShopCertification", false));
        // A non-zero code such as 401 only shows the reply's message.
        Backend.put("/v3/shop/certification/check", q("{'c':401,'m':'登录已过期'}"));
        publish.performClick();
        Backend.await(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
    }

    // The title keeps at most 36 characters and the item number at most 20
    @Test
    public void publishFormLimitsTitleAndItemNumber() throws Exception {
        NewsGoodsActivity a = start(NewsGoodsActivity.class, null);
        EditText title = a.findViewById(R.id.edt_new_goods_name);
        // The string is exactly 36 characters, the title limit, so one more inserted character is
        // dropped.
        title.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六");
        assertEquals("36/36", text(a, R.id.tv_goods_name_size));
        title.setSelection(title.length());
        title.getText().insert(title.getSelectionStart(), "七");
        assertEquals(36, title.length());
        EditText number = a.findViewById(R.id.edt_new_goods_number);
        number.setText("1234567890123456789");
        number.setSelection(number.length());
        // 19 digits plus "0" reach the 20-character limit, and the "A" after that is dropped.
        number.getText().insert(number.getSelectionStart(), "0");
        number.getText().insert(number.getSelectionStart(), "A");
        assertEquals("12345678901234567890", number.getText().toString());
        click(a, R.id.tv_finish_new_goods);
        assertTrue(a.isFinishing());
    }
}
