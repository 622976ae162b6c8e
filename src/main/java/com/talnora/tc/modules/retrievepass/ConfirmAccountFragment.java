/*
 * Collects the account whose password is to be recovered and the channel to recover it through,
 * phone or email. Tapping next sends the trimmed account to the retrieval presenter. The
 * bind-state response arrives in handleBindState, which checks that the chosen channel is bound;
 * if it is, it opens RetrieveFragment with the account, channel type and bound phone or email in
 * its arguments. The next button is made unclickable whenever the account field is empty or blank.
 * The presenter gets this view in initViews and is detached in onDestroy.
 */
package com.talnora.tc.modules.retrievepass;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.tc.R;
import com.talnora.tc.managers.DataHelper;
import com.talnora.tc.modules.base.BaseFragment;
import com.talnora.tc.network.been.UserAuthMsgResponse;
import com.talnora.tc.util.ResourceUtil;
import com.talnora.tc.widget.ConfirmButton;

public class ConfirmAccountFragment extends BaseFragment implements RetrieveContract.View {

    public static final String FLAG = "Flag_RetrievePassword";


    /**
     * Presenter for the bind-state check; it holds this fragment as its view from initViews until
     * onDestroy.
     */
    private RetrievePassPresenter mRetrievePassPresenter = new RetrievePassPresenter();

    private EditText account;

    private RadioButton phone;
    private RadioButton email;
    private ConfirmButton next;

    @Override
    protected int getLayoutId() {
        return R.layout.e_twui4_fragment_confirm_account;
    }

    @Override
    protected void initViews() {
        mRetrievePassPresenter.attachView(this);
        RelativeLayout titleLayout = (RelativeLayout) mLayout.findViewById(R.id.retrieve_title);
        titleLayout.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        TextView title = (TextView) titleLayout.findViewById(R.id.title);
        title.setText(getString("e_twui4_forget_password"));

        //账号
        LinearLayout accountLayout = (LinearLayout) mLayout.findViewById(R.id.retrieve_account_layout);
        TextView accountHint = (TextView) accountLayout.findViewById(R.id.hint);
        accountHint.setText(getString("e_twui4_efun_account"));
        account = (EditText) accountLayout.findViewById(R.id.account);
        // The account passed in the arguments wins; only when it is missing or empty does the
        // stored account from DataHelper fill the field, and with neither the field stays empty.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(RetrieveFragment.BUNDLE_KEY_ACCOUNT))) {
            account.setText(getArguments().getString(RetrieveFragment.BUNDLE_KEY_ACCOUNT));
        } else if (!TextUtils.isEmpty(DataHelper.getAccount(getContext()))) {
            account.setText(DataHelper.getAccount(getContext()));
        }
        accountLayout.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field also disables next at once, the same rule the text watcher
                // keeps for typed edits.
                account.setText("");
                next.setClickable(false);
            }
        });
        phone = (RadioButton) mLayout.findViewById(R.id.retrieve_phone);
        // Phone is the channel chosen by default, so handleBindState checks the phone binding
        // unless the user picks email.
        phone.setChecked(true);
        email = (RadioButton) mLayout.findViewById(R.id.retrieve_email);

        next = (ConfirmButton) mLayout.findViewById(R.id.retrieve_next_step);

        localization();
    }



    /**
     * For any locale other than Traditional Chinese, replaces the label, the account hint and the
     * next-button text with string resources looked up by name; for Traditional Chinese the
     * layout's own texts stay.
     */
    private void localization() {
        boolean isZh = ResourceUtil.isTraditionalChinese(getContext());
        if (!isZh) {
            ((TextView) mLayout.findViewById(R.id.retrieve_label)).setText(getString("e_twui4_retrieve_label_a"));

            ((TextView) mLayout.findViewById(R.id.retrieve_account_layout).findViewById(R.id.account)).setHint(getString("e_twui4_account_hint"));
            ((ConfirmButton) mLayout.findViewById(R.id.retrieve_next_step)).setText(getString("e_twui4_retrieve_next"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher reacts only to edits, so the empty state is checked again here; a non-blank
        // field leaves the button as it is.
        if (TextUtils.isEmpty(account.getText().toString().trim())) {
            next.setClickable(false);
        }
    }

    @Override
    protected void initListener() {

        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming first means a field of only spaces, e.g. "   ", counts as empty and
                // keeps next disabled.
                if (TextUtils.isEmpty(account.getText().toString().trim())) {
                    next.setClickable(false);
                } else {
                    next.setClickable(true);
                }
            }
        });


        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter checks the trimmed account; handleBindState later puts the same
                // trimmed text into the bundle.
                mRetrievePassPresenter.checkBindState(account.getText().toString().trim());
            }
        });


    }

    @Override
    public void toastVerificationCode() {
    }

    @Override
    public void changeSucceed(String account, String password) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRetrievePassPresenter.detachView();
    }

    @Override
    public void handleBindState(UserAuthMsgResponse response) {

        // The bundle always carries the account; type and content are added only when the chosen
        // channel is bound, otherwise a toast is shown and the page stays.
        Bundle bundle = new Bundle();
        bundle.putString(RetrieveFragment.BUNDLE_KEY_ACCOUNT, account.getText().toString().trim());
        if (phone.isChecked()){
            if (!TextUtils.isEmpty(response.getPhone())) {//已绑定手机
                // Type "1" marks phone, and the content is the bound number that RetrieveFragment
                // masks in its code-sent notice.
                bundle.putString(RetrieveFragment.BUNDLE_KEY_TYPE, RetrieveFragment.BUNDLE_VALUE_PHONE);
                bundle.putString(RetrieveFragment.BUNDLE_KEY_CONTENT, response.getPhone());
                nextStep(bundle);
            }else {
                toast(getString("e_twui4_t_phone_not_band"));
            }
        }else if (email.isChecked()){
            if (!TextUtils.isEmpty(response.getEmail())) {//已绑定邮箱
                bundle.putString(RetrieveFragment.BUNDLE_KEY_TYPE, RetrieveFragment.BUNDLE_VALUE_EMAIL);
                bundle.putString(RetrieveFragment.BUNDLE_KEY_CONTENT, response.getEmail());
                nextStep(bundle);
            }else {
                toast(getString("e_twui4_t_email_not_band"));
            }
        }


    }

    /**
     * Opens RetrieveFragment with the bundle as its arguments, which that fragment reads in
     * onCreate.
     */
    private void nextStep(Bundle bundle) {
        RetrieveFragment retrievePasswordFragment = new RetrieveFragment();
        retrievePasswordFragment.setArguments(bundle);
        replaceFragment(retrievePasswordFragment);
    }

    @Override
    public String getFlag() {
        return FLAG;
    }
}
