/*
 * Shows a bottom dialog, 450 dp tall, that lists a room's goods page by page and lets a set of
 * goods ids be picked for the live room. Each page comes from /shop/goods/goodsListRoom and is
 * appended to mData, which the adapter was built on. The first non-empty goodsId string from the
 * server seeds both beforeDirectGoods and the selection list. Row taps arrive through toggleGoods
 * and keep the confirm button's count current. Confirming posts the old and new comma-joined id
 * strings to /shop/goods/setLiveRoom; on result code 0 it broadcasts the new count on EventBus and
 * closes.
 */
package com.live.shoplib.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.live.shoplib.R;
import com.live.shoplib.adapter.AddDirectGoodsListener;
import com.live.shoplib.adapter.AdminAddDirectGoodsAdapter;
import com.live.shoplib.bean.AddDirectGoodsEvent;
import com.live.shoplib.bean.AddDirectGoodsModel;
import com.live.shoplib.other.ScreenUtils;
import com.loopj.android.http.RequestParams;
import com.reslibrarytwo.ChangeDirectGoodsEvent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class AdminAddDirectGoodsDialog extends DialogFragment implements View.OnClickListener, AddDirectGoodsListener {


    /**
     * Set by newInstance to the instance it builds, so it holds the most recently created dialog.
     */
    private static AdminAddDirectGoodsDialog dialog;
    private Activity mAct;
    private RecyclerView rv_goods;
    private PtrClassicFrameLayout mRefresh;
    /**
     * Page to request next: pull-down refresh resets it to 1, load-more raises it, and a failed
     * later page lowers it again.
     */
    private int mPage = 1;
    private AdminAddDirectGoodsAdapter mAdminAddDirectGoodsAdapter;
    private List<AddDirectGoodsModel.DEntity.DirectListDEntity.DirectGoodsDetailDEntity> mData = new ArrayList<>();
    private View notDataView;
    /**
     * Comma-joined ids the server reported as already chosen. setListData captures it once, and
     * confirm sends it as goods_id; it stays empty if no page reported any.
     */
    private String beforeDirectGoods = "";
    private TextView tv_add_direct_goods;
    /**
     * Becomes non-empty once the server has supplied a goodsId. It then marks that the selection
     * list was seeded and that confirm builds its string from list.
     */
    private String goods_ids;
    /**
     * Currently selected goods ids in insertion order, seeded from goods_ids and flipped one id at
     * a time by toggleGoods.
     */
    private ArrayList<String> list = new ArrayList<>();
    private String room_user_id;

    /**
     * Android recreates fragments through the no-argument constructor, which leaves room_user_id
     * null, so a recreated dialog sends a null user_id.
     */
    @SuppressLint("ValidFragment")
    public AdminAddDirectGoodsDialog(String room_user_id) {
        this.room_user_id = room_user_id;
    }

    public AdminAddDirectGoodsDialog() {
    }

    public static AdminAddDirectGoodsDialog newInstance(String room_user_id) {
        dialog = new AdminAddDirectGoodsDialog(room_user_id);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mAct must be set here, because onCreateDialog inflates every view with it.
        mAct = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(mAct, R.layout.dialog_admin_add_goods, null);

        rv_goods = (RecyclerView) view.findViewById(R.id.rv_goods);
        mRefresh = (PtrClassicFrameLayout) view.findViewById(R.id.mRefresh);
        TextView tv_finish_direct_goods = (TextView) view.findViewById(R.id.tv_finish_direct_goods);
        tv_add_direct_goods = (TextView) view.findViewById(R.id.tv_add_direct_goods);
        tv_finish_direct_goods.setOnClickListener(this);
        tv_add_direct_goods.setOnClickListener(this);
        // initRecycler runs first so the adapter and notDataView exist before any page response or
        // setEmpty call can reach them.
        initRecycler();
        initData();
        initEvent();
        Dialog dialog = new Dialog(mAct, R.style.PXDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Width fills the screen, and height is fixed at 450 dp converted to pixels for the
        // current density.
        params.height = ScreenUtils.dp2px(mAct, 450);
        window.setAttributes(params);
        return dialog;
    }

    private void initEvent() {
        // Load-more advances the page before requesting, so its response appends; refresh resets
        // to 1, so its response clears mData first.
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPage++;
                initData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                initData();
            }
        });
    }

    private void initRecycler() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAct);
        mAdminAddDirectGoodsAdapter = new AdminAddDirectGoodsAdapter(mData, this);

        rv_goods.setLayoutManager(linearLayoutManager);
        rv_goods.setHasFixedSize(true);
        mAdminAddDirectGoodsAdapter.setHasStableIds(true);
        rv_goods.setAdapter(mAdminAddDirectGoodsAdapter);
        // Inflated against the list's parent only to get layout parameters, with attachToRoot
        // false; it is shown later through setEmptyView.
        notDataView = mAct.getLayoutInflater().inflate(R.layout.layout_goods_empty, (ViewGroup) rv_goods.getParent(), false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_finish_direct_goods) {//直播商品 完成
            dismiss();
        }
        if (view.getId() == R.id.tv_add_direct_goods) {//直播商品 确定
            StringBuilder stringBuffer = new StringBuilder();
            String afterDirectGoods = "";
            // With a seeded selection the ids come from list; otherwise they come from rows
            // flagged is_liveroom "1". Each id is followed by a comma, so ids 12 and 15 give
            // "12,15,".
            if (!TextUtils.isEmpty(goods_ids)) {
                for (int i = 0; i < list.size(); i++) {
                    stringBuffer.append(list.get(i)).append(",");
                }
            } else {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getIs_liveroom().equals("1")) {
                        stringBuffer.append(mData.get(i).getGoods_id()).append(",");
                    }
                }
            }
            afterDirectGoods = stringBuffer.toString();
            // An empty string means nothing was picked, so no request is sent and a toast asks for
            // a choice.
            if (TextUtils.isEmpty(afterDirectGoods)) {
                HnToastUtils.showToastShort("请先选择直播商品");
            } else {
                RequestParams param = new RequestParams();
                param.put("goods_id", beforeDirectGoods);
                param.put("goodsId", afterDirectGoods);
                // Copy held for the anonymous handler below.
                String finalAfterDirectGoods = afterDirectGoods;
                HnHttpUtils.postRequest("/shop/goods/setLiveRoom", param, "直播商品", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // Only result code 0 counts; any other code leaves the dialog open. The
                        // count is the split length: "12,15," gives 2, because String.split drops
                        // the trailing empty string.
                        if (model.getC() == 0) {
                            EventBus.getDefault().post(new ChangeDirectGoodsEvent(finalAfterDirectGoods.split(",").length));
                            EventBus.getDefault().post(new AddDirectGoodsEvent(finalAfterDirectGoods.split(",").length));
                            HnToastUtils.showCenterToast("直播商品设置成功");
                            dismiss();
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {
                        HnToastUtils.showToastShort(msg);
                    }
                });
            }
        }


    }

    @SuppressLint("SetTextI18n")
    @Override
    public void toggleGoods(String goods_id) {
        // Both branches flip the id the same way: an id already present is removed, and an absent
        // one is added.
        if (!TextUtils.isEmpty(goods_ids)) {
            if (list.contains(goods_id)) {
                list.remove(goods_id);
            } else {
                list.add(goods_id);
            }
        } else {
            if (list.contains(goods_id)) {
                list.remove(goods_id);
            } else {
                list.add(goods_id);
            }
        }
        // The label carries the count, so two selected ids give 确定（2）; an empty list shows plain
        // 确定.
        if (list.size() == 0) {
            tv_add_direct_goods.setText("确定");
        } else {
            tv_add_direct_goods.setText(MessageFormat.format("确定（{0}）", list.size()));
        }
    }


    private void setListData(String goodsId) {
        // Only the first non-empty goodsId is used, so later pages cannot reseed. For example,
        // "3,7" sets beforeDirectGoods to "3,7", appends 3 and 7 to list and labels the button
        // 确定（2）.
        if (!TextUtils.isEmpty(goodsId) && TextUtils.isEmpty(goods_ids)) {
            beforeDirectGoods = goodsId;
            goods_ids = goodsId;
            String[] split = goods_ids.split(",");
            Collections.addAll(list, split);
            tv_add_direct_goods.setText(MessageFormat.format("确定（{0}）", list.size()));
        }
    }

    private void initData() {
        RequestParams param = new RequestParams();
        param.put("page", mPage);
        param.put("user_id", room_user_id);
        HnHttpUtils.postRequest("/shop/goods/goodsListRoom", param, "直播商品", new HnResponseHandler<AddDirectGoodsModel>(AddDirectGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                mRefresh.refreshComplete();
                // An empty first page switches to the empty view. An empty later page adds nothing
                // but still notifies the adapter and keeps its raised page number.
                if (model.getD().getList().getItems().size() == 0 && mPage == 1) {
                    setEmpty();
                } else {
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getList().getItems());
                    // Every successful page passes its goodsId on, but setListData acts only on
                    // the first non-empty one.
                    setListData(model.getD().getList().getGoodsId());
                    if (mAdminAddDirectGoodsAdapter != null) {
                        mAdminAddDirectGoodsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                mRefresh.refreshComplete();
                HnToastUtils.showToastShort(msg);
                // Only a failed first page switches to the empty view. A failed later page keeps
                // the rows already shown and gives its page back.
                if (mPage == 1) {
                    setEmpty();
                } else {
                    mPage--;
                }
            }
        });
    }

    private void setEmpty() {
        // Passes null to setNewData and installs notDataView as the empty view; mData itself is
        // not cleared here.
        mAdminAddDirectGoodsAdapter.setNewData(null);
        mAdminAddDirectGoodsAdapter.setEmptyView(notDataView);
    }

}
