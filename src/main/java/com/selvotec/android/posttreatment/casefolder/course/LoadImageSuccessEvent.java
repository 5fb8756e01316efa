/*
 * Event class with no fields; only its type carries meaning when it is posted.
 */
package com.selvotec.android.posttreatment.casefolder.course;

//通知大图加载成功
public class LoadImageSuccessEvent {

	public LoadImageSuccessEvent() {
    }
}
