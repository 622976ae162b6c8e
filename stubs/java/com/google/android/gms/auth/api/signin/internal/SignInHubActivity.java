/*
 * Stand-in for Google Play services' sign-in screen: signs in the first Google account on the device
 * (AccountManager, type com.google) and hands it back as the activity result; none gives RESULT_CANCELED.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        if (accounts.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            String email = accounts[0].name;
            setResult(RESULT_OK, new Intent()
                    .putExtra("id", Long.toString(email.hashCode() & 0xffffffffL))
                    .putExtra("email", email)
                    .putExtra("displayName", email.contains("@") ? email.substring(0, email.indexOf('@')) : email));
        }
        finish();
    }
}
