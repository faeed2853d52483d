/*
 * Connects auth requests to JYSDK's sequence of init followed by login. onCreate forwards the
 * activity to the SDK and registers this object as its global listener. auth() then starts init,
 * and onResult reacts to each result code: init success starts login, and login success passes the
 * user info string to the inherited sendResult. The other codes, login failure included, are only
 * logged. onCreate has to come before auth(), because init and login both use the activity it
 * stores.
 */
package com.jy.sdk;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.synono.sdk.core.openapi.JYSDK;
import com.synono.sdk.core.openapi.base.open.bean.GlobalCode;
import com.synono.sdk.core.openapi.base.open.bean.GlobalError;
import com.synono.sdk.core.openapi.base.open.bean.UserInfo;
import com.synono.sdk.core.openapi.base.open.listener.GlobalListener;
import com.jy.sdk.base.BaseAuth;
import com.jy.sdk.base.IAuth;

public class JyAuth extends BaseAuth implements GlobalListener {

    private IAuth.IAuthResultData authResultData = new IAuth.IAuthResultData();
    private boolean loginInProgress = false;
    private boolean initStarted = false;
    private Activity activity=null;

    @Override
    public void onCreate(Activity act, Bundle bundle) {
        super.onCreate(act, bundle);

        JYSDK.getInstance().onCreate(act, bundle);
        // Registering here sends every SDK result into onResult below, including pay and logout
        // results as well as auth results.
        JYSDK.getInstance().setGlobalListener(this);
        activity=act;

    }

    @Override
    public void auth() {
        super.auth();
        initStarted = true;
        JYSDK.getInstance().init(activity);

    }

    @Override
    public void onResult(GlobalCode code, Object result, GlobalError error) {
        switch (code) {
            case CODE_OF_INIT_SUCCESS:
                Log.d(TAG, "初始化成功");
                // Login is started from init success, so a failed init never reaches login.
                JYSDK.getInstance().login(activity);



                break;
            case CODE_OF_INIT_FAILURE:
                // The failure cases read their code and message from error, so error must be
                // non-null on these paths.
                Log.e(TAG, String.format("初始化失败：code：%s | msg：%s", error.getErrorCode(), error.getErrorMsg()));

                break;
            case CODE_OF_LOGIN_SUCCESS:
                // The cast requires result to be a UserInfo for this code.
                UserInfo userInfo = (UserInfo) result;
                Log.d(TAG, String.format("登录成功, 登录返回数据：%s", userInfo.toString()));
                super.sendResult(true, userInfo.toString());

                break;
            case CODE_OF_LOGIN_FAILURE:

                Log.e(TAG, String.format("登录失败：code：%s | msg：%s", error.getErrorCode(), error.getErrorMsg()));


                break;
            case CODE_OF_LOGOUT_SUCCESS:

                Log.d(TAG, "注销成功");
                break;
            case CODE_OF_LOGOUT_FAILURE:

                Log.e(TAG, String.format("注销失败：code：%s | msg：%s", error.getErrorCode(), error.getErrorMsg()));
                break;
            case CODE_OF_PAY_SUCCESS:

                Log.d(TAG, "支付成功");
                
                break;
            case CODE_OF_PAY_FAILURE:
                
                Log.e(TAG, String.format("支付失败：code：%s | msg：%s", error.getErrorCode(), error.getErrorMsg()));
                
                break;
            case CODE_OF_PAY_CANCEL:
                
                Log.i(TAG, "支付取消");
                
                break;
        }
    }
}
