package com.quanolix.moreapps;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.ShareDialog;
import com.quanolix.MyApplication;

import java.util.Collections;

/**
 * Logs in to Facebook and shares a message there. The login result reaches callbackManager
 * through the activity's onActivityResult.
 */
public class FacebookClass {

    public CallbackManager callbackManager;
    private final Activity mActivity;
    private final Context mContext;

    public FacebookClass(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Logs in with permission to publish, then shares message. Type 1, the only one, is a text post.
     */
    public void facebookLogin(final String message, int type) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                ShareDialog.show(mActivity, message);
            }

            @Override
            public void onCancel() {
                MyApplication.getInstance().displayToast(mContext, "Facebook login cancelled.", Toast.LENGTH_SHORT);
            }
        });
        LoginManager.getInstance().logInWithPublishPermissions(mActivity, Collections.singletonList("publish_actions"));
    }
}
