/*
 * Shows the account management screen as a fragment on the host's back stack: a title bar with a
 * back control and four tappable entries. initViews finds each view in mLayout and makes back pop
 * the back stack. Each entry logs its own tracking event and then swaps in a new ThirdFragment,
 * ConfirmAccountFragment, ChangeFragment or BindFragment via replaceFragment. localization runs
 * last and only relabels the entries, depending on locale.
 */
package com.talnora.tc.modules.manage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.tc.R;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.modules.bind.BindFragment;
import com.talnora.tc.modules.change.ChangeFragment;
import com.talnora.tc.modules.retrievepass.ConfirmAccountFragment;
import com.talnora.tc.modules.third.ThirdFragment;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.util.TrackUtil;

/**
 * 账号管理界面
 */
public class ManageFragment extends BaseFragment {

    /**
     * Returned by getFlag as this screen's identifier.
     */
    public static final String FLAG = "Flag_Management";

    @Override
    public String getFlag() {
        return FLAG;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.e_twui4_fragment_manage;
    }

    @Override
    protected void initViews() {
        RelativeLayout titleLayout = (RelativeLayout) mLayout.findViewById(R.id.management_title);

        View back = titleLayout.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the screen beneath this one on the fragment back stack.
                getFragmentManager().popBackStack();
            }
        });

        TextView title = (TextView) titleLayout.findViewById(R.id.title);
        title.setText(getString("e_twui4_account_manage"));

        // Each entry handler logs a distinct tracking event name first and then replaces this
        // fragment with a fresh instance of its target.
        mLayout.findViewById(R.id.management_third).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.eventLog(getContext(),"loginInAccountBind");
                replaceFragment(new ThirdFragment());
            }
        });

        mLayout.findViewById(R.id.retrieve_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.eventLog(getContext(),"loginInForgetPwd");
                replaceFragment(new ConfirmAccountFragment());
            }
        });
        mLayout.findViewById(R.id.change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.eventLog(getContext(),"loginInPwdEdit");
                replaceFragment(new ChangeFragment());
            }
        });
        mLayout.findViewById(R.id.management_phone_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtil.eventLog(getContext(),"loginInPhoneBind");
                replaceFragment(new BindFragment());
            }
        });

        // Runs after the listeners are attached; it only changes text, so the order does not
        // affect click handling.
        localization();
    }

    private void localization() {

        // In traditional Chinese the layout's labels are kept; every other locale gets all four
        // labels replaced by strings looked up by name.
        if (! ResourceUtil.isTraditionalChinese(getContext())) {
            ((TextView) mLayout.findViewById(R.id.management_third)).setText(getString("e_twui4_third_bind"));

            ((TextView) mLayout.findViewById(R.id.retrieve_password)).setText(getString("e_twui4_forget_password"));

            ((TextView) mLayout.findViewById(R.id.change_password)).setText(getString("e_twui4_change_password"));

            ((TextView) mLayout.findViewById(R.id.management_phone_email)).setText(getString("e_twui4_phone_email_bind"));
        }
    }


    /**
     * Nothing is registered here because initViews attaches every click handler.
     */
    @Override
    protected void initListener() {
    }

}
