/*
 * Puts seven views of HnAuthStateActivity's inflated layout into its fields and sets click
 * listeners on two of them, mIvBack and tv_reauth. Both listeners pass the tapped view to
 * target.onClick, which can tell them apart by id. A view that is both a field and a click target
 * is looked up once, cast to its field type, and then given its listener. unbind nulls all seven
 * fields and detaches both listeners, and it throws if called a second time.
 */
package com.selvitec.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.selvitec.live.R;

public class HnAuthStateActivity_ViewBinding<T extends HnAuthStateActivity> implements Unbinder
{
    protected T target;

    private View view2131297303;

    private View view2131298430;

    @UiThread
    public HnAuthStateActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
        target.mIvState2 = Utils.findRequiredViewAsType(source, R.id.mIvState2, "field 'mIvState2'", ImageView.class);
        View view;
        // The description names both the field and the method, so an error about a missing id
        // points to both of them.
        view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onClick'");
        // castView checks the type of the view already found, and it fails with an error naming
        // the field if the view is not an ImageView.
        target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
        // The raw view is kept separately because unbind needs it to detach the listener after the
        // field has been nulled.
        view2131297303 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.mTvState, "field 'mTvState'", TextView.class);
        // Handled the same way as mIvBack: one lookup serves both the mTvReauth field and the
        // onClick listener.
        view = Utils.findRequiredView(source, R.id.tv_reauth, "field 'mTvReauth' and method 'onClick'");
        target.mTvReauth = Utils.castView(view, R.id.tv_reauth, "field 'mTvReauth'", TextView.class);
        view2131298430 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // Each lookup stands on its own, so binding the loading layout last does not depend on the
        // lookups before it.
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // Reading target and then clearing it makes a second unbind throw, so the binding can be
        // used only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvState = null;
        target.mIvState2 = null;
        target.mIvBack = null;
        target.mTvDetail = null;
        target.mTvState = null;
        target.mTvReauth = null;
        target.mLoading = null;

        // Detaching both listeners stops these views from holding the activity after unbind.
        view2131297303.setOnClickListener(null);
        view2131297303 = null;
        view2131298430.setOnClickListener(null);
        view2131298430 = null;
    }
}
