package com.talnora.example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunFBUploadDataEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;

/**
 * An example game: its Application and main Activity hand the SDK its start and every lifecycle call.
 */
public class ExampleGameActivity extends Activity {

    /** The game's Application. */
    public static class Game extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            // Handed the application context at Application start, before any Activity exists.
            EfunSDK.getInstance().onApplicationCreate(getApplicationContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init is called before the lifecycle onCreate is handed on.
        EfunSDK.getInstance().init(this);
        EfunSDK.getInstance().onCreate(this, savedInstanceState);
    }

    /** What the SDK handed back from the last login: code 1000 with the player, or 1101 when cancelled. */
    public LoginParameters loginResult;

    /** The player starts: the SDK opens its login pages and hands the player back. */
    public void login() {
        EfunSDK.getInstance().efunLogin(this, new EfunLoginEntity(new OnEfunLoginListener() {
            @Override
            public void onFinishLoginProcess(LoginParameters parameters) {
                // Runs each time a login finishes, so this holds only the latest result.
                loginResult = parameters;
            }
        }));
    }

    /** A role is in the game: report its level and fighting power to the ranking. */
    public void enterGame(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel, String fighting) {
        // Arguments follow the entity's order. Level and fighting power are passed as strings.
        EfunSDK.getInstance().efunUploadFBData(this,
                new EfunFBUploadDataEntity(userId, serverCode, serverName, roleId, roleName, roleLevel, fighting));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EfunSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EfunSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EfunSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EfunSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EfunSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        // The SDK gets onDestroy before super.onDestroy, the reverse of the other callbacks, which
        // are handed on after super.
        EfunSDK.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EfunSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed on unfiltered, with its request code.
        EfunSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
