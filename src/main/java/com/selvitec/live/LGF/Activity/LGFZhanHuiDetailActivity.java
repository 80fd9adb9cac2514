/*
 * Shows an exhibition or launch-event detail page for the partner_id, title and type passed in the
 * intent. getInitData sets the title and calls loadData, which fills the text views, the video
 * cover and a column of images, and stores the video fields that playCompanyVideo forwards to the
 * player. The share button fetches a popup list and opens a share dialog built from its first
 * entry. Through SharePromotionInviteListener, setSharePromotionInvite maps a platform key to a
 * share target and shareInvite sends the images with mShareAction, reporting through
 * mUMShareListener. An application form overlay is opened by exhibitors_add and validated and
 * submitted by que_ren, and the coupon button opens LGFYHJActivity for the same partner.
 */
package com.selvitec.live.LGF.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.LGF.Fragment.LGFSharePromotionDialog;
import com.selvitec.live.LGF.Model.LGFMHSHModel;
import com.selvitec.live.LGF.Model.LGFZhanHuiDetailModel;
import com.selvitec.live.Listener.SharePromotionInviteListener;
import com.selvitec.live.R;
import com.selvitec.live.newdata.CompanyVideoPlayActivity;
import com.live.shoplib.other.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class LGFZhanHuiDetailActivity extends BaseActivity implements SharePromotionInviteListener {
    @BindView(R.id.back)
    ImageView back;
    String partner_id;
    String title;
    /**
     * Intent extra; "1" selects the exhibition variant for sharing, any other value the
     * launch-event variant.
     */
    String type;
    @BindView(R.id.navi_title)
    TextView navi_title;
    @BindView(R.id.text_view1)
    TextView text_view1;
    @BindView(R.id.text_view2)
    TextView text_view2;
    @BindView(R.id.text_view3)
    TextView text_view3;
    @BindView(R.id.text_view4)
    TextView text_view4;
    @BindView(R.id.text_view5)
    TextView text_view5;
    @BindView(R.id.text_view6)
    TextView text_view6;
    @BindView(R.id.text_view11)
    EditText text_view11;
    @BindView(R.id.text_view22)
    EditText text_view22;
    @BindView(R.id.text_view33)
    EditText text_view33;
    @BindView(R.id.text_view44)
    EditText text_view44;
    @BindView(R.id.text_view55)
    EditText text_view55;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.zhan_hui_sq)
    NestedScrollView zhan_hui_sq;
    @BindView(R.id.qu_xiao)
    TextView qu_xiao;
    @BindView(R.id.que_ren)
    TextView que_ren;
    @BindView(R.id.video_image)
    FrescoImageView video_image;
    @BindView(R.id.video_view)
    RelativeLayout video_view;
    @BindView(R.id.ling_juan)
    ImageView ling_juan;
    @BindView(R.id.exhibitors_add)
    TextView exhibitors_add;
    /**
     * Video fields stay null until the detail response arrives and are passed as-is to
     * CompanyVideoPlayActivity.
     */
    String video_url;
    String video_name;
    String video_cover;
    /**
     * Last share dialog opened, kept so mUMShareListener can dismiss it when sharing starts; null
     * until a popup list with items has arrived.
     */
    private LGFSharePromotionDialog dialog;
    private ShareAction mShareAction = null;

    @Override
    public int getContentViewId() {
        return R.layout.activity_zhan_hui_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Created once with this activity and reused for every share in shareInvite.
        mShareAction = new ShareAction(this);
        setShowTitleBar(false);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParam param = new RequestParam();
                // Type "1" asks for popup position "14" and any other type "16"; the same test
                // picks the "zhanhui" or "fabuhui" tag passed to the dialog.
                param.put("type", type.equals("1") ? "14" : "16");
                HnHttpUtils.getRequest("/popup/popupad/popupList", param, "美好生活",
                        new HnResponseHandler<LGFMHSHModel>(LGFMHSHModel.class) {
                            @Override
                            public void hnSuccess(String respose) {
                                List<LGFMHSHModel.DBean.MHSHModel> homeLevelBeanList = model.getD().getItems();
                                // With no popup entries nothing is shown and no message appears.
                                if (homeLevelBeanList == null || homeLevelBeanList.isEmpty()) {
                                    return;
                                }
                                // Only the first entry is used; the share link is its url with
                                // partner_id appended directly, e.g. a url ending "pid=" and
                                // partner "42" gives "...pid=42".
                                dialog = LGFSharePromotionDialog.newInstance(video_name, homeLevelBeanList.get(0).url+partner_id, homeLevelBeanList.get(0).bg_img, type.equals("1") ? "zhanhui" : "fabuhui");
                                dialog.show(getSupportFragmentManager(), "展会分享");

                            }

                            @Override
                            public void hnErr(int errCode, String msg) {
                                HnToastUtils.showToastShort(msg);
                            }
                        });
            }
        });
        qu_xiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the form overlay without clearing what was typed.
                zhan_hui_sq.setVisibility(View.GONE);
            }
        });
        que_ren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in screen order and only the first problem is reported; the
                // request is sent only when all five pass.
                if (TextUtils.isEmpty(text_view11.getText())) {
                    HnToastUtils.showToastShort("请输入企业名称");
                } else if (TextUtils.isEmpty(text_view22.getText())) {
                    HnToastUtils.showToastShort("请输入联系人姓名");
                } else if (TextUtils.isEmpty(text_view33.getText()) || !text_view33.getText().toString().matches("^1[3-9]\\d{9}$")) {
                    HnToastUtils.showToastShort("请输入正确的联系人电话");
                } else if (TextUtils.isEmpty(text_view44.getText())) {
                    HnToastUtils.showToastShort("请输入产品品牌");
                } else if (TextUtils.isEmpty(text_view55.getText())) {
                    HnToastUtils.showToastShort("请输入产品类型");
                } else {
                    RequestParam param1 = new RequestParam();
                    // Field-to-key mapping is not in id order: 22 is the name, 33 the phone, 44
                    // the brand and 55 the category.
                    param1.put("company_name", text_view11.getText().toString());
                    param1.put("phone", text_view33.getText().toString());
                    param1.put("name", text_view22.getText().toString());
                    param1.put("partnerid", partner_id);
                    param1.put("category", text_view55.getText().toString());
                    param1.put("brand", text_view44.getText().toString());
                    // Sent as a GET. On error the form stays open and the error message is shown.
                    HnHttpUtils.getRequest("/intentsupplier/Intentsupplier/create", param1, "展会申请",
                            new HnResponseHandler<LGFMHSHModel>(LGFMHSHModel.class) {
                                @Override
                                public void hnSuccess(String respose) {
                                    zhan_hui_sq.setVisibility(View.GONE);
                                    HnToastUtils.showToastShort("申请成功");
                                }

                                @Override
                                public void hnErr(int errCode, String msg) {
                                    HnToastUtils.showToastShort(msg);
                                }
                            });
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        video_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                playCompanyVideo();
            }
        });
        ling_juan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LGFZhanHuiDetailActivity.this, LGFYHJActivity.class);
                // The partner id goes out under the "id" extra, which LGFYHJActivity reads as its
                // partner id.
                intent.putExtra("id", partner_id);
                startActivity(intent);
            }
        });
        exhibitors_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhan_hui_sq.setVisibility(View.VISIBLE);
            }
        });
    }

    public void playCompanyVideo() {

        Intent intent = new Intent();
        intent.putExtra("video_url", video_url);
        intent.putExtra("video_cover", video_cover);
        intent.putExtra("video_name", video_name);
        intent.setClass(LGFZhanHuiDetailActivity.this, CompanyVideoPlayActivity.class);
        startActivity(intent);

    }

    @Override
    public void getInitData() {
        // All three extras are read here, after the click listeners that use partner_id and type
        // have been set in onCreateNew.
        partner_id = getIntent().getStringExtra("partner_id");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        navi_title.setText(title);
        loadData(partner_id);
    }

    private void loadData(String partner_id) {
        final RequestParam params = new RequestParam();
        params.put("partnerid", partner_id);
        HnHttpUtils.getRequest("https://api.liveshop.example/v3/partner/partner/partnerDetail", params, "首页展区详情", new HnResponseHandler<LGFZhanHuiDetailModel>(LGFZhanHuiDetailModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A response with no detail object leaves the page untouched.
                if (model.getD() != null) {
                    text_view1.setText(model.getD().intro);
                    text_view2.setText(model.getD().notice);
                    text_view3.setText(model.getD().table);
                    // Address parts are joined with no separators.
                    text_view4.setText(model.getD().province + model.getD().city + model.getD().area + model.getD().address);
                    // Only a phone gives "name/phone", only an invite phone gives
                    // "invite_name/invite_phone", and every other combination shows both pairs
                    // separated by a comma.
                    if (model.getD().phone != null && model.getD().invite_phone == null) {
                        text_view5.setText(model.getD().name + "/" + model.getD().phone);
                    } else if (model.getD().phone == null && model.getD().invite_phone != null) {
                        text_view5.setText(model.getD().invite_name + "/" + model.getD().invite_phone);
                    } else {
                        text_view5.setText(model.getD().name + "/" + model.getD().phone + "," + model.getD().invite_name + "/" + model.getD().invite_phone);
                    }

                    // Dates are shown only when both timestamps exist, formatted as "start-end" in
                    // yyyy/MM/dd.
                    if (model.getD().start_time != null && model.getD().end_time != null) {
                        text_view6.setText(HnDateUtils.stampToDate(model.getD().start_time, "yyyy/MM/dd") + "-" + HnDateUtils.stampToDate(model.getD().end_time, "yyyy/MM/dd"));
                    }
                    video_url = model.getD().video_url;
                    video_name = model.getD().title;
                    // The image field is a comma-separated list; its first entry becomes both the
                    // video cover and the cover sent to the player.
                    String[] img = model.getD().img.split(",");
                    if (img.length > 0) {
                        video_cover = img[0];
                        video_image.setImageURI(img[0]);
                    }
                    // Every image, the first included, is appended full width at 250dp high, so
                    // the cover also appears at the top of the column.
                    for (String imgurl : img) {
                        FrescoImageView image = new FrescoImageView(LGFZhanHuiDetailActivity.this);
                        image.setImageURI(imgurl);
                        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(LGFZhanHuiDetailActivity.this, 250));
                        linear.addView(image, lp1);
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
     * Dismisses the share dialog when sharing starts and reports success or failure by toast; a
     * cancel shows nothing.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            HnToastUtils.showToastShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            HnToastUtils.showToastShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void setSharePromotionInvite(Bitmap code, String type, Bitmap bitmap) {
        // Keys "qq", "wx", "wb" and "friend" each pick a target; only the two WeChat targets ask
        // for a thumbnail, and any other key shares nothing.
        switch (type) {
            case "qq":
                shareInvite(SHARE_MEDIA.QQ, code, false, bitmap);
                break;
            case "wx":
                shareInvite(SHARE_MEDIA.WEIXIN, code, true, bitmap);
                break;
            case "wb":
                shareInvite(SHARE_MEDIA.SINA, code, false, bitmap);
                break;
            case "friend":
                shareInvite(SHARE_MEDIA.WEIXIN_CIRCLE, code, true, bitmap);
                break;
        }
    }

    /**
     * The first bitmap is the shared image and the last is used only as its thumbnail when isWx is
     * true; otherwise thumb is ignored.
     */
    private void shareInvite(SHARE_MEDIA platform, Bitmap bitmap, boolean isWx, Bitmap thumb) {
        UMImage umImage;
        if (isWx) {
            umImage = new UMImage(HnUiUtils.getContext(), bitmap);
            UMImage umImageThumb = new UMImage(this, thumb);
            umImage.setThumb(umImageThumb);
        } else {
            umImage = new UMImage(HnUiUtils.getContext(), bitmap);
        }
        mShareAction.withMedia(umImage);
        mShareAction.setPlatform(platform).setCallback(mUMShareListener).share();
    }

}
