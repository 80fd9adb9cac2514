/*
 * Base activity that builds every screen from one shared layout: a title bar above a content
 * container into which the subclass layout is inflated. It registers itself with HnAppManager on
 * create and removes itself on destroy. The helpers drive the title bar and a shared progress
 * dialog. showDoing and done pair up on that dialog, and onDestroy also dismisses it and releases
 * the view bindings.
 */
package com.hn.library.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.manager.HnAppManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * desc：页面基类。getContentViewId() 的布局放在标题栏下方并由 ButterKnife 绑定，
 * 然后依次调用 onCreateNew(savedInstanceState) 与 getInitData()。
 * 标题栏默认显示、不带返回键；返回键点击等同按下返回。
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Simple class name of the concrete subclass, handy as a log tag.
     */
    protected String TAG = getClass().getSimpleName();
    protected BaseActivity mActivity;
    /** 标题栏返回键 */
    protected ImageView mBack;
    /** 标题栏右侧文字，默认隐藏 */
    protected TextView mSubtitle;
    private View mTitleBar;
    private TextView mTvTitle;
    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;

    public abstract int getContentViewId();

    public abstract void onCreateNew(Bundle savedInstanceState);

    public abstract void getInitData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Registered before any subclass code runs, so HnAppManager can finish this screen even
        // while it is still initialising.
        HnAppManager.getInstance().addActivity(this);
        setContentView(R.layout.hn_base_activity);
        mTitleBar = findViewById(R.id.hn_base_title_bar);
        mTvTitle = (TextView) findViewById(R.id.hn_base_title);
        mSubtitle = (TextView) findViewById(R.id.hn_base_subtitle);
        mBack = (ImageView) findViewById(R.id.hn_base_back);
        // The back icon starts out in the title text color; the setShowBack... helpers later
        // re-tint it.
        tintBack(R.color.hn_base_title_text);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A layout id of 0 leaves the content container empty, for subclasses that build their
        // content themselves.
        if (getContentViewId() != 0) {
            getLayoutInflater().inflate(getContentViewId(), (ViewGroup) findViewById(R.id.hn_base_content), true);
        }
        // Binding runs after the subclass layout is inflated, so ButterKnife finds its views too.
        mUnbinder = ButterKnife.bind(this);
        // The subclass sets up its views in onCreateNew before getInitData starts loading data.
        onCreateNew(savedInstanceState);
        getInitData();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // setTitle can run before onCreate has looked up the title view; until then only the
        // window title changes.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setShowTitleBar(boolean show) {
        mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowBack(boolean show) {
        mBack.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** 显示蓝色返回键 */
    public void setShowBackBule() {
        showBack(R.color.hn_base_back_blue);
    }

    /** 显示橙色返回键 */
    public void setShowBackOrange() {
        showBack(R.color.hn_base_back_orange);
    }

    /** 显示灰色返回键 */
    public void setShowBackGray() {
        showBack(R.color.hn_base_back_gray);
    }

    public void setShowSubTitle(boolean show) {
        mSubtitle.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setSubTitle(String subTitle) {
        mSubtitle.setText(subTitle);
    }

    /** 标题字号，单位 sp */
    public void setTitleTextSize(int size) {
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleTextColor(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setToolbarBackgroud(int resId) {
        mTitleBar.setBackgroundResource(resId);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 显示进行中的对话框（不可点外部关闭），由 done() 关闭；cancelListener 为 null 时不能取消
     */
    public void showDoing(String msg, DialogInterface.OnCancelListener cancelListener) {
        // Showing a dialog on a finishing activity can fail, so the call is skipped.
        if (isFinishing()) {
            return;
        }
        // One dialog is reused across calls; each call only replaces its message and cancel
        // behaviour.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(msg);
        // With a null listener the back key cannot dismiss the dialog, so only done() closes it.
        mProgressDialog.setCancelable(cancelListener != null);
        mProgressDialog.setOnCancelListener(cancelListener);
        mProgressDialog.show();
    }

    public void done() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 切换加载布局的状态（0 内容、1 空、2 出错、3 无网络、4 加载中）
     */
    public void setLoadViewState(int state, HnLoadingLayout loadingLayout) {
        // A null layout is ignored, so screens without a loading layout can call this safely.
        if (loadingLayout != null) {
            loadingLayout.setStatus(state);
        }
    }

    private void showBack(int colorRes) {
        mBack.setVisibility(View.VISIBLE);
        tintBack(colorRes);
    }

    private void tintBack(int colorRes) {
        // Tints the icon via a color filter, so one image serves every back-button color.
        mBack.setColorFilter(ContextCompat.getColor(this, colorRes));
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, so it does not outlive the
        // activity.
        done();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        HnAppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
