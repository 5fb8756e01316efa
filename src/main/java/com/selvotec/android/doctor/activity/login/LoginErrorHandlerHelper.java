/*
 * Offers a static error handler whose body does nothing, plus a public dialog field.
 */
package com.selvotec.android.doctor.activity.login;

import com.selvotec.android.base.components.dialog.DialogOffLineNotification;

public class LoginErrorHandlerHelper {
	public static void errorHanlder(int error,String msg){
	}
	
	public DialogOffLineNotification mDialogOffLineNotification;
}
