/*
 * Shows the current user's promotion data and lets them share invitation links or bind an
 * inviter's code. onCreateNew sets up a reversed horizontal strip of invited users, wires clicks
 * and registers with EventBus, and getInitData then loads the data through getPromotionPerson.
 * That request fills the invite code, the three share URLs and the list, and switches between the
 * inviter's profile and the code entry box. Share buttons open NewSharePromotionDialog with the
 * matching URL, and setSharePromotionInvite routes a chosen platform to shareInvite. mShareAction
 * is created only in getInitData, so sharing depends on that having run first.
 */
package com.selvitec.live.newdata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.Listener.SharePromotionInviteListener;
import com.selvitec.live.R;
import com.selvitec.live.adapter.PromotionCenterAdapter;
import com.selvitec.live.eventbus.InviteCodeEvent;
import com.selvitec.live.model.InviteCenterModel;
import com.live.shoplib.other.ScreenUtils;
import com.selvitec.live.widget.NewSharePromotionDialog;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:推广中心
 */
public class PromotionCenterActivity extends BaseActivity implements View.OnClickListener, SharePromotionInviteListener {

    /**
     * Views below are assigned by PromotionCenterActivity_ViewBinding from
     * activity_promotion_center and are set back to null when it unbinds.
     */
    @BindView(R.id.rv_invite_person)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_user_promotion)
    RelativeLayout rl_user_promotion;
    @BindView(R.id.tv_own_name)
    TextView tv_own_name;
    @BindView(R.id.tv_not_invite_person)
    TextView tv_not_invite_person;
    /**
     * Despite the tv_ prefix this is an EditText for the inviter's code; onClick reads it for
     * tv_sure_invite_code, and it is hidden once the user has an inviter.
     */
    @BindView(R.id.tv_promotion_invite_code)
    EditText tv_promotion_invite_code;
    @BindView(R.id.iv_invite_photo)
    FrescoImageView iv_invite_photo;
    @BindView(R.id.iv_share_supplier)
    ImageView iv_share_supplier;
    @BindView(R.id.iv_share_user)
    ImageView iv_share_user;
    @BindView(R.id.iv_share_friend)
    ImageView iv_share_friend;
    @BindView(R.id.ll_invite_my)
    LinearLayout ll_invite_my;
    @BindView(R.id.tv_code_input)
    TextView tv_code_input;
    /**
     * Displays the user's own invite code, the same value stored in inviteCode.
     */
    @BindView(R.id.tv_invite_number)
    TextView tv_invite_number;
    private PromotionCenterAdapter adapter;
    /**
     * Holds the most recent share dialog opened from onClick so mUMShareListener can dismiss it;
     * it stays null until a share button is tapped.
     */
    private NewSharePromotionDialog dialog;
    /**
     * The code and the three URLs start empty and are filled only by a successful
     * getPromotionPerson, so a share tapped before that passes empty strings to the dialog.
     */
    private String inviteCode = "";
    private String inviteUserUrl = "";
    private String inviteSupplierUrl = "";
    private String invitePartnerUrl = "";
    /**
     * One instance created in getInitData and reused for every share; each shareInvite call sets
     * media, platform and callback on it again.
     */
    private ShareAction mShareAction = null;
    /**
     * Backing list handed to the adapter; it is changed in place (clear, addAll, reverse) so the
     * adapter keeps seeing the same list object.
     */
    private List<InviteCenterModel.InviteCenterDEntity.InvitePersonDEntity> promotionCenterBeanList = new ArrayList<>();

    /**
     * Callback for every share: dismisses the open dialog when sharing starts, shows a toast on
     * success or error, and does nothing on cancel.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            HnToastUtils.showToastShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {

            HnToastUtils.showToastShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_promotion_center;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The default title bar is hidden; the layout supplies its own return button,
        // withdraw_img_return, handled in onClick.
        setShowTitleBar(false);
        // Paired with the unregister in onDestroy; needed for onEvent to receive InviteCodeEvent.
        EventBus.getDefault().register(this);
        // With reverseLayout true, position 0 sits at the right end. getPromotionPerson reverses
        // the data to compensate. For example, a server order of [A, B, C] is stored as [C, B, A], so
        // C is on the right and A on the left, matching the server order from left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the last adapter position gets a negative 7 dp left offset, so
                // neighbours overlap. If each item were 40 dp wide, three items would take 33 + 33
                // + 40 = 106 dp.
                if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
                    outRect.left = -ScreenUtils.dp2px(PromotionCenterActivity.this, 7);
                }
            }
        });
        adapter = new PromotionCenterAdapter(promotionCenterBeanList, this);
        mRecyclerView.setAdapter(adapter);

        // These views are looked up directly instead of through @BindView; their clicks also go to
        // onClick.
        ImageView withdraw_img_return = (ImageView) findViewById(R.id.withdraw_img_return);
        TextView tv_promotion_rule = (TextView) findViewById(R.id.tv_promotion_rule);
        TextView tv_sure_invite_code = (TextView) findViewById(R.id.tv_sure_invite_code);
        tv_sure_invite_code.setOnClickListener(this);
        withdraw_img_return.setOnClickListener(this);
        tv_promotion_rule.setOnClickListener(this);
        rl_user_promotion.setOnClickListener(this);
        iv_share_supplier.setOnClickListener(this);
        iv_share_user.setOnClickListener(this);
        iv_share_friend.setOnClickListener(this);
        getUserInviteReward();
    }

    /**
     * 获取邀请奖励
     */
    private void getUserInviteReward() {
        RequestParams param = new RequestParams();
        param.put("op_type", "4");
        HnHttpUtils.postRequest("/user/invite/userGetInviteRecord", param, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {

            }

            @Override
            public void hnErr(int errCode, String msg) {

            }
        });
    }

    @Override
    public void getInitData() {
        // The request is asynchronous, so mShareAction is created before any response can arrive.
        getPromotionPerson();
        mShareAction = new ShareAction(this);
    }

    private void getPromotionPerson() {
        RequestParams param = new RequestParams();
        HnHttpUtils.postRequest("/user/invite/extension", param, "会展中心", new HnResponseHandler<InviteCenterModel>(InviteCenterModel.class) {
            @Override
            public void hnSuccess(String response) {
                // Only c == 0 updates the screen; any other code in a successful response is
                // ignored without a message.
                if (model.getC() == 0) {
                    inviteCode = model.getD().getUser_invite_code();
                    inviteUserUrl = model.getD().getUrl();
                    inviteSupplierUrl = model.getD().getSupplier_url();
                    invitePartnerUrl = model.getD().getPartner_url();
                    tv_invite_number.setText(model.getD().getUser_invite_code());
                    // Null or empty invite list: the row that opens PromotionPersonActivity is
                    // made unclickable, the strip is hidden and a placeholder text is shown. The
                    // old list contents are not cleared here.
                    if (model.getD().getInvite_user() == null || model.getD().getInvite_user().size() == 0) {
                        rl_user_promotion.setClickable(false);
                        mRecyclerView.setVisibility(View.GONE);
                        tv_not_invite_person.setVisibility(View.VISIBLE);
                        tv_not_invite_person.setText("您当前还没有邀请任何人，快去邀请得收益吧~");
                    } else {
                        tv_not_invite_person.setVisibility(View.GONE);
                        // Clickability is set back to true because an earlier reload with no
                        // invitees may have disabled it.
                        rl_user_promotion.setClickable(true);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // Cleared before adding so that a reload replaces the entries instead of
                        // appending duplicates.
                        promotionCenterBeanList.clear();
                        promotionCenterBeanList.addAll(model.getD().getInvite_user());
                        // Reversed after copying so that the reverse layout from onCreateNew shows
                        // the server order from left to right.
                        Collections.reverse(promotionCenterBeanList);
                        adapter.notifyDataSetChanged();
                    }

                    // A non-null inviter means a code is already bound: the entry views are hidden
                    // and the inviter's nickname and avatar are shown instead.
                    if (model.getD().getInvite() != null) {
                        ll_invite_my.setVisibility(View.GONE);
                        tv_promotion_invite_code.setVisibility(View.GONE);
                        iv_invite_photo.setVisibility(View.VISIBLE);
                        tv_own_name.setText(model.getD().getInvite().getUser_nickname());
                        iv_invite_photo.setImageURI(model.getD().getInvite().getUser_avatar());
                        tv_code_input.setVisibility(View.GONE);
                    } else {
                        // This branch only shows the entry box; it does not reset the other
                        // inviter views.
                        tv_promotion_invite_code.setVisibility(View.VISIBLE);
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
    public void onClick(View view) {
        // One listener serves every clickable view wired in onCreateNew.
        switch (view.getId()) {
            case R.id.withdraw_img_return:
                finish();
                break;
            case R.id.tv_promotion_rule:
                // Opens NewsUserReadingActivity with type set to promotionRule.
                Intent intent = new Intent();
                intent.putExtra("type", "promotionRule");
                intent.setClass(this, NewsUserReadingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_user_promotion:
                // Reachable only while rl_user_promotion is clickable, meaning the last load
                // returned at least one invitee.
                startActivity(new Intent(this, PromotionPersonActivity.class));
                break;
            case R.id.iv_share_supplier:
                // Each share button builds a new dialog with the same code but its own URL and
                // type tag ("supplier", "user" or "partner"), replacing the dialog field.
                dialog = NewSharePromotionDialog.newInstance(inviteCode, inviteSupplierUrl, "supplier");
                dialog.show(this.getSupportFragmentManager(), "推广分享");
                break;
            case R.id.iv_share_user:
                getUserInviteReward();
                dialog = NewSharePromotionDialog.newInstance(inviteCode, inviteUserUrl, "user");
                dialog.show(this.getSupportFragmentManager(), "推广分享");
                break;
            case R.id.iv_share_friend:
                dialog = NewSharePromotionDialog.newInstance(inviteCode, invitePartnerUrl, "partner");
                dialog.show(this.getSupportFragmentManager(), "推广分享");
                break;
            case R.id.tv_sure_invite_code:
                // This local holds the typed code; the field inviteCode, the user's own code, is
                // not changed.
                String inviteCode = tv_promotion_invite_code.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so a code made only of
                // spaces is still sent.
                if (TextUtils.isEmpty(inviteCode)) {
                    HnToastUtils.showToastShort("请输入邀请码");
                } else {
                    RequestParams params = new RequestParams();
                    params.put("invite_code", inviteCode);
                    HnHttpUtils.postRequest("/user/invite/add", params, TAG, new HnResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            // After a successful bind the data is reloaded, which hides the entry
                            // box and shows the inviter's profile.
                            if (model.getC() == 0) {
                                getPromotionPerson();
                            }
                        }

                        @Override
                        public void hnErr(int errCode, String msg) {
                            HnToastUtils.showToastShort(msg);
                        }
                    });
                }
                break;
        }

    }

    @Override
    public void setSharePromotionInvite(Bitmap bitmap, String type, Bitmap thumbBitmap) {
        // Maps the dialog's type string to a platform. The two WeChat targets get a thumbnail, and
        // an unknown type shares nothing.
        switch (type) {
            case "qq":
                shareInvite(SHARE_MEDIA.QQ, bitmap, false, thumbBitmap);
                break;
            case "wx":
                shareInvite(SHARE_MEDIA.WEIXIN, bitmap, true, thumbBitmap);
                break;
            case "wb":
                shareInvite(SHARE_MEDIA.SINA, bitmap, false, thumbBitmap);
                break;
            case "friend":
                shareInvite(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap, true, thumbBitmap);
                break;
        }
    }


    /**
     * Both branches build the main image the same way; only WeChat targets (isWx true) also attach
     * thumbBitmap as the thumbnail.
     */
    private void shareInvite(SHARE_MEDIA platform, Bitmap bitmap, boolean isWx, Bitmap thumbBitmap) {
        UMImage umImage;
        if (isWx) {
            umImage = new UMImage(HnUiUtils.getContext(), bitmap);
            UMImage thumb = new UMImage(this, thumbBitmap);
            umImage.setThumb(thumb);
        } else {
            umImage = new UMImage(HnUiUtils.getContext(), bitmap);
        }
        // Media, platform and callback are set on the shared ShareAction before share(), which
        // throws if getInitData has not yet created it.
        mShareAction.withMedia(umImage);
        mShareAction.setPlatform(platform).setCallback(mUMShareListener).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the social SDK can finish share flows that
        // return through onActivityResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteCodeEvent event) {
        getPromotionPerson();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
