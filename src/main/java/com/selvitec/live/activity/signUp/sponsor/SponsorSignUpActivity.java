/*
 * Runs the sign-up form for an exhibition organizer. Annotated form fields are checked by the
 * validator; only a passing check calls signupMessage, which converts the picked start and end
 * times to epoch seconds and sends the form. The region picker, the two time pickers and the
 * category popup each write their choice into fields or view tags that signupMessage reads later.
 * Category data, verification codes and the certification-routing answers all arrive through
 * asynchronous callbacks, and each success path sets up or navigates only once its response is in.
 * The two gift and free-time dialogs call back into openCertification and openFreeCertification,
 * which both lead to the same certification check.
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
import com.hn.library.picker.address_picker.City;
import com.hn.library.picker.address_picker.County;
import com.hn.library.picker.address_picker.HnAddressPickerTask;
import com.hn.library.picker.address_picker.Province;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;
import com.selvitec.live.activity.bindPhone.HnFirstBindPhoneActivity;
import com.selvitec.live.model.CertificationTypeModel;
import com.selvitec.live.model.PartnerListModel;
import com.selvitec.live.model.ShopCertification;
import com.selvitec.live.newdata.CertificationCenterActivity;
import com.selvitec.live.newdata.ShopManageCenterActivity;
import com.selvitec.live.newdata.UserCertificationStateActivity;
import com.selvitec.live.newdata.UserOpenFactoryRewardActivity;
import com.selvitec.live.popwindow.PartnerTypePopupWindow;
import com.selvitec.live.widget.CheckRealPhoneFragment;
import com.selvitec.live.widget.FreeBuyGiftsFragment;
import com.selvitec.live.widget.FreeBuyTimeFragment;
import com.hykj.base.adapter.recyclerview2.SimpleRecycleViewAdapter;
import com.hykj.base.listener.SingleOnClickListener;
import com.hykj.base.popup.ListPopupWindow;
import com.hykj.base.utils.time.VerifyCodeCountDownTimer;
import com.live.shoplib.bean.MyRecAddressModel;
import com.loopj.android.http.RequestParams;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.AssertTrue;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SponsorSignUpActivity extends BaseActivity implements Validator.ValidationListener, FreeBuyGiftsFragment.OpenCertificationListener,FreeBuyTimeFragment.OpenCertificationListener {
    @Email
    @Order(10)
    @NotEmpty(message = "邮箱不能为空")
    @BindView(R.id.et_email)
    EditText et_email;
    /**
     * This and cb_is_online are kept mutually exclusive by clickListener, and only cb_is_online's
     * state decides the online_type sent on submit.
     */
    @BindView(R.id.cb_is_offline)
    CheckBox cb_is_offline;
    @BindView(R.id.cb_is_online)
    CheckBox cb_is_online;
    /**
     * Filled from the store-info response in checkBindPhone and read straight away to choose where
     * to send the user.
     */
    private ShopCertification.DBean mShopCertification;
    /**
     * The validator rejects the form until this box is checked; tapping tv_select_checkbox toggles
     * it as well.
     */
    @AssertTrue(message = "请确认信息无误")
    @BindView(R.id.mcheckbox)
    CheckBox mcheckbox;
    /**
     * The phone must be non-empty and exactly 11 characters long, so both a 10- and a 12-character
     * entry fail.
     */
    @Length(message = "手机格式不正确", max = 11, min = 11)
    @NotEmpty(message = "手机号不能为空")
    @Order(4)
    @BindView(R.id.et_phone)
    EditText et_phone;
    @NotEmpty(message = "验证码不能为空")
    @Order(6)
    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @NotEmpty(message = "展会数不能为空")
    @Order(7)
    @BindView(R.id.et_zhanhui_num)
    EditText et_zhanhui_num;
    /**
     * The end time is a TextView written only by pvEndTime, so it stays empty, and fails this
     * rule, until a time is picked.
     */
    @NotEmpty(message = "展会开展时间不能为空")
    @Order(9)
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_get_yzm)
    TextView tv_get_yzm;
    @BindView(R.id.tv_select_checkbox)
    TextView tv_select_checkbox;
    @BindView(R.id.tv_select_city)
    TextView tv_select_city;
    /**
     * Written only by pvStartTime, in the format getTime produces, which covertDate must parse
     * back.
     */
    @NotEmpty(message = "展会开展时间不能为空")
    @Order(8)
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @NotEmpty(message = "详细地址不能为空")
    @Order(2)
    @BindView(R.id.et_address)
    EditText et_address;
    @NotEmpty(message = "主办方名字不能为空")
    @Order(1)
    @BindView(R.id.et_name)
    EditText et_name;
    @NotEmpty(message = "对接人名字不能为空")
    @Order(3)
    @BindView(R.id.et_link_name)
    EditText et_link_name;
    private MyRecAddressModel.DEntity bean;
    /**
     * Created and started in initcity; the click listener reads it when tapped, so the task exists
     * by the time any click can happen.
     */
    private HnAddressPickerTask mTask;
    /**
     * Province, city and area start empty and are sent as they are if no region is picked; the
     * address picker both reads and overwrites them.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    private TimePickerView pvEndTime;//结束时间选择
    private TimePickerView pvStartTime;//开始时间选择
    /**
     * A countdown of 60000 ms ticking every 1000 ms, giving 60 one-second ticks on tv_get_yzm
     * after a code has been sent.
     */
    private VerifyCodeCountDownTimer verifyCodeCountDownTimer = new VerifyCodeCountDownTimer(60000, 1000);
    /**
     * Created in onCreateNew with this activity as its listener, so validate() ends in
     * onValidationSucceeded or onValidationFailed.
     */
    private Validator validator;
    /**
     * Stays null until the category request succeeds; hnSuccess also attaches the click listener
     * that shows it.
     */
    private PartnerTypePopupWindow categoryPopWindow;
    @NotEmpty(message = "展会名不能为空")
    @Order(5)
    @BindView(R.id.et_zhanhui_name)
    EditText et_zhanhui_name;
    /**
     * The category text is set only by the popup's item click, which also stores the item id in
     * the view's tag for submission.
     */
    @Order(11)
    @NotEmpty(message = "展会类别不能为空")
    @BindView(R.id.tv_zhanhui_category)
    TextView tv_zhanhui_category;
    /**
     * Only used to size the category popup to this row's width.
     */
    @BindView(R.id.ll_zhanhui_category)
    LinearLayout ll_zhanhui_category;

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up_sponsor_message;
    }

    /**
     * Binding the views must happen before this runs, because every field below is used at once;
     * the steps only register listeners and start loading data.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        setShowTitleBar(true);
        setTitle("浙里办展");
        // The validator scans this activity's annotated fields, which is why they carry the
        // validation annotations next to @BindView.
        validator = new Validator(this);
        validator.setValidationListener(this);
        tv_submit.setOnClickListener(onClickListener);//提交
        tv_start_time.setOnClickListener(onClickListener);//开展时间
        tv_end_time.setOnClickListener(onClickListener);
        tv_get_yzm.setOnClickListener(onClickListener);
        tv_select_checkbox.setOnClickListener(onClickListener);
        // The same listener serves both checkboxes and tells them apart by view id.
        cb_is_offline.setOnCheckedChangeListener(clickListener);
        cb_is_online.setOnCheckedChangeListener(clickListener);
        initview();
        initcity();
        inintTimePicker();
        getCategory();
    }

    //获取小展厅类别
    private void getCategory() {
        // Asks for page 1 with a page size of 1000, so a single request fetches every category up
        // to that many.
        RequestParam requestParam = new RequestParam();
        requestParam.put("type", "1");
        requestParam.put("page", "1");
        requestParam.put("pageSize", "1000");
        HnHttpUtils.getRequest("/partner/partner/paviliontypeList", requestParam, "请求机构信息", new HnResponseHandler<PartnerListModel>(PartnerListModel.class) {
            @Override
            public void hnSuccess(String response) {

                // The popup is built from the loaded items; a failed request leaves it null and
                // the category view without a click listener.
                categoryPopWindow = new PartnerTypePopupWindow(getBaseContext(), model.getD().getList().getItems());
                categoryPopWindow.setOnMenuItemClickListener(new ListPopupWindow.OnMenuItemClickListener<PartnerListModel.DBean.ListBean.ItemsBean>() {
                    @Override
                    public void onMenuItemClick(ListPopupWindow popupWindow, View view, SimpleRecycleViewAdapter<PartnerListModel.DBean.ListBean.ItemsBean> popupAdapter, int position) {
                        categoryPopWindow.dismiss();
                        // The title is shown, and the id is kept in the tag because signupMessage
                        // sends the tag, not the text, as category_id.
                        PartnerListModel.DBean.ListBean.ItemsBean contentValuesBean = popupAdapter.getItem(position);
                        tv_zhanhui_category.setText(contentValuesBean.getTitle());
                        tv_zhanhui_category.setTag(contentValuesBean.getId());
                    }
                });
                //设置PopupWindow的宽高
                ll_zhanhui_category.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing itself first makes the sizing run once, on the first layout
                        // pass after registration.
                        ll_zhanhui_category.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        categoryPopWindow.setWidth(ll_zhanhui_category.getWidth());
                        // The height is a third of the default display height, so a
                        // 1920-pixel-tall display gives a 640-pixel popup.
                        categoryPopWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 3);
                    }
                });
                //弹窗的事件处理
                tv_zhanhui_category.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup shows centred over the whole window, not anchored under the
                        // category row.
                        categoryPopWindow.showAtLocation(getWindow().getDecorView(),
                                Gravity.CENTER, 0, 0);
                    }
                });
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });


    }

    private void inintTimePicker() {
        // Year, month, day, hour and minute wheels are shown, with no seconds, which matches the
        // minute-level format of getTime.
        boolean[] type = new boolean[]{true, true, true, true, true, false};//显示类型
        int rearInterval = 1;//后部区间
        //时间范围：今天到明年年底
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Only year, month and day are set here; the other fields keep the current time of day
        // from getInstance.
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        // The range ends on the last day of next year: in year Y it ends at Y+1, December 31.
        endDate.set(selectedDate.get(Calendar.YEAR) + rearInterval, Calendar.DECEMBER, 31);

        //开始日期的选择
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //开始时间
                String lastTime = getTime(date);
                // The text is stored formatted; covertDate later parses it with the same pattern
                // to get the timestamp.
                tv_start_time.setText(lastTime);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(type)
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setItemVisibleCount(5)//设置可见的内容的个数
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        // Built with the same settings and range as the start picker, so both share one range and
        // neither limits the other; ordering is checked only on submit.
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //结束时间
                String lastTime = getTime(date);
                tv_end_time.setText(lastTime);
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(type)
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setItemVisibleCount(5)//设置可见的内容的个数
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // getDialog returns the picker's dialog because isDialog(true) was set; the null checks
        // guard the styling below.
        Dialog mStartDialog = pvStartTime.getDialog();
        Dialog mEndDialog = pvEndTime.getDialog();

        if (mStartDialog != null) {

            // Full width at the bottom of the dialog container, with zero side margins so the
            // wheels span the screen.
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
                // A dim amount of 0.3 darkens the screen behind the picker only lightly.
                dialogWindow.setDimAmount(0.3f);
            }
        }
        if (mEndDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvEndTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mEndDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    private void initview() {
    }

    private SingleOnClickListener onClickListener = new SingleOnClickListener() {
        @Override
        public void onClickSub(View v) {
            // Views are dispatched by id; the region and category views have their own listeners
            // and do not go through here.
            switch (v.getId()) {
                case R.id.tv_start_time:
                    pvStartTime.show();
                    break;
                case R.id.tv_end_time:
                    pvEndTime.show();
                    break;
                // Submission starts with validation; the request is sent only from
                // onValidationSucceeded.
                case R.id.tv_submit:
                    validator.validate();
                    break;
                case R.id.tv_get_yzm://获取验证码
                    getYZM();
                    break;
                case R.id.tv_select_checkbox://选中协议状态
                    // Lets the label next to the agreement box toggle it too, so tapping the label
                    // flips its current state.
                    mcheckbox.setChecked(!mcheckbox.isChecked());
                    break;
            }
        }
    };


    private void initcity() {
        tv_select_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Province pro = mTask.getSelectProvince();
                City cit = mTask.getSelectCity();
                County cou = mTask.getSelectCounty();
                // When the task holds a full province, city and county selection, the dialog
                // reopens on that selection.
                if (pro != null && cit != null && cou != null) {
                    mTask.showAddressDialog(false, pro, cit, cou, true, new HnAddressPickerTask.onPickedListener() {
                        @Override
                        public void onPicked(String provinceName, String cityname, String CountName) {
                            // This province value from the picker stands for no region, so all
                            // three fields and the label are cleared.
                            if (TextUtils.equals(provinceName, "保密")) {
                                mProvince = "";
                                mCity = "";
                                mArea = "";
                                tv_select_city.setText("");
                            } else {
                                mProvince = provinceName;
                                mCity = cityname;
                                mArea = CountName;
                                // The label shows the three names joined by hyphens, while the
                                // three fields keep them apart for the request.
                                tv_select_city.setText(MessageFormat.format("{0}-{1}-{2}", provinceName, cityname, CountName));

                            }
                        }
                    });
                } else {

                    // Catches short splits: an area of "A-B" gives two parts, so reading Strs[2]
                    // throws and the fields keep the values already assigned.
                    try {
                        // An area holding "A-B-C" is split into province A, city B and area C
                        // before seeding the dialog.
                        if (mArea.contains("-")) {
                            String[] Strs = mArea.split("-");
                            mProvince = Strs[0];
                            mCity = Strs[1];
                            mArea = Strs[2];
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Without a task selection, the dialog opens on the stored names wrapped as
                    // picker objects, which start empty.
                    mTask.showAddressDialog(false, new Province(mProvince), new City(mCity), new County(mArea), true, new HnAddressPickerTask.onPickedListener() {

                        @Override
                        public void onPicked(String provinceName, String cityname, String CountName) {
                            if (TextUtils.equals(provinceName, "保密")) {
                                mProvince = "";
                                mCity = "";
                                mArea = "";
                                tv_select_city.setText("");
                            } else {
                                mProvince = provinceName;
                                mCity = cityname;
                                mArea = CountName;
                                tv_select_city.setText(MessageFormat.format("{0}-{1}-{2}", provinceName, cityname, CountName));

                            }
                        }
                    });
                }
            }
        });
        // The task receives the label view and is executed here, starting its work after the click
        // listener is in place.
        mTask = new HnAddressPickerTask(this, tv_select_city);
        mTask.execute();
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onValidationSucceeded() {
        signupMessage();
    }

    /**
     * Inline errors go on EditTexts; the time, category and agreement views are not EditTexts, so
     * each failing one gets its own long toast.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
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

    /***
     * 获取验证码
     ***/
    private void getYZM() {
        // Only emptiness is checked before sending; the 11-character rule is enforced by the
        // validator on submit alone.
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            HnToastUtils.showCenterToastLong("请输入手机号");
            return;
        }
        RequestParam requestParam = new RequestParam();
        requestParam.put("phone", et_phone.getText().toString().trim());
        // The server sends a code to the trimmed phone number; the countdown starts only after it
        // answers with success.
        HnHttpUtils.getRequest("https://api.sponsor-portal.example/v3/account/Verifycode/partnerRegister", requestParam, "1", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // The countdown runs on tv_get_yzm for 60 one-second ticks after a successful
                // send.
                verifyCodeCountDownTimer.start(tv_get_yzm);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    //监听复选框选中状态-排斥
    private CompoundButton.OnCheckedChangeListener clickListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_is_offline:
                    // Checking offline unchecks online, and unchecking it checks online. The
                    // nested callback then sets offline to the value it already has, so it fires
                    // no further event and the loop ends.
                    cb_is_online.setChecked(isChecked ? false : true);
                    break;
                case R.id.cb_is_online:
                    cb_is_offline.setChecked(isChecked ? false : true);
                    break;
            }
        }
    };

    //返回开展时间
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The pattern includes literal Chinese unit characters and hyphens, and covertDate must
        // use the identical pattern to parse the text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年-MM月-dd日 HH时:mm分", Locale.CHINA);
        return format.format(date);
    }

    /**
     * 得到时间戳
     *
     * @param data
     * @return
     */
    private String covertDate(String data) {
        // The same pattern as getTime, so any text shown by the pickers parses back without loss
        // at minute precision.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年-MM月-dd日 HH时:mm分", Locale.CHINA);
        String time = "";
        try {
            Date date = simpleDateFormat.parse(data);
            long timelong = date.getTime();
            // Milliseconds are divided by 1000 and truncated, so 90,500 ms becomes "90"; text that
            // does not parse returns the empty string.
            time = String.valueOf(timelong / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * Routes the user according to the store-info response. A store id of "0" leads into the gift,
     * payment and phone checks; any other id leads to the frozen-store toast or the store
     * management screen.
     */
    public void checkBindPhone() {
        HnHttpUtils.getRequest("/user/invite/checkStoreInfo", null, TAG, new HnResponseHandler<ShopCertification>(ShopCertification.class) {
            @Override
            public void hnSuccess(String response) {
                mShopCertification = model.getD();
                // A store id of "0" is the branch where no store exists yet.
                if (mShopCertification.getStore_id().equals("0")) {
                    // When need_buy_gift is "0", only the member or free-time dialogs can follow;
                    // any other value goes to the payment checks.
                    if ("0".equals(mShopCertification.getNeed_buy_gift())) {
                        // A member gets the gift dialog; otherwise the free-time dialog opens only
                        // if a free-time value is present, and nothing happens if it is empty.
                        if ("1".equals(mShopCertification.getIs_vip())) {
                            //只开通会员
                            certificationStatus(true, false, "");
                        } else {
                            //只开通限时免费
                            if (!TextUtils.isEmpty(mShopCertification.getFree_buy_time())) {
                                certificationStatus(false, true, mShopCertification.getFree_buy_time());
                            }
                        }
                    } else {
                        // A have_paid of "0" means the user is sent to bind a phone first, or to
                        // payment when a phone is already stored.
                        if ("0".equals(mShopCertification.getHave_paid())) {
                            //没有支付
                            if (TextUtils.isEmpty(mShopCertification.getUser_phone())) {
                                //跳转手机绑定
                                CheckRealPhoneFragment checkRealPhoneFragment = new CheckRealPhoneFragment();
                                // The dialog's button opens the phone-binding screen through the
                                // listener set below.
                                checkRealPhoneFragment.setContent("请先绑定手机号");
                                checkRealPhoneFragment.setStatus("未绑定");
                                checkRealPhoneFragment.setListener(new CheckRealPhoneFragment.LookRealCertificationListener() {
                                    @Override
                                    public void lookRealCertification(String status) {
                                        startActivity(new Intent(mActivity, HnFirstBindPhoneActivity.class));
                                    }
                                });

                                // The dialog shows on the activity's fragment manager, tagged for
                                // this binding prompt.
                                checkRealPhoneFragment.show(getSupportFragmentManager(), "绑定手机号");
                            } else {
                                //跳转支付页面
                                startActivity(new Intent(mActivity, UserOpenFactoryRewardActivity.class));
                            }

                        } else {
                            certificationType();

                        }

                    }

                } else {
                    // An existing store with store_status "0" only shows a toast and opens no
                    // screen.
                    if (mShopCertification.getStore_status().equals("0")) {
                        HnToastUtils.showToastShort("云仓已冻结,暂时无法操作，请联系平台");
                    } else {
                        //已有云仓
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
     * @param isVip         true 是会员
     * @param isFreeBuyTime true 只是限时免费
     * @param free_buy_time 限时免费时间
     */
    public void certificationStatus(boolean isVip, boolean isFreeBuyTime, String free_buy_time) {

        // isVip is checked first, so it wins when both flags are true; with both false no dialog
        // appears.
        if (isVip) {
            FreeBuyGiftsFragment freeBuyGiftsFragment = new FreeBuyGiftsFragment();
            freeBuyGiftsFragment.setExit(this);
            freeBuyGiftsFragment.show(getSupportFragmentManager(), "认证云仓");

        } else if (isFreeBuyTime) {
            // The free-time value is handed to the dialog through newInstance; setExit registers
            // this activity for the callback.
            FreeBuyTimeFragment freeBuyTimeFragment = FreeBuyTimeFragment.newInstance(free_buy_time);
            freeBuyTimeFragment.setExit(this);
            freeBuyTimeFragment.show(getSupportFragmentManager(), "认证云仓");


        }
    }


    private void certificationType() {
        // The request is posted with empty parameters.
        RequestParams params = new RequestParams();
        HnHttpUtils.postRequest("/shop/certification/check", params, "检测认证类型", new HnResponseHandler<CertificationTypeModel>(CertificationTypeModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Only a response code of 0 leads anywhere; any other code shows nothing.
                if (model.getC() == 0) {
                    // An is_submit other than "Y" means the user has not applied, so the
                    // certification center opens.
                    if (!model.getD().getIs_submit().equals("Y")) {
                        Intent intent = new Intent(mActivity, CertificationCenterActivity.class);
                        startActivity(intent);
                    } else if ("C".equals(model.getD().getCertification_status())) {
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

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /***
     * 主办方开始注册
     ***/
    private void signupMessage() {
        // Every value is trimmed, so inputs of only spaces reach the server as empty strings.
        String phone = et_phone.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String link_name = et_link_name.getText().toString().trim();
        String hold_name = et_name.getText().toString().trim();
        String code = et_yzm.getText().toString().trim();
        String pavilion_num = et_zhanhui_num.getText().toString().trim();
        String start_time = tv_start_time.getText().toString().trim();
        String end_time = tv_end_time.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String title=et_zhanhui_name.getText().toString().trim();
        RequestParam requestParam = new RequestParam();
        requestParam.put("name", hold_name);
        requestParam.put("phone", phone);
        // The category id is taken from the tag set by the popup's item click, not from the
        // visible text.
        requestParam.put("category_id", (String) tv_zhanhui_category.getTag());
        requestParam.put("province", mProvince);
        requestParam.put("city", mCity);
        requestParam.put("area", mArea);
        requestParam.put("address", address);
        requestParam.put("invite_name", link_name);
        requestParam.put("title", title);
        // "2" is sent when online is checked and "1" otherwise; the exclusive checkboxes keep
        // exactly one state meaningful.
        requestParam.put("online_type", cb_is_online.isChecked() ? "2" : "1");
        requestParam.put("pavilion_num", pavilion_num);
        requestParam.put("code", code);
        // Both times are sent as epoch-second strings produced by covertDate.
        requestParam.put("start_time", covertDate(start_time));
        requestParam.put("end_time", covertDate(end_time));
        requestParam.put("email", email);
        Log.e(TAG, "signupMessage: " + requestParam.toString());
        // The end must be strictly later than the start: since both are whole minutes, the end
        // must come at least 60 seconds after it, and equal times are refused.
        if (Integer.valueOf(covertDate(end_time)) <= Integer.valueOf(covertDate(start_time))) {
            HnToastUtils.showCenterToastLong("结束时间不能早于开始时间");
            return;
        }

        HnHttpUtils.getRequest("https://api.sponsor-portal.example/v3/account/partner/partner1", requestParam, "办展商注册", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                // On success the screen closes with a toast; on error it stays open with the form
                // intact and shows the server message.
                HnToastUtils.showToastShort("提交成功");
                finish();
            }

            @Override
            public void hnErr(int errCode, String msg) {
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Called by the gift dialog through the listener interface; it starts the same certification
     * check as the free-time path.
     */
    @Override
    public void openCertification() {
        certificationType();

    }

    /**
     * Called by the free-time dialog, and routes through certificationType exactly like
     * openCertification.
     */
    @Override
    public void openFreeCertification() {
        certificationType();
    }
}
