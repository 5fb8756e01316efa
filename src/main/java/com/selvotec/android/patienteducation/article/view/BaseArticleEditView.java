/*
 * A base holder for editable article items: it keeps the item's root view and two optional
 * callbacks. It also offers one shared focus listener that forwards focus changes to the focus
 * callback.
 */
package com.selvotec.android.patienteducation.article.view;

import android.view.View;
import android.widget.EditText;

public class BaseArticleEditView {
	
	public interface onDeleteViewListener {
		public void onDelete(View view);
	}
	
	public interface onEditTextOnFocusedListener {
		public void onFocused(EditText editText);
	}
	
	protected onDeleteViewListener onDeleteViewListener;
	protected onEditTextOnFocusedListener onEditTextOnFocusedListener;
	protected View itemView;
	
	/**
	 * The view is cast to EditText, so this listener must only be attached to EditText views. The
	 * callback is read when the event fires, so it can be set after the listener is attached.
	 */
	protected View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		
		/** 
		 * 获取焦点时的EditText对象，用于其他计算
		 * 失去焦点时回调null
		 **/
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				if (onEditTextOnFocusedListener != null) {
					onEditTextOnFocusedListener.onFocused((EditText) v);
				}
			} else if (onEditTextOnFocusedListener != null) {
				onEditTextOnFocusedListener.onFocused(null);
			}
		}
	};
	
	//获取view
	public View getView() {
		return itemView;
	}
	
	public void setOnDeleteViewListener(onDeleteViewListener listener) {
		this.onDeleteViewListener = listener;
	}
	
	public void setOnEditTextOnFocusedListener(
            onEditTextOnFocusedListener listener) {
		this.onEditTextOnFocusedListener = listener;
	}
	

}
