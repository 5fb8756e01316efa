/*
 * Starts BeautyOrderListActivity for a result by naming it as a class inside the caller's own
 * package, and offers an inject hook that acts only when handed that activity.
 */
package com.selvotec.android.beauty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public  final class BeautyOrderListActivity$$Router {
  public static void start(Activity activity, int requestCode, String url){
    Intent intent = new Intent();
    Uri.parse(url);
    
    intent.setClassName(activity.getPackageName(), "com.selvotec.android.beauty.BeautyOrderListActivity");
    
    activity.startActivityForResult(intent, requestCode);
  }
  
  public static void inject(Object subject){
    if(subject instanceof BeautyOrderListActivity){
      BeautyOrderListActivity realSubject = (BeautyOrderListActivity) subject;
      
      realSubject.getIntent();
    }
    
  }
}
