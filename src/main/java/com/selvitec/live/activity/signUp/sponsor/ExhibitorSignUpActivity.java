/*
 * Collects an exhibitor sign-up form, checks it with Saripaar annotations and posts it, then sends
 * the user into the store-opening or certification flow. On start the activity requests the
 * exhibition list into a popup and builds a bottom-sheet date-time picker; both fill TextViews
 * that the validator then checks. Submit runs the validator, and only success reaches
 * signupMessage. A successful post chains into checkBindPhone, and that request decides between
 * dialogs and activities from the server's store data. The fragment callbacks at the end lead back
 * into certificationType or phone binding.
 */
package com.selvitec.live.activity.signUp.sponsor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.PayGiftToOpenActivity;
import com.selvitec.live.activity.bindPhone.HnFirstBindPhoneActivity;
import com.selvitec.live.model.CertificationTypeModel;
import com.selvitec.live.model.PartnersListModel;
import com.selvitec.live.model.ShopCertification;
import com.selvitec.live.model.UserOrderSumModel;
import com.selvitec.live.newdata.CertificationCenterActivity;
import com.selvitec.live.newdata.ShopManageCenterActivity;
import com.selvitec.live.newdata.UserCertificationStateActivity;
import com.selvitec.live.newdata.UserOpenFactoryRewardActivity;
import com.selvitec.live.popwindow.PartnerTrailListPopupWindow;
import com.selvitec.live.widget.CheckRealPhoneFragment;
import com.selvitec.live.widget.FreeBuyGiftsFragment;
import com.selvitec.live.widget.FreeBuyTimeFragment;
import com.hykj.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.hykj.base.listener.SingleOnClickListener;
import com.hykj.base.popup.ListPopupWindow;
import com.hykj.base.utils.time.VerifyCodeCountDownTimer;
import com.loopj.android.http.RequestParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.AssertTrue;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 浙里参展
 */

public class ExhibitorSignUpActivity extends BaseActivity implements Validator.ValidationListener, CheckRealPhoneFragment.LookRealCertificationListener, FreeBuyGiftsFragment.OpenCertificationListener, FreeBuyTimeFragment.OpenCertificationListener {

    @NotEmpty(message = "主办方名字不能为空")
    @Order(1)
    @BindView(R.id.et_name)
    EditText et_name;

    @NotEmpty(message = "地址不能为空")
    @Order(2)
    @BindView(R.id.et_address)
    EditText et_address;

    @NotEmpty(message = "对接人名字不能为空")
    @Order(3)
    @BindView(R.id.et_link_name)
    EditText et_link_name;

    /**
     * Both rules apply to the phone, so only an input of exactly 11 characters after a non-empty
     * check passes.
     */
    @Length(min = 11, max = 11, message = "手机格式不正确")
    @NotEmpty(message = "手机号不能为空")
    @Order(4)
    @BindView(R.id.et_phone)
    EditText et_phone;

    /**
     * The user can't type here; the text only comes from picking a popup item in getCategory,
     * which also stores the item id as the view's tag.
     */
    @NotEmpty(message = "请选择展会")
    @Order(5)
    @BindView(R.id.tv_zhanhui_name)
    TextView tv_zhanhui_name;

    /**
     * The form passes only when this box is checked; it can also be toggled through the
     * tv_select_checkbox label.
     */
    @AssertTrue(message = "请确认信息无误")
    @Order(6)
    @BindView(R.id.mcheckbox)
    CheckBox mcheckbox;

    /**
     * Filled by the time picker in getTime's pattern, which covertDate parses back when the form
     * is sent.
     */
    @NotEmpty(message = "参展时间不能为空")
    @Order(7)
    @BindView(R.id.tv_time)
    TextView tv_time;

    @NotEmpty(message = "展会类别不能为空")
    @Order(8)
    @BindView(R.id.et_zhanhui_category)
    EditText et_zhanhui_category;

    /**
     * Kept opposite to cb_is_online by clickListener; signupMessage reads only the online box.
     */
    @BindView(R.id.cb_is_offline)
    CheckBox cb_is_offline;

    @BindView(R.id.cb_is_online)
    CheckBox cb_is_online;

