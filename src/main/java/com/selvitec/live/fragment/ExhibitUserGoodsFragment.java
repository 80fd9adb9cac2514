/*
 * Hosts three goods page fragments in a tabbed pager and applies shared controls to all of them.
 * The layout toggle and the price sort keep their state here in singleCol and sortPrice, and each
 * click pushes the new value to every page through setMoreModel and setSortPrice. Tabs use custom
 * views whose underline and text colour a selection listener switches. The new-goods button checks
 * the account's certification over the network and opens the screen that fits the answer, or a
 * dialog that calls back into setCertification.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeDiscountTimeAdapter;
import com.selvitec.live.model.CertificationTypeModel;
import com.selvitec.live.newdata.CertificationCenterActivity;
import com.selvitec.live.newdata.NewsGoodsActivity;
import com.selvitec.live.newdata.UserCertificationStateActivity;
import com.selvitec.live.widget.RemindCertificationStoreFragment;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ExhibitUserGoodsFragment extends Fragment implements View.OnClickListener,RemindCertificationStoreFragment.StoreCertificationListener {

    private ImageView iv_line_type;
    private boolean singleCol;
    /**
     * Price sort state cycling through "0", "1" and "2"; it starts at "0" here while the pages
     * hold no sort until the first click.
     */
    private String sortPrice = "0";
    /**
     * The page fields are set in onViewCreated from the pages the pager actually shows, so the
     * controls below reach the visible fragments.
     */
    private ExhibitUserHotGoodsFragment mExhibitUserHotGoodsFragment;
    private ExhibitUserNewGoodsFragment mExhibitUserNewGoodsFragment;
    private ExhibitUserAllGoodsFragment mExhibitUserAllGoodsFragment;
    /**
     * Context kept from onAttach; used for intents and for inflating tab views.
     */
    private Context mContext;
    private ImageView iv_sort_price;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public static ExhibitUserGoodsFragment newInstance() {

        return new ExhibitUserGoodsFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_user_goods_center, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iv_sort_price = view.findViewById(R.id.iv_sort_price);
        iv_line_type = view.findViewById(R.id.iv_line_type);
        TabLayout tab_layout = view.findViewById(R.id.tab_layout);
        ViewPager vp_goods = view.findViewById(R.id.vp_goods);

        iv_line_type.setOnClickListener(this);
        iv_sort_price.setOnClickListener(this);
        view.findViewById(R.id.tv_new_goods).setOnClickListener(this);

        List<Fragment> fragmentList = new ArrayList<>();
        // The pager shows the pages that the child manager kept or restored, so the fields take
        // those, and new pages are made only where none is held.
        mExhibitUserNewGoodsFragment = HomeDiscountTimeAdapter.keptPage(getChildFragmentManager(), R.id.vp_goods, 0, ExhibitUserNewGoodsFragment.newInstance(""));
        mExhibitUserHotGoodsFragment = HomeDiscountTimeAdapter.keptPage(getChildFragmentManager(), R.id.vp_goods, 1, ExhibitUserHotGoodsFragment.newInstance(""));
        mExhibitUserAllGoodsFragment = HomeDiscountTimeAdapter.keptPage(getChildFragmentManager(), R.id.vp_goods, 2, ExhibitUserAllGoodsFragment.newInstance(""));
        fragmentList.add(mExhibitUserNewGoodsFragment);
        fragmentList.add(mExhibitUserHotGoodsFragment);
        fragmentList.add(mExhibitUserAllGoodsFragment);

        // Pages are handed over in tab order, so positions 0, 1 and 2 match the fields above.
        HomeDiscountTimeAdapter mFragmentPagerAdapter = new HomeDiscountTimeAdapter(getChildFragmentManager(), fragmentList);
        vp_goods.setAdapter(mFragmentPagerAdapter);
        tab_layout.setupWithViewPager(vp_goods);
        // With three pages a limit of 2 keeps every page alive, so layout and sort changes reach
        // all of them, not only the visible one.
        vp_goods.setOffscreenPageLimit(2);


        // getTabAt needs the tabs that setupWithViewPager has just created from the adapter, so
        // these lines must follow it.
        TabLayout.Tab tabNewGoods = tab_layout.getTabAt(0);
        tabNewGoods.setCustomView(getTabView("一周上新"));

        TabLayout.Tab tabHotGoods = tab_layout.getTabAt(1);
        tabHotGoods.setCustomView(getTabView("人气爆品"));

        TabLayout.Tab tabAllGoods = tab_layout.getTabAt(2);
        tabAllGoods.setCustomView(getTabView("更多"));

        // The listener is added after the first tab is already selected, so it never fires for
        // that tab; getTabView gives the first tab its selected look instead.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                View view_line_type = view.findViewById(R.id.view_line_type);
                TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);

                view_line_type.setVisibility(View.VISIBLE);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_blue11));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                View view = tab.getCustomView();
                View view_line_type = view.findViewById(R.id.view_line_type);
                TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);

                view_line_type.setVisibility(View.INVISIBLE);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_gray3));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds a tab view whose underline is exactly as wide as its label text.
     */
    private View getTabView(String text) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_exhibit, null);
        TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);
        View view_line_type = view.findViewById(R.id.view_line_type);

        tv_tab_name.setText(text);

        // A measure spec of 0 is UNSPECIFIED, so the text reports its natural width even though
        // the view is not yet attached.
        tv_tab_name.measure(0, 0);
        int width = tv_tab_name.getMeasuredWidth();

        // The cast needs the underline's parent in item_tab_exhibit to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_line_type.getLayoutParams();
        layoutParams.width = width;
        view_line_type.setLayoutParams(layoutParams);

        // Only the tab with this title is drawn selected at the start; it must match the first
        // tab's title above.
        if ("一周上新".equals(text)) {
            tv_tab_name.setTextColor(getResources().getColor(R.color.color_blue11));
            view_line_type.setVisibility(View.VISIBLE);
        }
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_line_type:

                // singleCol starts false, so the first click switches every page to one column;
                // setMoreModel takes true for the grid, hence the inverted value passed.
                singleCol = !singleCol;
                if (!singleCol) {
                    iv_line_type.setImageDrawable(getResources().getDrawable(R.drawable.img_more_cols));
                    mExhibitUserAllGoodsFragment.setMoreModel(true);
                    mExhibitUserNewGoodsFragment.setMoreModel(true);
                    mExhibitUserHotGoodsFragment.setMoreModel(true);
                } else {
                    iv_line_type.setImageDrawable(getResources().getDrawable(R.drawable.img_single_col));
                    mExhibitUserAllGoodsFragment.setMoreModel(false);
                    mExhibitUserNewGoodsFragment.setMoreModel(false);
                    mExhibitUserHotGoodsFragment.setMoreModel(false);
                }
                break;
            case R.id.iv_sort_price:
                // Each click moves "0" to "1" to "2" and back to "0", with a matching icon; any
                // other value also resets to "0".
                switch (sortPrice) {
                    case "0":
                        sortPrice = "1";
                        iv_sort_price.setImageDrawable(getResources().getDrawable(R.drawable.img_up_sort));
                        break;
                    case "1":
                        iv_sort_price.setImageDrawable(getResources().getDrawable(R.drawable.img_down_sort));
                        sortPrice = "2";
                        break;
                    default:
                        iv_sort_price.setImageDrawable(getResources().getDrawable(R.drawable.img_sort_blue));
                        sortPrice = "0";
                        break;
                }
                // Each page resets to page 1 and refetches, so one click starts three requests.
                mExhibitUserAllGoodsFragment.setSortPrice(sortPrice);
                mExhibitUserNewGoodsFragment.setSortPrice(sortPrice);
                mExhibitUserHotGoodsFragment.setSortPrice(sortPrice);

                break;
            case R.id.tv_new_goods:
                certificationType();
                break;
        }
    }
    /**
     * Asks the server for the certification state and routes on it: no status opens the
     * certification center with mustShopCertification set; "C" or "N" opens the state screen; "Y"
     * with type "user_shop" shows a reminder dialog, and any other type opens NewsGoodsActivity.
     * Only a zero code is acted on, and an unknown status opens nothing.
     */
    private void certificationType(){
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/certification/check", param, "检测认证类型", new HnResponseHandler<CertificationTypeModel>(CertificationTypeModel.class) {
            @Override
            public void hnSuccess(String responseString) {
                // The user may have left the screen before the answer came.
                if (!isAdded()) {
                    return;
                }
                if (model.getC()==0){

                    if (TextUtils.isEmpty(model.getD().getCertification_status())){
                        Intent intent = new Intent(mContext, CertificationCenterActivity.class);
                        intent.putExtra("mustShopCertification", true);
                        startActivity(intent);
                    }else {

                        if ("C".equals(model.getD().getCertification_status())) {
                            Intent intent = new Intent(mContext, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                        } else if ("Y".equals(model.getD().getCertification_status())) {//审核通过
                            if (model.getD().getShop_certification_type().equals("user_shop")){
                                RemindCertificationStoreFragment dialog = new RemindCertificationStoreFragment();
                                dialog.setSelect(ExhibitUserGoodsFragment.this);
                                dialog.show(getChildFragmentManager(), "商家认证");
                            }else {
                                startActivity(new Intent(mContext, NewsGoodsActivity.class));
                            }

                        } else if ("N".equals(model.getD().getCertification_status())) {//审核失败
                            Intent intent = new Intent(mContext, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);

                        }
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String errMsg) {

                HnToastUtils.showToastShort(errMsg);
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
