/*
 * Maps named statistics events onto JYSDK log calls, using the activity stored by onCreate.
 */
package com.jy.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.synono.sdk.core.openapi.JYSDK;
import com.jy.sdk.base.BaseStatistics;

public class JyStatistics extends BaseStatistics {
    private Activity activity=null;
    @Override
    public void sendEvent(String event, String[] param) {
        super.sendEvent(event, param);

        // param is read by position: stageBegin needs param[0] as the stage, stageEnd needs
        // param[0] and param[1], and a shorter array throws. Any other name is logged as a custom
        // event, and its param array is dropped.
        if (event.equals("start")) {
            // 上报加载开始
            JYSDK.getInstance().sendLoadingStartLog(activity);
        } else if (event.equals("end")) {
            // 上报加载结束
            JYSDK.getInstance().sendLoadingEndLog(activity);
        } else if (event.equals("stageBegin")) {
            // 上报关卡开始
            JYSDK.getInstance().sendStageStartLog(activity,param[0]);
        } else if (event.equals("stageEnd")) {
            // 上报关卡结束，"1" 表示通过
            boolean isPass = param[1].equals("1");
            // For param {"3", "0"}, stage 3 is logged as not passed; any value other than "1"
            // counts as not passed.
            JYSDK.getInstance().sendStageEndLog(activity, param[0], isPass);
        } else {
            // 上报自定义事件
            JYSDK.getInstance().sendEventLog(activity, event, null);
        }
        


    }


    @Override
    public void onCreate(Activity act, Bundle bundle) {
        super.onCreate(act, bundle);
        this.activity=act;
        
    }
}