    /**
     * Tapping this label flips mcheckbox, so the text works like part of the checkbox.
     */
    @BindView(R.id.tv_select_checkbox)
    TextView tv_select_checkbox;//是否认证正确checkbox

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.ll_zhanhui_name)
    LinearLayout ll_zhanhui_name;

    /**
     * Null until the exhibition-list request succeeds; each successful response replaces it with a
     * new popup.
     */
    private PartnerTrailListPopupWindow partnerPopWindow;
    /**
     * Built once in inintTimePicker during onCreateNew, before the tv_time click can call show().
     */
    private TimePickerView pvStartTime;

    private Validator validator;
    /**
     * Set up with a 60,000 ms span and 1,000 ms ticks.
     */
    private VerifyCodeCountDownTimer verifyCodeCountDownTimer = new VerifyCodeCountDownTimer(
            60 * 1000, 1000);
    /**
     * Saved from the checkStoreInfo response so that the nested getUserOrderSum callback can still
     * read have_paid and user_phone.
     */
    private ShopCertification.DBean mShopCertification;


    /**
     * Routes taps on the form views by id.
     */
    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            switch (v.getId()) {
                // This branch runs only until the list loads, because the success callback in
                // getCategory replaces this view's listener with one that shows the popup.
                case R.id.tv_zhanhui_name:
                    getCategory();
                    break;
                case R.id.tv_time:
                    pvStartTime.show();
                    break;
                case R.id.tv_submit:
                    // The outcome arrives through onValidationSucceeded or onValidationFailed, not
                    // as a return value.
                    validator.validate();
                    break;
                case R.id.tv_select_checkbox:
                    mcheckbox.setChecked(!mcheckbox.isChecked());
                    break;

            }
        }
    };

    /**
     * Keeps the two boxes opposite. Checking one unchecks the other, and unchecking one checks the
     * other. The setChecked call fires this listener again for the other box, but that call asks
     * the first box for the state it already has, which fires no further callback, so it stops
     * after one round.
     */
    private CompoundButton.OnCheckedChangeListener clickListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_is_offline:
                    cb_is_online.setChecked(isChecked?false:true);
                    break;
                case R.id.cb_is_online:
                    cb_is_offline.setChecked(isChecked?false:true);
                    break;
                default:
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up_exhibitor_message;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        setShowBack(true);
        setShowTitleBar(true);
        setTitle("浙里参展");
        // Starts the list request at once so that the popup is usually ready before the first tap
        // on the exhibition field.
        getCategory();
        inintTimePicker();

        // Must be created before any submit tap, because the submit listener calls
        // validator.validate().
        validator = new Validator(this);
        validator.setValidationListener(this);
        tv_submit.setOnClickListener(onClickListener);
        tv_time.setOnClickListener(onClickListener);
        tv_zhanhui_name.setOnClickListener(onClickListener);
        tv_select_checkbox.setOnClickListener(onClickListener);
        cb_is_offline.setOnCheckedChangeListener(clickListener);
        cb_is_online.setOnCheckedChangeListener(clickListener);
    }

    @Override
    public void getInitData() {
    }

    //获取展会列表
    private void getCategory() {
        RequestParam param = new RequestParam();
        // Page 1 with a page size of 1000 fetches the list in a single page, so the popup holds
        // every item the server returns up to that count.
        param.put("category_id", "144");
        param.put("page", "1");
        param.put("pageSize", "1000");
        param.put("op", "4");


        HnHttpUtils.getRequest("/partner/partner/partnertrailerList", param, "请求展会列表", new HnResponseHandler<PartnersListModel>(PartnersListModel.class) {
            @Override
            public void hnSuccess(String response) {
                // getBaseContext() is used as the popup's context, and the item list comes
                // straight from the parsed model.
                partnerPopWindow = new PartnerTrailListPopupWindow(getBaseContext(), model.getD().getList().getItems());
                partnerPopWindow.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<PartnersListModel.DBean.ListBean.ItemsBean>() {
                    @Override
                    public void onMenuItemClick(ListPopupWindow popupWindow, View view, SimpleRecycleViewAdapter<PartnersListModel.DBean.ListBean.ItemsBean> popupAdapter, int position) {
                        // The popup closes first, then the chosen item's title is shown and its id
                        // is kept as the tag; signupMessage casts that tag to String and sends it
                        // as partnerid.
                        partnerPopWindow.dismiss();
                        PartnersListModel.DBean.ListBean.ItemsBean item = popupAdapter.getItem(position);
                        tv_zhanhui_name.setText(item.getTitle());
                        tv_zhanhui_name.setTag(item.getId());
                    }
                });

                // The row's width is only known after layout, so sizing waits for a global layout
                // pass and removes the listener at once so that it runs a single time.
                ll_zhanhui_name.getViewTreeObserver()
                        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @SuppressWarnings("deprecation")
                            @Override
                            public void onGlobalLayout() {
                                ll_zhanhui_name.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                                partnerPopWindow.setWidth(ll_zhanhui_name.getWidth());
                                // The height is a third of the display; on a 1920-pixel-high
                                // display that is 640 pixels.
                                partnerPopWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 3);
                            }
                        });

                // From here on, taps on the exhibition name open the loaded popup instead of
                // requesting the list again.
                tv_zhanhui_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shown centred over the whole window rather than anchored under the row.
                        partnerPopWindow.showAtLocation(getWindow().getDecorView(),
                                Gravity.CENTER,0,0);
                    }
                });
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each failed rule is reported: EditTexts get an inline error, and the TextViews and the
        // CheckBox, which have no such display, get a long toast each.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
       // Sending the form is reached only through a successful validation.
       signupMessage();
    }


    private void inintTimePicker() {

        //控制时间范围
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar selectedDate = Calendar.getInstance();
        // Calendar.getInstance() returns the current moment, and set(year, month, day) below
        // leaves the hour and minute untouched, so the earliest choice is today.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        // The range ends on 31 December of the following year; if the current year is Y, the last
        // selectable day is 31 December of Y+1.
        endDate.set(selectedDate.get(Calendar.YEAR) + 1, Calendar.DECEMBER, 31);

        //时间选择器
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date goes into tv_time as formatted text and is not kept as a Date.
                String time = getTime(date);
                tv_time.setText(time);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true) //设置为 true，底部显示为 Dialog 模式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setDate(selectedDate)// 如果不设置，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setItemVisibleCount(5)//若设置偶数，会自动+1，强制显示奇数个
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // The dialog exists because isDialog(true) was set, but the null checks guard the layout
        // changes anyway.
        Dialog mStartDialog = pvStartTime.getDialog();
        if (mStartDialog != null) {
            // Full width with no side margins, pinned to the bottom so that the dialog looks like
            // a bottom sheet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvStartTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mStartDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    private String getTime(Date date) {
        // This pattern has to match covertDate's pattern exactly, or the text written here can't
        // be parsed back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年-MM月-dd日 HH时:mm分", Locale.CHINA);
        return format.format(date);
    }

    /**
     * Turns the picker text into Unix seconds as a string, read in the device's default time zone.
     * Since seconds aren't shown, the value always falls on a whole minute; dividing milliseconds
     * by 1000 drops nothing. If parsing fails, the trace is printed and "" is returned and sent.
     */
    private String covertDate(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年-MM月-dd日 HH时:mm分", Locale.CHINA);
        String value = "";
        try {
            java.util.Date date = format.parse(strDate);
            value = String.valueOf(date.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * Runs after a successful sign-up and routes the user by store state. A store_id of "0" takes
     * the opening path: without a gift requirement a VIP gets the free-gifts dialog, a non-VIP
     * with a free_buy_time gets the free-time dialog, and anyone else gets nothing. With a gift
     * requirement, the order sum is checked next. Any other store_id either shows the frozen-store
     * toast or opens store management.
     */
    public void checkBindPhone() {
        HnHttpUtils.getRequest("/user/invite/checkStoreInfo", null, TAG, new HnResponseHandler<ShopCertification>(ShopCertification.class) {
            @Override
            public void hnSuccess(String response) {
                mShopCertification = model.getD();

                if (mShopCertification.getStore_id().equals("0")) {
                    //如果不需要购买礼物
                    if ("0".equals(mShopCertification.getNeed_buy_gift())) {
                        //如果是会员,限时免费，显示可以直接开通
                        if ("1".equals(mShopCertification.getIs_vip())) {
                            certificationStatus(true, false, "");
                        }
                        //如果不是会员，是否限时免费
                        else {
                            //如果有免费时长
                            if (!TextUtils.isEmpty(mShopCertification.getFree_buy_time())) {
                                certificationStatus(false, true, mShopCertification.getFree_buy_time());
                            }
                        }
                    }

                    //普通用户去开通
                    else {
                        RequestParam param = new RequestParam();
                        HnHttpUtils.getRequest("/shop/order/getUserOrderSum", param, "getUserOrderSum", new HnResponseHandler<UserOrderSumModel>(UserOrderSumModel.class) {
                            @Override
                            public void hnSuccess(String response) {
                                // Both strings are parsed as doubles; for example, sum "500"
                                // against number "300" opens the reward screen and skips the rest.
                                if (Double.valueOf(model.getD().getSum()) >= Double.valueOf(model.getD().getNumber())) {
                                    startActivity(new Intent(mActivity, UserOpenFactoryRewardActivity.class));
                                }
                                //可以去礼物认证
                                else if ("0".equals(mShopCertification.getHave_paid())) {
                                    //未绑定手机号--去绑定
                                    if (TextUtils.isEmpty(mShopCertification.getUser_phone())) {
                                        CheckRealPhoneFragment checkPhoneFragment = new CheckRealPhoneFragment();
                                        checkPhoneFragment.setContent("请先绑定手机号");
                                        checkPhoneFragment.setStatus("未绑定");
                                        checkPhoneFragment.setListener(ExhibitorSignUpActivity.this);
                                        checkPhoneFragment.show(getSupportFragmentManager(), "绑定手机号");

                                    } else {
                                        startActivity(new Intent(mActivity, PayGiftToOpenActivity.class));
                                    }
                                }
                                //去普通认证
                                else {
                                    // Users who have already paid go straight to the
                                    // certification-type check.
                                    certificationType();

                                }
                            }

                            @Override
                            public void hnErr(int errCode, String msg) {
                                // For these two codes, certificationType runs as well as the error
                                // toast.
                                if (errCode == 10149 || errCode == 10150) {
                                    certificationType();
                                }
                                HnToastUtils.showToastShort(msg);
                            }
                        });
                    }
                } else {
                    //判断云仓是否冻结
                    if (mShopCertification.getStore_status().equals("0")) {
                        HnToastUtils.showToastShort("云仓已冻结,暂时无法操作，请联系平台");
                    } else {
                        Intent intent = new Intent(mActivity, ShopManageCenterActivity.class);
                        startActivity(intent);
                    }
                }
            }


            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);

            }
        });
    }

    /**
     * isVip wins when both flags are true; time is only passed to the free-time dialog; when both
     * are false, no dialog is shown. Both dialogs report back through the listener methods this
     * activity implements.
     */
    public void certificationStatus(boolean isVip, boolean isFreeBuyTime, String time) {
        if (isVip) {
            FreeBuyGiftsFragment freeBuyGiftsFragment = new FreeBuyGiftsFragment();
            freeBuyGiftsFragment.setExit(this);
            freeBuyGiftsFragment.show(getSupportFragmentManager(), "认证云仓");

        } else if (isFreeBuyTime) {
            FreeBuyTimeFragment freeBuyTimeFragment = FreeBuyTimeFragment.newInstance(time);
            freeBuyTimeFragment.setExit(this);
            freeBuyTimeFragment.show(getSupportFragmentManager(), "认证云仓");
        }
    }

    //开通类型

    private void certificationType() {

        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/shop/certification/check", param, "检测认证类型", new HnResponseHandler<CertificationTypeModel>(CertificationTypeModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (model.getC() == 0) {
                    if (!model.getD().getIs_submit().equals("Y")) {
                        Intent intent = new Intent(mActivity, CertificationCenterActivity.class);
                        startActivity(intent);
                    } else {
                        if ("C".equals(model.getD().getCertification_status())) {
                            Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                        } else if ("Y".equals(model.getD().getCertification_status())) {
                            Intent intent = new Intent(mActivity, ShopManageCenterActivity.class);
                            startActivity(intent);
                        } else if ("N".equals(model.getD().getCertification_status())) {
                            Intent intent = new Intent(mActivity, UserCertificationStateActivity.class);
                            intent.putExtra("isShop", true);
                            startActivity(intent);
                        }
                    }
                }

            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);

            }
        });
    }

    /**
     * Reads the trimmed form values, which validation has already checked, and posts them. The
     * next step, checkBindPhone, only starts after the server accepts the sign-up.
     */
    private void signupMessage() {
        String name = et_name.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String link_name = et_link_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String zhanhui_category = et_zhanhui_category.getText().toString().trim();

        RequestParams param = new RequestParams();
        param.put("company_name",name);
        param.put("phone", phone);
        param.put("name", link_name);
        param.put("partnerid", (String) tv_zhanhui_name.getTag());
        param.put("address", address);
        param.put("partnerid_name", tv_zhanhui_name.getText().toString().trim());
        // "1" is sent when online is checked; any other state, including neither box checked,
        // sends "2".
        param.put("online_type", cb_is_online.isChecked()?"1":"2");
        // The displayed picker text is turned back into a seconds timestamp here; a parse failure
        // sends an empty string.
        param.put("in_time", covertDate(tv_time.getText().toString().trim()));
        param.put("in_type",zhanhui_category);
        HnHttpUtils.postRequest("http://api.expo.example/v3/intentsupplier/Intentsupplier/create", param, "参展商注册", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                HnToastUtils.showToastShort("提交成功");
                checkBindPhone();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);

            }
        });
    }

    /**
     * Both fragment listener callbacks end in the same certification-type check.
     */
    @Override
    public void openCertification() {
        certificationType();
    }

    @Override
    public void openFreeCertification() {
        certificationType();
    }

    /**
     * The status argument is ignored; this always opens the phone-binding screen.
     */
    @Override
    public void lookRealCertification(String status) {
        startActivity(new Intent(mActivity, HnFirstBindPhoneActivity.class));
    }
}
