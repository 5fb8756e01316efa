/*
 * Static helpers that show and hide the soft keyboard through InputMethodManager.
 * showSoftInputDelay posts showSoftInput on the field 300 ms later, and tochHideKeybord asks
 * isShouldHideSoftInput whether a touch landed outside the given EditText before hiding the
 * keyboard.
 */
package com.support.v7a.appcompat.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

/**
 * 软键盘工具
 */
public class KeyboardUtils {

	/**
	 * 隐藏软键盘
	 * @param acitivity
	 */
    public static void hideSoftInput(Activity acitivity){
    	InputMethodManager imm = (InputMethodManager)acitivity.getSystemService(Context.INPUT_METHOD_SERVICE);    
    	// Uses the decor view's window token, so the keyboard is hidden for the activity window
    	// whichever view holds focus; HIDE_NOT_ALWAYS leaves it up if it was forced open.
    	imm.hideSoftInputFromWindow(acitivity.getWindow().getDecorView().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
    }
    /**
     * 显示软键盘
     * @param acitivity
     * @param et
     */
    public static void showSoftInput(final Activity acitivity, final EditText et){
    	if(et != null){
    		// Focus is requested first so the keyboard attaches to this field.
    		et.requestFocus();
    		InputMethodManager imm = (InputMethodManager)et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);    
        	imm.showSoftInput(et, 0);
    	}
    }
    /**
     * 延迟显示软键盘
     * @param acitivity
     * @param et
     */
    public static void showSoftInputDelay(final Activity acitivity, final EditText et){
		// Unlike showSoftInput, et must not be null here, since postDelayed is called on it
		// directly.
		et.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The MobileDispatcher start and end calls bracket the runnable body.
				MobileDispatcher.CloudwiseThreadStart();
				showSoftInput(acitivity, et);	
				MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
			}
		}, 300);
    }
    /**
     * 点击键盘外面区域关闭键盘
     * @param view
     * @param ev
     * @param activity
     */
	public static void tochHideKeybord(View view, MotionEvent ev,Activity activity){
		  if (isShouldHideSoftInput(view, ev)) {  
		    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);  
		    // Hides only when the input method manager reports itself active.
		    if (imm.isActive()) {  
		    	UtilLog.v("dispatchTouchEvent： hide soft key");
		    	hideSoftInput(activity);  
		    }  
		   } 
	}
	/**
	 * whether the touch lies outside the given EditText
	 * @param v
	 * @param event
	 * @return
	 */
    private static boolean isShouldHideSoftInput(View v, MotionEvent event) {  
    	    boolean ret = false;
	        // A null view or one that is not an EditText gives false, so the keyboard stays up.
	        if (v != null && (v instanceof EditText)) {  
	            int[] leftTop = { 0, 0 };  
	            //获取输入框当前的location位置  
	            v.getLocationInWindow(leftTop);  
	            int left = leftTop[0];  
	            int top = leftTop[1];  
	            // Bounds are exclusive, so a touch exactly on an edge counts as outside; with left
	            // 10 and width 100, x 50 is inside and x 110 is outside.
	            if ((event.getX() > left && event.getY() > top  
	               && event.getX() < left + v.getWidth() && event.getY() < top  
	                    + v.getHeight()))  
	               ret =  false;
	            else
		           ret =  true;  
		    }
	        return ret;  
	}  

}
