/*
 * Handles broadcasts from the Getui push SDK by their integer action extra. For a payload action
 * it hands the payload text to PNSService, if push is enabled in the config preferences. For a
 * client-id action it stores the id and reports it to the server, or, when the ROM type is not
 * getui, logs it out and stops the push service. The context of the current broadcast is kept in
 * mContext so that the preference helpers can read the config file.
 */
package com.selvotec.android.doctor.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.activity.me.PushCid2Server;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.pns.PNSService;
import com.igexin.sdk.PushManager;

/**
 * 功能：个推 receiver
 */
public class GTBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive; the helpers below depend on it.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            UtilLog.d("GTBroadcastReceiver-------->", "onReceive() action=" + bundle.getInt("action"));
            switch (bundle.getInt("action")) {
            // Action 10001 is treated as a message payload.
            case 10001:
                if (isPush()) {
                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        boolean isApplyDoc = getApplyDoc();
                        // Payloads are dropped only when no user is logged in (id 0) and the apply
                        // flag is false.
                        if (!isApplyDoc && User.getInstance().getUserId() == 0) {
                            /***
                             * 未登录且 isApplyDoc 为 false 时忽略推送
                             */
                        } else {
                            // The bytes are decoded with the platform default charset.
                            String data = new String(payload);
                            UtilLog.e("GTBroadcastReceiver", "Got Payload:" + data);
                            Intent service = new Intent(context, PNSService.class);
                            service.putExtra("message", data);
                            service.putExtra("isDocApply", isApplyDoc);
                            context.startService(service);

                        }
                    }
                }
                break;
            case 10002:
                String cid = bundle.getString("clientid");
                if (cid != null) {
                    // A null cid is not stored but is still logged below.
                    write2Share(cid);
                }
                UtilLog.e("GTBroadcastReceiver", cid);
                break;
            default:
                break;
            }
        }

    }

    /***
     * 申请:true 已经申请:false
     */
    private boolean getApplyDoc() {
        SharedPreferences user = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The key is per user, for example applyDoc42 for user 42, and reads as true when it was
        // never written.
        return user.getBoolean("applyDoc"+User.getInstance().getUserId(), true);
    }

    private boolean isPush() {
        SharedPreferences user = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Push handling stays on unless msgconfig was saved as false.
        return user.getBoolean("msgconfig", true);
    }

    /**
     * 个推 cid 处理
     */
    private void write2Share(String cid) {
        if (SelvotecApplication.getRomType().equals("getui")) {
            SharedPreferences.Editor sp = mContext.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            sp.putString("cid", cid);
            sp.putString("sendOs", "getui");
            // commit writes synchronously, so cid and sendOs are saved before pushCid2Server runs.
            sp.commit();
            PushCid2Server.pushCid2Server(mContext);
        } else {
            PushCid2Server.logoutPush2Server(cid);
            PushManager.getInstance().stopService(mContext);
        }

    }
}
