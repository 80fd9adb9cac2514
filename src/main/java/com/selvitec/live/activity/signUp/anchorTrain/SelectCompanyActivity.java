/*
 * Lets the user choose a training center from a list fetched from the server, then continue to the
 * sign-up form with that center's id. getInitData requests the list, preselects its first entry
 * and hands the items to the drop-down popup; picking an item in the popup overwrites the same
 * state. That state is the tag on tv_select_company, which the submit handler reads. Submitting
 * requires the agreement checkbox to be ticked and the tag to be non-null, and passes the tag as
 * "assigns_id" to SignUpMessageActivity. onCreateNew builds the popup before wiring the other
 * views.
 */
package com.selvitec.live.activity.signUp.anchorTrain;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.model.CompanyMessageModel;
import com.selvitec.live.popwindow.CompanyListPopupWindow;
import com.hykj.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.hykj.base.popup.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyActivity extends BaseActivity {

    @BindView(R.id.tv_select_company)
    TextView tv_select_company;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    private CompanyListPopupWindow companyPopWindow;
    /**
     * Starts empty and is handed to the popup. hnSuccess reassigns this field, so the popup learns
     * of the fetched items only through reloadListView, not through this list object.
     */
    private List<CompanyMessageModel.DBean.ListBean.ItemsBean> listdata = new ArrayList<>();
    @BindView(R.id.tv_conpany_message)
    TextView tv_conpany_message;
    @BindView(R.id.mcheckbox)
    CheckBox mcheckbox;
    @BindView(R.id.tv_select_checkbox)
    TextView tv_select_checkbox;
    @BindView(R.id.tv_submit)
    TextView tv_submit;


    @Override
    public int getContentViewId() {
        return R.layout.activity_select_company;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("培训中心介绍");
        initPopWindow();
        initview();
    }

    private void initPopWindow() {
        // The popup is created with the still-empty list, so it has no rows until a fetch
        // succeeds.
        companyPopWindow = new CompanyListPopupWindow(mActivity, listdata);

        companyPopWindow.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<CompanyMessageModel.DBean.ListBean.ItemsBean>() {
            @Override
            public void onMenuItemClick(ListPopupWindow popupWindow, View view,
                                        SimpleRecycleViewAdapter<CompanyMessageModel.DBean.ListBean.ItemsBean> popupAdapter, int position) {
                companyPopWindow.dismiss();
                CompanyMessageModel.DBean.ListBean.ItemsBean item = popupAdapter.getItem(position);
                tv_select_company.setText(item.getTitle());
                // The tag carries the chosen item's id. The submit handler treats a null tag as
                // "nothing chosen" and casts a non-null tag to String.
                tv_select_company.setTag(item.getId());
                // Uses the same layout as the preselected entry in hnSuccess: the intro, then an
                // address line and a phone line.
                tv_conpany_message.setText(item.getIntro() + "\n地址:" + item.getAddress() + "\n电话:" + item.getPhone());
            }
        });
        // The popup width can only be matched to ll_1 after layout, because before the first
        // layout pass the measured width is 0.
        ll_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {// 测量PopupWindow
                // Removing the listener first makes the width get set once, instead of on every
                // later layout pass.
                ll_1.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                companyPopWindow.setWidth(ll_1.getMeasuredWidth());// 设置PopupWindow的大小
            }
        });

        tv_select_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown anchored below the tapped company label.
                companyPopWindow.showAsDropDown(v);
            }
        });

    }

    private void initview() {
        // Lets a long intro scroll inside the text view instead of being cut off.
        tv_conpany_message.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_select_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label text toggles the checkbox too.
                mcheckbox.setChecked(!mcheckbox.isChecked());
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is checked first, then the selection. The tag stays null until a
                // fetch preselects an entry or the user picks one.
                if (!mcheckbox.isChecked()) {
                    HnToastUtils.showCenterToastLong("请仔细查看公司信息");
                } else {
                    if (tv_select_company.getTag() == null) {
                        HnToastUtils.showCenterToastLong("请选择培训中心");
                    } else {
                        Intent intent = new Intent(mActivity, SignUpMessageActivity.class);
                        intent.putExtra("assigns_id", (String) tv_select_company.getTag());
                        startActivity(intent);
                    }
                }
            }
        });

    }


    @Override
    public void getInitData() {
        RequestParam param = new RequestParam();
        HnHttpUtils.getRequest("/partner/partner/serviceinstitutionsList", param, "请求机构信息", new HnResponseHandler<CompanyMessageModel>(CompanyMessageModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Replaces the field's reference; the popup still holds whatever list it was given
                // until reloadListView below.
                listdata = model.getD().getList().getItems();
                // On a null or empty list, nothing is preselected and the tag stays null, so
                // submit shows the "choose a training center" toast.
                if (listdata == null || listdata.isEmpty()) {
                    return;
                }
                // Preselects the first center so that submit can work without opening the popup.
                tv_conpany_message.setText(listdata.get(0).getIntro() + "\n地址:" + listdata.get(0).getAddress() + "\n电话:" + listdata.get(0).getPhone());
                tv_select_company.setTag(listdata.get(0).getId());
                tv_select_company.setText(listdata.get(0).getTitle());
                companyPopWindow.reloadListView(listdata, true);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // The server's error message is shown as a short toast; the views keep their
                // current state.
                HnToastUtils.showToastShort(msg);
            }
        });
    }


}
