/*
 * Binds the search activity's view fields to views found by id under the given root, and clears
 * them again on unbind. The constructor fills each of the eight fields with
 * findRequiredViewAsType, which throws if an id is missing or has another type, so every field is
 * non-null once construction returns. unbind sets the same eight fields back to null and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.selvitec.live.newdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.view.HnEditText;
import com.selvitec.live.R;

public class SearchUserOrderActivity_ViewBinding<T extends SearchUserOrderActivity> implements Unbinder {
    /**
     * The activity whose fields are written. It becomes null after unbind and serves as the
     * already-unbound flag.
     */
    protected T target;

    @UiThread
    public SearchUserOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used in the error raised when the view is missing or of another
        // type.
        target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source,R.id.mRefresh,"field 'mSwipeRefresh'",PtrClassicFrameLayout.class);
        target.ll_search_goods = Utils.findRequiredViewAsType(source,R.id.ll_search_goods,"field 'll_search_goods'", LinearLayout.class);
        target.ll_show_search_history = Utils.findRequiredViewAsType(source,R.id.ll_show_search_history,"field 'll_show_search_history'",LinearLayout.class);
        target.fl_search_shop = Utils.findRequiredViewAsType(source,R.id.fl_search_shop,"field 'fl_search_shop'", FlexboxLayout.class);
        target.mTvSearch = Utils.findRequiredViewAsType(source,R.id.mTvSearch,"field 'mTvSearch'", TextView.class);
        target.mEdSearch = Utils.findRequiredViewAsType(source,R.id.mEdSearch,"field 'mEdSearch'",HnEditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Checked before any field is cleared, so a repeated unbind fails without touching the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHnLoadingLayout = null;
        target.mRecyclerView = null;
        target.mSwipeRefresh = null;
        target.ll_search_goods = null;
        target.ll_show_search_history = null;
        target.fl_search_shop = null;
        target.mTvSearch = null;
        target.mEdSearch = null;

        this.target = null;
    }
}
