/*
 * Module start-up hook called through AppInit. At application start it registers this module's
 * event handler on the shared CoreApi event controller.
 */
package com.jh.qgp.goods;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.jh.component.AppInit;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goods.secondskill.recevier.NotifyAlarmReceiver;

public class QGPGoodsAPP implements AppInit {

    @Override
    public void initApp(Application application,String str) {
        // Calling CoreApi.getInstance here also creates the singleton on first use, which queues
        // its background setting requests.
        CoreApi.getInstance().getEventControler().register(new QGPEventControler());
    }

    /**
     * 注册定时推送消息广播
     */
    private void initRegisterBroadCast(Context context) {
        NotifyAlarmReceiver notifyAlarmReceiver = new NotifyAlarmReceiver();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jh.qgp.notify");
        localBroadcastManager.registerReceiver(notifyAlarmReceiver, intentFilter);
    }

}
