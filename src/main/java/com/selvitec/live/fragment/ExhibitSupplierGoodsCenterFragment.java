/*
 * Shows a supplier's goods center: a category list fetched from "/shop/Suppliergoods/column" sits
 * beside a three-tab pager of child goods pages. Picking a category, toggling the column layout or
 * cycling the price sort pushes the same value to all three pages through their changeGoods,
 * setMoreModel and setSortPrice methods. The publish button first asks the server for the user's
 * certification status, then opens a certification screen, a reminder dialog or the new-goods
 * screen. The three page fields are assigned in onViewCreated before the category request starts,
 * so that request's success handler can use them.
 */
package com.selvitec.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.ExhibitGoodsFactoryAdapter;
import com.selvitec.live.adapter.HomeDiscountTimeAdapter;
import com.selvitec.live.model.CertificationTypeModel;
import com.selvitec.live.model.ExhibitGoodsCenterType;
import com.selvitec.live.newdata.CertificationCenterActivity;
import com.selvitec.live.newdata.NewsGoodsActivity;
import com.selvitec.live.newdata.SearchGoodsActivity;
import com.selvitec.live.newdata.UserCertificationStateActivity;
import com.selvitec.live.widget.RemindCertificationStoreFragment;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ExhibitSupplierGoodsCenterFragment extends Fragment implements View.OnClickListener, RemindCertificationStoreFragment.StoreCertificationListener {

    /**
     * Set in onAttach and used for the layout manager, tab inflation and every Intent this class
     * starts.
     */
    private Context mContext;
    /**
     * Category rows shared with the adapter through setNewData, so adapter positions are indexes
     * into this list. The click handler keeps exactly one row selected.
     */
    private List<ExhibitGoodsCenterType.DEntity.TypeNameEntity> mList = new ArrayList<>();
    private ExhibitGoodsFactoryAdapter adapter;

    /**
     * Starts false, which means multi-column. The first tap on iv_line_type makes it true and
     * switches the pages to single column.
     */
    private boolean singleCol;//是否为单列展示,否则为多列
    /**
     * Cycles "0" → "1" → "2" → "0" on each sort tap. Choosing a new category puts it back to "0".
     */
    private String sortPrice = "0";//商品价格排序

    /**
     * Page at pager index 2, shown under the "更多" tab.
     */
    private ExhibitSupplierAllGoodsFragment mExhibitAllGoodsFragment;
    //一周上新
    private ExhibitSupplierNewGoodsFragment exhibitNewGoodsFragment;
    //人气爆品
    private ExhibitSupplierHotGoodsFragment exhibitHotGoodsFragment;
    /**
     * Not assigned in this class, so the search screen always receives its default false.
     */
    private boolean isShowUserGoods;
    private ImageView iv_sort_price;
    private ImageView iv_line_type;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here so that it is available before onCreateView and the request callbacks run.
        mContext = context;
    }

    public static ExhibitSupplierGoodsCenterFragment newInstance() {
        return new ExhibitSupplierGoodsCenterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_exhibit_goods_center, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_sort_price = (ImageView) view.findViewById(R.id.iv_sort_price);
        iv_line_type = (ImageView) view.findViewById(R.id.iv_line_type);
        TabLayout tab_layout = (TabLayout) view.findViewById(R.id.tab_layout);
        ViewPager vp_goods = (ViewPager) view.findViewById(R.id.vp_goods);
        RecyclerView rv_goods_factory = (RecyclerView) view.findViewById(R.id.rv_goods_factory);

        iv_line_type.setOnClickListener(this);
        iv_sort_price.setOnClickListener(this);
        // This is the publish button. onClick sends it to certificationType.
        view.findViewById(R.id.tv_new_goods).setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rv_goods_factory.setLayoutManager(manager);
        adapter = new ExhibitGoodsFactoryAdapter();
        rv_goods_factory.setAdapter(adapter);
        // Walks every row: it selects the tapped one and clears all the others. Pages are
        // refreshed only when the tapped row was not already selected. Example: rows 0–2 with row
        // 0 selected and row 2 tapped: row 0 is cleared, row 2 is selected, the list redraws, and
        // all three pages get row 2's id.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is read before the loop, so it always belongs to the tapped row.
                String id = mList.get(position).getId();
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        if (!mList.get(i).isSelect()) {
                            mList.get(i).setSelect(true);
                            // A category change also resets the sort icon and sortPrice to the
                            // unsorted state.
                            iv_sort_price.setImageDrawable(getResources().getDrawable(R.drawable.img_sort_blue));
                            sortPrice = "0";
                            adapter.notifyDataSetChanged();
                            exhibitNewGoodsFragment.changeGoods(id);
                            exhibitHotGoodsFragment.changeGoods(id);
                            mExhibitAllGoodsFragment.changeGoods(id);
                        }
                    } else {
                        mList.get(i).setSelect(false);
                    }
                }
            }
        });
        // List order decides tab order. Indexes 0, 1 and 2 must match the positions given to
        // keptPage and the tab labels set below.
        List<Fragment> fragmentList = new ArrayList<>();
        // The pager shows the pages that the child manager kept or restored, so the fields take
        // those, and new pages are made only where none is held.
        exhibitNewGoodsFragment = HomeDiscountTimeAdapter.keptPage(getChildFragmentManager(), R.id.vp_goods, 0, ExhibitSupplierNewGoodsFragment.newInstance(""));
        exhibitHotGoodsFragment = HomeDiscountTimeAdapter.keptPage(getChildFragmentManager(), R.id.vp_goods, 1, ExhibitSupplierHotGoodsFragment.newInstance(""));
        mExhibitAllGoodsFragment = HomeDiscountTimeAdapter.keptPage(getChildFragmentManager(), R.id.vp_goods, 2, ExhibitSupplierAllGoodsFragment.newInstance(""));
        fragmentList.add(exhibitNewGoodsFragment);
        fragmentList.add(exhibitHotGoodsFragment);
        fragmentList.add(mExhibitAllGoodsFragment);
        HomeDiscountTimeAdapter mFragmentPagerAdapter = new HomeDiscountTimeAdapter(getChildFragmentManager(), fragmentList);
        vp_goods.setAdapter(mFragmentPagerAdapter);
        tab_layout.setupWithViewPager(vp_goods);
        // There are three pages, so a limit of 2 keeps both neighbours of any page alive. No page
        // view is destroyed by swiping.
        vp_goods.setOffscreenPageLimit(2);//设置预加载数量

        // Tabs exist only after setupWithViewPager. Each default tab view is replaced with the
        // custom underline layout from getTabView.
        TabLayout.Tab tab2 = tab_layout.getTabAt(0);
        tab2.setCustomView(getTabView("一周上新"));
        TabLayout.Tab tab3 = tab_layout.getTabAt(1);
        tab3.setCustomView(getTabView("人气爆品"));

        TabLayout.Tab tab5 = tab_layout.getTabAt(2);
        tab5.setCustomView(getTabView("更多"));
        //注册Tab监听事件
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                View view_line_type = view.findViewById(R.id.view_line_type);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);

                view_line_type.setVisibility(View.VISIBLE);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_blue11));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                View view_line_type = view.findViewById(R.id.view_line_type);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);

                view_line_type.setVisibility(View.INVISIBLE);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_gray3));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs last, after all three page fields are set, because the success handler calls
        // changeGoods on each of them.
        getExhibitGoodsType();
    }

    /**
     * Builds a tab view whose underline width equals the text width. Only the "一周上新" tab starts
     * highlighted, matching tab 0, which is selected by default.
     */
    private View getTabView(String name) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_exhibit, null);

        TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
        View view_line_type = view.findViewById(R.id.view_line_type);

        tv_tab_name.setText(name);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the measured width is the
        // text's natural width with no parent limit.
        tv_tab_name.measure(0, 0);
        int width = tv_tab_name.getMeasuredWidth();
        //重新设置下划线的宽度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_line_type.getLayoutParams();
        layoutParams.width = width;
        view_line_type.setLayoutParams(layoutParams);

        if ("一周上新".equals(name)) {
            tv_tab_name.setTextColor(getResources().getColor(R.color.color_blue11));
            view_line_type.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * 获取产品类型
     */
    private void getExhibitGoodsType() {
        // Only page 1 of the categories is requested.
        RequestParam param = new RequestParam();
        param.put("page", "1");
        HnHttpUtils.getRequest("/shop/Suppliergoods/column", param, "", new HnResponseHandler<ExhibitGoodsCenterType>(ExhibitGoodsCenterType.class) {
            @Override
            public void hnSuccess(String responseString) {
                // c == 0 means success. Any other code is dropped silently, with no toast.
                if (model.getC() == 0) {
                    mList.addAll(model.getD().getTypeName());
                    if (!mList.isEmpty()) {
                        // The first category is selected and loaded into all three pages. An empty
                        // result leaves the adapter and the pages untouched.
                        mList.get(0).setSelect(true);
                        adapter.setNewData(mList);
                        exhibitNewGoodsFragment.changeGoods(mList.get(0).getId());
                        exhibitHotGoodsFragment.changeGoods(mList.get(0).getId());
                        mExhibitAllGoodsFragment.changeGoods(mList.get(0).getId());
                    }
                }
            }

            @Override
            public void hnErr(int errorCode, String errorMsg) {
                // A failed request only shows a toast, and mList stays as it was.
                HnToastUtils.showToastShort(errorMsg);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_line_type://改变列表样式
                // Example: singleCol is false, so a tap makes it true. The single-column icon is
                // shown and each page gets setMoreModel(false).
                singleCol = !singleCol;
                if (!singleCol) {
                    iv_line_type.setImageDrawable(getResources().getDrawable(R.drawable.img_more_cols));
                    mExhibitAllGoodsFragment.setMoreModel(true);
                    exhibitNewGoodsFragment.setMoreModel(true);
                    exhibitHotGoodsFragment.setMoreModel(true);
                } else {
                    iv_line_type.setImageDrawable(getResources().getDrawable(R.drawable.img_single_col));
                    mExhibitAllGoodsFragment.setMoreModel(false);
                    exhibitNewGoodsFragment.setMoreModel(false);
                    exhibitHotGoodsFragment.setMoreModel(false);
                }
                break;
            case R.id.iv_sort_price://商品价格排序
                // Maps the string to a number. Any value other than "0" or "1" (here "2") falls to
                // -1, which resets to unsorted.
                int sort;
                switch (sortPrice) {
                    case "0":
                        sort = 0;
                        break;
                    case "1":
                        sort = 1;
                        break;
                    default:
                        sort = -1;
                        break;
                }
                switch (sort) {
                    case 0://价格从低到高
                        // From unsorted, the next tap sets "1" with the up icon. From "1", the
                        // next tap sets "2" with the down icon.
                        sortPrice = "1";
                        iv_sort_price.setImageDrawable(getResources().getDrawable(R.drawable.img_up_sort));
                        break;
                    case 1://价格从高到低
                        iv_sort_price.setImageDrawable(getResources().getDrawable(R.drawable.img_down_sort));
                        sortPrice = "2";
                        break;
                    default:
                        iv_sort_price.setImageDrawable(getResources().getDrawable(R.drawable.img_sort_blue));
                        sortPrice = "0";
                        break;
                }
                // All three pages receive the same value, so the sort state matches across tabs.
                mExhibitAllGoodsFragment.setSortPrice(sortPrice);
                exhibitNewGoodsFragment.setSortPrice(sortPrice);
                exhibitHotGoodsFragment.setSortPrice(sortPrice);
                break;
            case R.id.tv_new_goods://发布商品
                certificationType();
                break;
            // No click listener for iv_search_goods is registered in this class.
            case R.id.iv_search_goods://搜索商品
                Intent intent = new Intent(mContext, SearchGoodsActivity.class);
                intent.putExtra("isShowUserGoods", isShowUserGoods);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends a POST with no parameters and picks a destination from certification_status. Empty
     * opens the certification center with mustShopCertification. "C" and "N" open the status
     * screen with isShop. "Y" opens the dialog or the new-goods screen. Any other status does
     * nothing.
     */
    private void certificationType() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/certification/check", param, "检测认证类型", new HnResponseHandler<CertificationTypeModel>(CertificationTypeModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                // The user may have left the screen before the answer came.
                if (!isAdded()) {
                    return;
                }
                if (model.getC() == 0) {
                    if (TextUtils.isEmpty(model.getD().getCertification_status())) {
                        Intent intent = new Intent(mContext, CertificationCenterActivity.class);
                        intent.putExtra("mustShopCertification", true);
                        startActivity(intent);
                    } else if ("C".equals(model.getD().getCertification_status())) {
                        Intent intent = new Intent(mContext, UserCertificationStateActivity.class);
                        intent.putExtra("isShop", true);
                        startActivity(intent);
                    } else if ("Y".equals(model.getD().getCertification_status())) {
                        // A "user_shop" certification gets the reminder dialog. Any other type may
                        // publish goods directly.
                        if (model.getD().getShop_certification_type().equals("user_shop")) {
                            RemindCertificationStoreFragment dialog = new RemindCertificationStoreFragment();
                            // Registers this fragment as the dialog's listener, so the dialog's
                            // action comes back through setCertification.
                            dialog.setSelect(ExhibitSupplierGoodsCenterFragment.this);
                            dialog.show(getChildFragmentManager(), "商家认证");
                        } else {
                            startActivity(new Intent(mContext, NewsGoodsActivity.class));
                        }
                    } else if ("N".equals(model.getD().getCertification_status())) {
                        Intent intent = new Intent(mContext, UserCertificationStateActivity.class);
                        intent.putExtra("isShop", true);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void hnErr(int errorCode, String errorMsg) {
                HnToastUtils.showToastShort(errorMsg);
            }
        });
    }

    @Override
    public void setCertification() {
        Intent intent = new Intent(mContext, CertificationCenterActivity.class);
        intent.putExtra("mustShopCertification", true);
        startActivity(intent);
    }
}
