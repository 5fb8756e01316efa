/*
 * Shows a drop-down popup list of CasesDiscussPopupWindowEntity rows anchored to a view, and
 * reports the tag of the picked row to a PopListOnItemClickListener. setList fills an internal
 * list that the adapter shares. showAsDropDown builds the popup on first use and reuses it after
 * that. onItemClick dismisses the popup and clears pop, so the next show builds a fresh view,
 * adapter and window from the current list.
 */
package com.selvotec.android.prehospital.drgroupnew.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.CaseDiscussPopupWindonAdapter;
import com.selvotec.android.prehospital.drgroupnew.onlinepatientcase.CasesDiscussPopupWindowEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:病例讨论和组内互动的弹出框
 */
public class CasesDiscussPopUpWindow implements AdapterView.OnItemClickListener {
	/**
	 * This is the window's own copy of the rows. setList replaces its contents in place, so an
	 * existing adapter, which holds this same list, sees the change.
	 */
	private List<CasesDiscussPopupWindowEntity> list;
	private ListView listview;
	public Context context;
	public PopupWindow pop;
	/**
	 * Drawable resource id set as the list view's background each time the popup is built.
	 */
	private int id;
	public CaseDiscussPopupWindonAdapter caseDiscussPopupWindonAdapter;
	public PopListOnItemClickListener popListOnItemClickListener;
	
	public CasesDiscussPopUpWindow(Context context , int id) {
		this.context = context;
		list = new ArrayList<>();
		this.id = id;
	}
	public void setList(List<CasesDiscussPopupWindowEntity> list_new) {
		list.clear();
		list.addAll(list_new);
		// Before the first show there is no adapter yet, and the list is read when the adapter is
		// created.
		if(caseDiscussPopupWindonAdapter != null) {
			caseDiscussPopupWindonAdapter.notifyDataSetChanged();
		}
	}
	public void setOnItemClickListener(PopListOnItemClickListener popListOnItemClickListener){
		this.popListOnItemClickListener = popListOnItemClickListener;
	}
	private boolean showPopupwindon() {
		boolean result = false;
		if (list != null) {
			View view = View.inflate(context, R.layout.pre_discuss_popupwindow, null);
			
			listview = (ListView) view.findViewById(R.id.lv_poplist);
			listview.setBackgroundResource(id);
			listview.setDividerHeight(0);
			caseDiscussPopupWindonAdapter = new CaseDiscussPopupWindonAdapter(context, list);
			listview.setAdapter(caseDiscussPopupWindonAdapter);
			listview.setOnItemClickListener(this);
			// -2 is WRAP_CONTENT for both width and height, so the window takes the size of the
			// inflated layout.
			pop = new PopupWindow(view, -2, -2);
			// A background plus focusable lets the window take focus, so it gets key presses and
			// touches outside itself.
			pop.setBackgroundDrawable(new BitmapDrawable()); 
			pop.setFocusable(true);
			result = true;
		} else {
			UtilLog.i("= =PatientDetailPopupWindow List is null");
		}
		return result;
	}
	
	/**
	 * 开启弹出框
	 */
	public void showAsDropDown(View v, int x , int y) {
		// pop is null before the first show and after an item click. A popup closed any other way
		// keeps its window and is shown again as it is.
		if(pop == null) {
			if (showPopupwindon()) {
				pop.showAsDropDown(v , x , y);
			}
		} else {
			pop.showAsDropDown(v , x , y);
		}
	}

	public static interface PopListOnItemClickListener{
		void popListOnItemClick(int tag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id ) {
		List<Object> params = new ArrayList<>();
		params.add(parent);
		params.add(view);
		params.add(Integer.valueOf(position));
		params.add(Long.valueOf(id));
		MobileDispatcher.monitorListener(params, "com/selvotec/android/prehospital/drgroupnew/utils/CasesDiscussPopUpWindow",
				"onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
		if(popListOnItemClickListener != null) {
			// Reads the row's text and tag from the view's tag, which must be a
			// CaseDiscussPopupWindonAdapter.Holder. The listener gets that tag, not the position.
			String item_name = ((CaseDiscussPopupWindonAdapter.Holder)view.getTag()).item_name.getText().toString();
			int tag = ((CaseDiscussPopupWindonAdapter.Holder)view.getTag()).tag;
			UtilLog.i("= =Onitemclick name===" + item_name);
			UtilLog.i("= =OnItemClick tag===" + tag);
			popListOnItemClickListener.popListOnItemClick(tag);
		}
		// Clearing pop after dismiss makes the next showAsDropDown rebuild the popup.
		pop.dismiss();
		pop = null;
	
	}

}
