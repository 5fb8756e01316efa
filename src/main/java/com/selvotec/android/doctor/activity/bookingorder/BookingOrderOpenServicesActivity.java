/*
 * Shows a message in a WebView: onCreate sets up the view and posts bookingorder_getOpenServiceMsg
 * with the current user's id through the old API helper. onEntityCallback loads the response's
 * "msg" value as HTML. Tapped links are never loaded in place; for any non-empty url they open
 * BookingOrderOpenServicesRegisterActivity with state 1. An OK result from that screen closes this
 * one.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewUtil;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.EncodeParasUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookingOrderOpenServicesActivity extends ProfileLogicActivity {

     /**
      * The request code that ties the register screen's result back to onActivityResult.
      */
     private static final int REQUST_CODE_CASE=0xFF01;

     /**
      * Assigned only in onCreate when not finishing. onEntityCallback relies on it being set.
      */
     WebView view;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          if (!mIsFinishing) {
               setChildContentView(R.layout.activity_booking_order_open_services);
               view= (WebView) findViewById(R.id.webView1);
               // Registers the WebView with CWWebViewUtil under this class's path.
               CWWebViewUtil.addJavascriptInterface(view,"com/selvotec/android/doctor/activity/bookingorder/BookingOrderOpenServicesActivity");
               view.setWebViewClient(new CWWebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                         UtilLog.i(TAG, "click_URL:" + url);
                         if (url.equals("")) {
                              view.loadUrl(EncodeParasUtils.generateWebViewUrl(url));
                         }
                         else {
                              nextStep();
                         }
                         // Returning true stops the WebView from navigating by itself in both
                         // branches.
                         return true;
                    }
               });
               //获取内容
               requestBookingOrder();
          }
     }
     
     protected void requestBookingOrder(){
          // Pairs the request with an APIResponseForOld and this activity as the callback owner.
          // The result comes back through onEntityCallback.
          BaseAPIForOld<APIResponseForOld> api=new BaseAPIForOld<APIResponseForOld>(this, new APIRequest(), new APIResponseForOld());
          HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
     }

     @Override
     public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
          // Needs a "msg" key in the response, because toString on a missing value throws. The
          // HTML is loaded with no base URL before the base callback runs.
          view.loadDataWithBaseURL(null,entity.get("msg").toString(),"text/html","utf-8",null);
          super.onEntityCallback(actionName, errorCode, errMsg, entity);
     }

     @Override
     public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
          super.onEntityListCallback(actionName, errorCode, errMsg, entitys, page);
     }

     @Override
     protected String onInitTitle() {
          return "开通转诊服务";
     }

     private class APIRequest extends AbsAPIRequest{
          @Override
          public String getApi() {
               return "bookingorder_getOpenServiceMsg";
          }

          @Override
          public Map<String, String> getParams() {
               Map<String, String > map = new HashMap<>();
               // The user id is read each time the request builds its parameters.
               map.put("userId",String.valueOf(User.getInstance().getUserId()));
               return map;
          }
     }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // Only an OK result for this request code closes the page. A cancel leaves it open.
          if(requestCode==REQUST_CODE_CASE&&resultCode==Activity.RESULT_OK){
               finish();
          }
     }

     public void onClick(View view) {
          switch (view.getId()) {
               // The title back button simply finishes the activity.
               case R.id.outpatient_title_back:
                    finish();
                    break;
          }
     }

     private void nextStep() {
          Intent mIntent = new Intent(BookingOrderOpenServicesActivity.this, BookingOrderOpenServicesRegisterActivity.class);
          // The register screen receives state 1.
          mIntent.putExtra("state", 1);
          startActivityForResult(mIntent,REQUST_CODE_CASE);
     }
}
