/*
 * Handles callbacks from the WeChat open SDK. onReq reacts to a message opened from WeChat: users
 * who are not logged in go to the splash screen, and logged-in users are routed to the message's
 * extInfo link or to the workspace tab. onResp intercepts one-time subscribe replies for scene
 * 1000, posts the openId to the server and finishes once the server answers. Every other response
 * is passed to the superclass.
 */
package com.selvotec.android.doctor.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.home.entity.MoudleMsgCallbackEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.start.SplashActivity;
import com.selvotec.libs.router.Router;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
  /**
   * This scene value is matched in onResp and also sent with the subscribe request, which ties the
   * reply to this flow.
   */
  public static final int MOUDLE_SCENE = 1000;

  @Override
  public void onReq(BaseReq req) {
    super.onReq(req);
    if (req != null && req instanceof ShowMessageFromWX.Req) {
      WXMediaMessage wxMsg = ((ShowMessageFromWX.Req) req).message;
      if (wxMsg != null) {
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
        if (obj != null) {
          String action = obj.extInfo;
          // A user id of 0 is treated as logged out. The extInfo link is then ignored and the
          // splash screen is opened instead.
          if (User.getInstance().getUserId() == 0) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
          } else {
            // When extInfo is missing or empty, the fallback route opens the home page on the
            // workspace tab.
            if (TextUtils.isEmpty(action)) {
              Router.go(this, -1, "hdf://doctorHome/homePage?tab=workspace");
            } else {
              Router.go(this, -1, action);
            }
          }
        }
      }
    }
  }

  @Override
  public void onResp(BaseResp resp) {
    if (resp != null && resp instanceof SubscribeMessage.Resp) {
      SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
      // A subscribe reply for any other scene falls through to super.onResp like any other
      // response.
      if (MOUDLE_SCENE == subscribeMsgResp.scene) {
        // Only a confirm with a non-empty openId triggers the server call; a cancel or a missing
        // openId closes the activity at once. The return keeps both cases from reaching the
        // superclass.
        if ("confirm".equals(subscribeMsgResp.action)
                && !TextUtils.isEmpty(subscribeMsgResp.openId)) {
          postMoudleMessage(subscribeMsgResp.openId);
        } else {
          finish();
        }
        return;
      }
    }
    super.onResp(resp);
  }

  private void postMoudleMessage(String openId) {
    BaseRequest.Builder builder = new BaseRequest.Builder();
    builder.api("doctorpatientsignin_onceSubscribeMsg");
    builder.put("openId", openId);
    builder.put("templateId", "YOUR_TEMPLATE_ID");
    builder.put("scene", String.valueOf(MOUDLE_SCENE));
    builder.put("appType", "hdfdoctorapp");
    builder.clazz(MoudleMsgCallbackEntity.class);
    builder.callback(new RequestCallback() {
      @Override
      public void onReceived(long id, BaseRequest request, ResponseEntity response) {
        // The activity stays open until this callback runs, then finishes without reading the
        // response.
        finish();
      }
    });
    builder.request();
  }
}
