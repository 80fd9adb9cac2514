/*
 * Hosts three certification forms (personal, business and company) in one container and switches
 * between them from a radio group. onCreateNew first recovers any fragments the fragment manager
 * restored under the tags "personal", "business" and "company". It then wires the radio listener
 * and checks a starting button, and that check calls selectFragment through the listener.
 * selectFragment hides every known fragment, then either shows the chosen one or creates it with
 * the isGiftsPay extra and adds it under its tag, so each form is built at most once per instance.
 * The activity registers with EventBus on create, unregisters on destroy, and finishes when a
 * FinishShopCertificationEvent arrives.
 */
package com.selvitec.live.newdata;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.selvitec.live.R;
import com.selvitec.live.eventbus.FinishShopCertificationEvent;
import com.selvitec.live.fragment.BusinessCertificationFragment;
import com.selvitec.live.fragment.CompanyCertificationFragment;
import com.selvitec.live.fragment.PersonalCertificationFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CertificationCenterActivity extends BaseActivity {

    /**
     * Cached fragments stay null until they are first selected or restored by tag, and
     * hideFragment skips any that are still null.
     */
    private CompanyCertificationFragment mCompanyCertificationFragment;
    private BusinessCertificationFragment mBusinessCertificationFragment;
    private PersonalCertificationFragment mPersonalCertificationFragment;
    /**
     * Intent extra passed into each fragment's newInstance. It must be read before any button is
     * checked, because checking a button creates a fragment.
     */
    private boolean isGiftsPay;

    @Override
    public int getContentViewId() {
        return R.layout.activity_certification_center;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        FragmentManager restoredFm = getSupportFragmentManager();
        // Looking fragments up by tag reuses the ones the framework recreated after a
        // configuration change. Without this the fields would be null, and selectFragment would
        // add a second copy on top of the restored one.
        mPersonalCertificationFragment = (PersonalCertificationFragment) restoredFm.findFragmentByTag("personal");
        mBusinessCertificationFragment = (BusinessCertificationFragment) restoredFm.findFragmentByTag("business");
        mCompanyCertificationFragment = (CompanyCertificationFragment) restoredFm.findFragmentByTag("company");
        setShowTitleBar(false);
        isGiftsPay = getIntent().getBooleanExtra("isGiftsPay",false);
        final boolean mustShopCertification = getIntent().getBooleanExtra("mustShopCertification", false);
        final boolean companyCertification = getIntent().getBooleanExtra("companyCertification",false);
        final RadioButton rb_person = findViewById(R.id.rb_person);
        final RadioButton rb_business = findViewById(R.id.rb_business);
        final RadioButton rb_company = findViewById(R.id.rb_company);
        RadioGroup rg_dl = findViewById(R.id.rg_shop);
        // Each branch highlights one button's background, resets the other two, and selects
        // fragment index 0, 1 or 2. Any id other than person or business falls to the company
        // branch.
        rg_dl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_person) {
                    rb_person.setBackground(getResources().getDrawable(R.drawable.rb_certification_user_select));
                    rb_business.setBackground(getResources().getDrawable(R.drawable.rb_certification_business_normal));
                    rb_company.setBackground(getResources().getDrawable(R.drawable.rb_certification_company_normal));
                    selectFragment(0);
                } else if (checkedId == R.id.rb_business) {
                    rb_person.setBackground(getResources().getDrawable(R.drawable.rb_certification_user_normal));
                    rb_business.setBackground(getResources().getDrawable(R.drawable.rb_certification_business_select));
                    rb_company.setBackground(getResources().getDrawable(R.drawable.rb_certification_company_normal));
                    selectFragment(1);
                } else {
                    rb_person.setBackground(getResources().getDrawable(R.drawable.rb_certification_user_normal));
                    rb_business.setBackground(getResources().getDrawable(R.drawable.rb_certification_business_normal));
                    rb_company.setBackground(getResources().getDrawable(R.drawable.rb_certification_company_select));
                    selectFragment(2);
                }
            }
        });
        // Checking a button here fires the listener above, which loads the first fragment.
        // mustShopCertification wins when both extras are true, and disabling the other buttons
        // locks the user to that one form.
        if (mustShopCertification) {
            rb_business.setChecked(true);
            rb_person.setEnabled(false);
            rb_company.setEnabled(false);
        }else if(companyCertification){
            rb_company.setChecked(true);
            rb_person.setEnabled(false);
            rb_business.setEnabled(false);
        } else {
            rb_person.setChecked(true);
        }
    }

    @Override
    public void getInitData() {

    }

    /**
     * Index 0, 1 and 2 map to personal, business and company. Any other index only hides all
     * fragments and commits.
     */
    private void selectFragment(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding everything first ensures that only the chosen fragment stays visible in the
        // shared container R.id.fl_certification.
        hideFragment(ft);
        if (i == 0) {
            if (mPersonalCertificationFragment == null) {
                mPersonalCertificationFragment = PersonalCertificationFragment.newInstance(isGiftsPay);
                ft.add(R.id.fl_certification, mPersonalCertificationFragment, "personal");
            } else {
                ft.show(mPersonalCertificationFragment);
            }
        } else if (i == 1) {
            if (mBusinessCertificationFragment == null) {
                mBusinessCertificationFragment = BusinessCertificationFragment.newInstance(isGiftsPay);
                ft.add(R.id.fl_certification, mBusinessCertificationFragment, "business");
            } else {
                ft.show(mBusinessCertificationFragment);
            }
        } else if (i == 2) {
            if (mCompanyCertificationFragment == null) {
                mCompanyCertificationFragment = CompanyCertificationFragment.newInstance(isGiftsPay);
                ft.add(R.id.fl_certification, mCompanyCertificationFragment, "company");
            } else {
                ft.show(mCompanyCertificationFragment);
            }
        }
        // commit is asynchronous, so the fragment appears when the manager runs its pending
        // transactions, not on this line.
        ft.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (mPersonalCertificationFragment != null) {
            transaction.hide(mPersonalCertificationFragment);
        }
        if (mBusinessCertificationFragment != null) {
            transaction.hide(mBusinessCertificationFragment);
        }
        if (mCompanyCertificationFragment != null) {
            transaction.hide(mCompanyCertificationFragment);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.mIvBack)
    public void toClick(View view) {
        finish();
    }
    /**
     * Delivery on the main thread lets finish() run on the UI thread. Any posted
     * FinishShopCertificationEvent closes this screen, whichever form is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishCertificationEvent(FinishShopCertificationEvent shopEvent){
        finish();
    }
}
