/*
 * Builds a screen with a list of goods for every home activity, headed by a tabbed pager of timed
 * discount sessions. getInitData fetches the activity list. loadActivityGoods then fetches each
 * activity's goods one request at a time and appends them to mActivityListGoods. Only after the
 * last reply does it inflate the header and request the discount sessions. initDiscountGoodsTab
 * builds a fragment for each robbing, open and presell session in that order, selects an open
 * session whose type is "1", and attaches the goods adapter along with the header. Each success
 * callback acts only when the response code is 0.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.selvitec.live.Listener.DeleteGoodsPhotoListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.HomeActivityGoodsQualityAdapter;
import com.selvitec.live.adapter.HomeDiscountTimeAdapter;
import com.selvitec.live.fragment.HomeDiscountTimeFragment;
import com.selvitec.live.model.HomeActivityGoodsModel;
import com.selvitec.live.model.HomeActivityListModel;
import com.selvitec.live.model.HomeDiscountGoodsBean;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class VpActivity extends BaseActivity implements DeleteGoodsPhotoListener {

    /**
     * This holds the latest discount-session payload, stored just before initDiscountGoodsTab
     * reads it.
     */
    private HomeDiscountGoodsBean.DBean homeDiscountGoodsList;
    private ViewPager view_vp;
    private TabLayout tab_vp;
    /**
     * Goods payloads are kept in request order, one for each activity whose reply had code 0. The
     * RecyclerView adapter is later built over this same list.
     */
    private List<HomeActivityGoodsModel.Bean> mActivityListGoods = new ArrayList<>();
    @BindView(R.id.rv_vp)
    RecyclerView rv_vp;
    /**
     * The header is inflated once the last activity's goods arrive. rv_vp's parent is passed only
     * for layout params, since attachToRoot is false, and the header reaches the adapter at the
     * end of initDiscountGoodsTab.
     */
    View mHeaderView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_vp;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        DeleteGoodsPhotoListener vpActivity = (DeleteGoodsPhotoListener) Proxy.newProxyInstance(getClassLoader(), new Class[]{DeleteGoodsPhotoListener.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                return null;
            }
        });
    }

    @Override
    public void getInitData() {
        // This starts the chain of requests that ends in initDiscountGoodsTab.
        getHomeActivityList();
    }

    /*===================================活动列表数据===========================================*/

    private void getHomeActivityList() {
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/shop/activity/getActivityList", param, "首页活动",
                new HnResponseHandler<HomeActivityListModel>(HomeActivityListModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // A code-0 reply whose item list is missing or empty ends the chain here,
                        // so no header, tabs or goods adapter get set up.
                        if (model.getC() == 0) {
                            List<HomeActivityListModel.Bean.ActivityList> activityList = model.getD().getItems();
                            if (activityList == null || activityList.size() == 0) {
                                return;
                            }
                            List<String> id_list = new ArrayList<>();
                            // Starts at 0, so every activity's id enters id_list. With
                            // activities [A, B, C], the chain fetches A, B and then C.
                            for (int i = 0; i < activityList.size(); i++) {
                                id_list.add(activityList.get(i).getActivity_id());
                            }

                            // Only the first id is requested here; each reply then requests the
                            // next id.
                            loadActivityGoods(id_list.get(0), id_list);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {

                    }
                });
    }

    /*活动首页商品数据*/
    private void loadActivityGoods(final String id, final List<String> list) {
        RequestParam param = new RequestParam();
        param.put("activity_id", id);
        HnHttpUtils.getRequest("/shop/activity/getGoodsListByActid", param, "首页推荐",
                new HnResponseHandler<HomeActivityGoodsModel>(HomeActivityGoodsModel.class) {
                    @Override
                    public void hnSuccess(String response) {
                        // A reply with any code other than 0 sends no further request, so later
                        // activities are never fetched and the header is never built.
                        if (model.getC() == 0) {
                            mActivityListGoods.add(model.getD());
                            // indexOf returns the first match, so the chain expects distinct ids.
                            // With [A, B, C], the reply for B finds index 1 and requests C.
                            int index = list.indexOf(id);
                            if (index != list.size() - 1) {
                                loadActivityGoods(list.get(index + 1), list);
                            } else if (mActivityListGoods.size() != 0) {
                                // The layout manager and header views are prepared now, but the
                                // adapter is attached only after the discount sessions load.
                                LinearLayoutManager manager = new LinearLayoutManager(VpActivity.this);
                                rv_vp.setLayoutManager(manager);
                                mHeaderView = getLayoutInflater().inflate(R.layout.layout_vp_head, (ViewGroup) rv_vp.getParent(), false);
                                view_vp = mHeaderView.findViewById(R.id.view_vp);
                                tab_vp = mHeaderView.findViewById(R.id.tab_vp);
                                getHomeDiscountGoods();
                            }
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {

                    }
                });
    }

    /*=========================活动 抢购=========================*/
    private void getHomeDiscountGoods() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/Activity/timeInterval", param, "首页折扣",
                new HnResponseHandler<HomeDiscountGoodsBean>(HomeDiscountGoodsBean.class) {
                    @Override
                    public void hnSuccess(String response) {
                        if (model.getC() == 0) {
                            // Only a code-0 reply stores the payload and goes on to build the
                            // tabs.
                            homeDiscountGoodsList = model.getD();
                            initDiscountGoodsTab(homeDiscountGoodsList);
                        }
                    }

                    @Override
                    public void hnErr(int errCode, String msg) {

                    }
                });
    }

    /**
     * Requires view_vp, tab_vp and mHeaderView, which are assigned only in the last step of
     * loadActivityGoods.
     */
    private void initDiscountGoodsTab(HomeDiscountGoodsBean.DBean discount) {

        ArrayList<Fragment> list = new ArrayList<>();

        // The last open session with type "1" wins, and openIndex stays -1 if none matches.
        // Example: with 2 robbing sessions and open types [0, 1, 0], openIndex is 1 and the start
        // page is 2 + 1 = 3. With no match, the start page is the last robbing one.
        int openIndex = -1;
        for (int i = 0; i < discount.getOpen().size(); i++) {
            if (discount.getOpen().get(i).getType().equals("1")) {
                openIndex = i;
            }
        }
        // Fragments are appended as robbing, then open, then presell, and the tab loop below
        // relies on this order to map a tab index back to its source list. Each group passes its
        // own first argument: "1", "2" or "3".
        for (HomeDiscountGoodsBean.DBean.RobbingBean robbingBean : discount.getRobbing()) {
            list.add(HomeDiscountTimeFragment.newInstance("1", robbingBean.getTime()));
        }
        for (HomeDiscountGoodsBean.DBean.OpenBean openBean : discount.getOpen()) {
            list.add(HomeDiscountTimeFragment.newInstance("2", openBean.getTime()));
        }
        for (HomeDiscountGoodsBean.DBean.PresellBean presellBean : discount.getPresell()) {
            list.add(HomeDiscountTimeFragment.newInstance("3", presellBean.getTime()));
        }
        HomeDiscountTimeAdapter mFragmentPagerAdapter = new HomeDiscountTimeAdapter(getSupportFragmentManager(), list);
        view_vp.setAdapter(mFragmentPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so the loop below finds a tab for
        // each index of list.
        tab_vp.setupWithViewPager(view_vp);
        view_vp.setCurrentItem(discount.getRobbing().size() + openIndex);

        // With r robbing and o open sessions, tabs [0, r) get the yesterday prefix, [r, r+o) get
        // no prefix, and the rest get the tomorrow prefix. Example: with r=2 and o=3, tab 4 is
        // open item 2 and tab 5 is presell item 0.
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = tab_vp.getTabAt(i);
            if (discount.getRobbing().size() - 1 >= i) {
                tab.setCustomView(getTabView(discount.getRobbing().get(i).getTime(), discount.getRobbing().get(i).getName(), "yesterday", false));
            } else if (i > discount.getRobbing().size() - 1 && i <= discount.getRobbing().size() + discount.getOpen().size() - 1) {
                if (discount.getOpen().get(i - discount.getRobbing().size()).getType().equals("1")) {
                    tab.setCustomView(getTabView(discount.getOpen().get(i - discount.getRobbing().size()).getTime(), discount.getOpen().get(i - discount.getRobbing().size()).getName(), "today", true));
                } else {
                    tab.setCustomView(getTabView(discount.getOpen().get(i - discount.getRobbing().size()).getTime(), discount.getOpen().get(i - discount.getRobbing().size()).getName(), "today", false));
                }
            } else {
                tab.setCustomView(getTabView(discount.getPresell().get(i - discount.getRobbing().size() - discount.getOpen().size()).getTime(), discount.getPresell().get(i - discount.getRobbing().size() - discount.getOpen().size()).getName(), "tomorrow", false));
            }

        }

        // The selection listener is only added below, so the starting tab gets its red text and
        // visible underline directly here.
        View view = tab_vp.getTabAt(discount.getRobbing().size() + openIndex).getCustomView();
        TextView tv_tab_time = view.findViewById(R.id.tv_tab_time);
        TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);
        ImageView iv_tab_line = view.findViewById(R.id.iv_tab_line);
        tv_tab_time.setTextColor(getResources().getColor(R.color.color_red3));
        tv_tab_name.setTextColor(getResources().getColor(R.color.color_red3));
        iv_tab_line.setVisibility(View.VISIBLE);


        // 判断切换颜色
        tab_vp.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selected tab gets red text and a visible line. An unselected tab goes back to
                // gray text, and its line turns INVISIBLE, which still keeps the line's space in
                // the layout.
                View view = tab.getCustomView();
                TextView tv_tab_time = view.findViewById(R.id.tv_tab_time);
                TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);
                ImageView iv_tab_line = view.findViewById(R.id.iv_tab_line);
                tv_tab_time.setTextColor(getResources().getColor(R.color.color_red3));
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_red3));
                iv_tab_line.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tv_tab_time = view.findViewById(R.id.tv_tab_time);
                TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);
                ImageView iv_tab_line = view.findViewById(R.id.iv_tab_line);
                tv_tab_time.setTextColor(getResources().getColor(R.color.color_text_gray42));
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_text_gray3));
                iv_tab_line.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The adapter is built last, once mActivityListGoods holds goods for every activity, and
        // the header with the pager and tabs is added after it is set on rv_vp.
        HomeActivityGoodsQualityAdapter adapter = new HomeActivityGoodsQualityAdapter(mActivityListGoods);
        rv_vp.setAdapter(adapter);
        adapter.addHeaderView(mHeaderView);
    }

    private View getTabView(String time, String name, String type, boolean isSelected) {

        // The view is inflated with a null parent, so layout params on the root of
        // item_discount_goods are not applied.
        View view = LayoutInflater.from(this).inflate(R.layout.item_discount_goods, null);
        TextView tv_tab_time = view.findViewById(R.id.tv_tab_time);
        TextView tv_tab_name = view.findViewById(R.id.tv_tab_name);

        // A type other than these three leaves the time text as inflated; the callers in this
        // class pass only these three values.
        switch (type) {
            case "yesterday":
                tv_tab_time.setText(MessageFormat.format("昨日{0}", time));
                break;
            case "today":
                tv_tab_time.setText(time);
                break;
            case "tomorrow":
                tv_tab_time.setText(MessageFormat.format("明日{0}", time));
                break;
        }
        tv_tab_name.setText(name);

        return view;
    }


    @Override
    public void deletePositionPhoto(int position) {

    }
}
