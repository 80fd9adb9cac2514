/*
 * Lets a seller view, reorder and delete goods categories held in mData, the list the adapter is
 * built on. The list is loaded from the server and reloaded whenever an "AddGoodsType" event
 * arrives on EventBus after the add screen is opened. Dragging rows up or down reorders mData in
 * place. Tapping the subtitle posts every id in the current order. Deletion is started by the
 * adapter through deleteGoodsType, and the row is removed only after the server answers.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.EventBusBean;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.Listener.DeleteGoodsTypeListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.EditGoodsTypeAdapter;
import com.selvitec.live.model.GoodsTypeModel;
import com.selvitec.live.model.SellerAllGoodsModel;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditGoodsTypeActivity extends BaseActivity implements View.OnClickListener, DeleteGoodsTypeListener {

    @BindView(R.id.rv_edit_goods_type)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_add_goods_type)
    TextView mAddType;
    /**
     * The order of this list is the order sent on save. Drag moves and deletions change it in
     * place and then notify the adapter.
     */
    private List<GoodsTypeModel.GoodsTypeDEntity> mData = new ArrayList<>();
    private EditGoodsTypeAdapter editGoodsTypeAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_goods_type;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setShowSubTitle(true);
        setShowBackBule();
        setTitle("商品分类编辑");
        setSubTitle("完成");
        // Registration here is paired with the unregister in onDestroy, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);
        mSubtitle.setTextColor(getResources().getColor(R.color.color_blue21));
        mAddType.setOnClickListener(this);
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the ids in list order with commas and no trailing comma. Ids 7, 3, 9 give
                // "7,3,9"; an empty list sends an empty string.
                StringBuilder stringBuffer = new StringBuilder();
                for (int i = 0; i < mData.size(); i++) {
                    if (i == mData.size() - 1) {
                        stringBuffer.append(mData.get(i).getId());
                    } else {
                        stringBuffer.append(mData.get(i).getId()).append(",");
                    }
                }
                sortType(stringBuffer.toString());
            }
        });
    }

    private void sortType(String id) {
        RequestParams param = new RequestParams();
        // The single "id" parameter carries the whole comma-separated order, not one id.
        param.put("id", id);
        HnHttpUtils.postRequest("/shop/Comgoods/columnSort", param, TAG, new HnResponseHandler<SellerAllGoodsModel>(this, SellerAllGoodsModel.class) {
            @Override
            public void hnSuccess(String response) {
                Toast.makeText(EditGoodsTypeActivity.this, "编辑成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void getInitData() {
        // The request starts before the adapter exists. The success handler checks for a null
        // adapter, and rows already in mData appear once the adapter is set below.
        getGoodsType();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        editGoodsTypeAdapter = new EditGoodsTypeAdapter(mData, this);
        mRecyclerView.setAdapter(editGoodsTypeAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only vertical drag is enabled. The swipe flags are 0, so onSwiped never fires
                // and swiping cannot remove a row.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Moves the dragged item one step at a time with adjacent swaps. Moving from 1 to
                // 4 swaps (1,2), (2,3), (3,4), so the item lands at 4 and the old items 2 to 4
                // shift up by one. This keeps mData in step with what notifyItemMoved animates.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mData, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mData, i, i - 1);
                    }
                }
                // ItemTouchHelper calls onMove again for each position crossed, so each call
                // handles only the current from/to pair.
                editGoodsTypeAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the row while it is being dragged. The idle state is excluded because
                // the holder is not the dragged row then. clearView restores the transparent
                // background on drop.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.colorBg));
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    private void getGoodsType() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/Comgoods/columnList1", param, TAG, new HnResponseHandler<GoodsTypeModel>(this, GoodsTypeModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The list is replaced only when the response has data. On error the message is
                // shown and the previous rows stay.
                if (model.getD() != null) {
                    mData.clear();
                    mData.addAll(model.getD().getList());
                    if (editGoodsTypeAdapter != null) {
                        editGoodsTypeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This listener is set only on mAddType, so any click here opens the add screen. The new
        // category comes back through the EventBus reload.
        startActivity(new Intent(this, AddGoodsTypeActivity.class));
    }

    @Subscribe
    public void onEventBusCallBack(EventBusBean event) {
        // Only the "AddGoodsType" event triggers a reload; other event types and null events are
        // ignored.
        if (event != null) {
            if ("AddGoodsType".equals(event.getType())) {
                getGoodsType();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void deleteGoodsType(int id, final int position) {
        RequestParams param = new RequestParams();
        // Deletes one category by its server id. The position is the adapter row to remove if the
        // server reports success.
        param.put("id", String.valueOf(id));
        HnHttpUtils.postRequest("/shop/Comgoods/columnDel", param, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Success is code 0. Within that, one server message means the category still
                // holds goods and nothing is removed; any other message counts as deleted. A
                // non-zero code shows nothing.
                if (model.getC() == 0) {
                    if (model.getM().equals("该栏目下有商品")) {
                        Toast.makeText(EditGoodsTypeActivity.this, "该栏目下有商品", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(EditGoodsTypeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        // The adapter is notified of the removal and of the shifted range starting
                        // at that position before the row is taken out of mData.
                        editGoodsTypeAdapter.notifyItemRemoved(position);
                        editGoodsTypeAdapter.notifyItemRangeChanged(position, mData.size());
                        mData.remove(position);
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }
}
