/*
 * Keeps the set of chosen time slots for one date and loads the available slots into a list. init
 * seeds the LinkedHashMap tm from the host activity's timeList, keyed by wareId, then requests the
 * slots for the activity's dateId; the response arrives in callbackBindData. addItemTime and
 * deleteItemTime change tm. addTimes and exitChoiseTime read tm back in insertion order: the first
 * returns the selection to the caller, the second decides whether leaving needs a confirmation.
 */
package com.selvotec.android.biz.vipConsultation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogHorizontalButton;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.biz.vipConsultation.adapter.VipChoiceDiaTimeChildItem;
import com.selvotec.android.biz.vipConsultation.api.ConsultationTimeListApi;
import com.selvotec.android.biz.vipConsultation.entity.VipDiaTimeInfo;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class ChoiceDiaTimeFragment extends AbsBaseListFragment {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected int getHeaderLayout() {
		return 0;
	}

	@Override
	protected int getFooterLayout() {
		return 0;
	}

	/**
	 * Raw map from wareId to ItemTime. Keys are cast to String when read back, and LinkedHashMap
	 * keeps the order in which slots were first added.
	 */
	public LinkedHashMap tm;

	@Override
	public void setFragmentType(int type) {

	}

	@Override
	protected void init(Bundle savedInstanceState) {
		ButterKnife.inject(this, getActivity());
		tm = new LinkedHashMap();
		// This is the activity's own list object, not a copy, and getAbsAdapterItem hands the same
		// object to the adapter item.
		itemTimeList = ((ChoiceDiaTimeActivity)getActivity()).timeList;
		if(itemTimeList != null && itemTimeList.size() > 0) {
			for(VipDiaTimeInfo.ItemTime item : itemTimeList) {
				addItemTime(item);
			}
		}
		initData();
	};

	@Override
	protected AbsAdapterItem getAbsAdapterItem() {
		return new VipChoiceDiaTimeChildItem(getActivity(), ChoiceDiaTimeFragment.this, itemTimeList);
	}

	@Override
	protected void init(Bundle savedInstanceState, View v) {
		((ListView)v).setDividerHeight(0);
		super.init(savedInstanceState, v);
	}

	private ArrayList<VipDiaTimeInfo.ItemTime> itemTimeList;

	public void callbackBindData(VipDiaTimeInfo info){
		// Null info, missing content or an empty timeList all map to the empty status FRAGMENT_STATUS_EMPTY;
		// otherwise FRAGMENT_STATUS_SUCCESS shows the data.
		if (info == null || info.content == null || info.content.timeList == null || info.content.timeList.size() < 1) {
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
		} else {
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			setData(info.content.timeList);
			updata();
		}
	}
	
	@Override
	protected void onRefresh() {
		initData();
	}
	
	private void initData(){
		// Offline: shows a toast and status FRAGMENT_STATUS_ERROR instead of issuing the request.
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			// FRAGMENT_STATUS_LOADING is set before the request is queued; the response is expected in
			// callbackBindData.
			setFragmentStatus(FRAGMENT_STATUS_LOADING);
			ConsultationTimeListApi.ChoiceDiaTimeRequestAPI request = new ConsultationTimeListApi.ChoiceDiaTimeRequestAPI(this, ((ChoiceDiaTimeActivity)getActivity()).dateId);
			HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
		}
	}


	public void addTimes() {
		if (!NetWorkUtil.isNetworkConnected()) {
			ToastUtil.longShowWithImage(getResources().getString(R.string.common_no_internet), R.drawable.common_attention);
		} else {
			ArrayList<VipDiaTimeInfo.ItemTime> timeList = new ArrayList<VipDiaTimeInfo.ItemTime>();
			Iterator it = tm.keySet().iterator();
			while (it.hasNext()) {
				String key = (String)it.next();
				VipDiaTimeInfo.ItemTime itemTime = (VipDiaTimeInfo.ItemTime)tm.get(key);
				timeList.add(itemTime);
			}
			// For example, with slots A then B selected the result list is [A, B]. With none
			// selected, a tip toast is shown and the screen stays open.
			if (timeList != null && timeList.size() > 0) {
				Intent intent = new Intent();
				intent.putExtra("timeList", timeList);
				// The caller that launched with request code 10 receives result code 11 together
				// with the "timeList" extra.
				getActivity().setResult(11, intent);
				getActivity().onBackPressed();
			} else {
				ToastUtil.longShow(getString(R.string.biz_vip_choice_time_setting_tip));
			}
		}
	}
	
	public void addItemTime(VipDiaTimeInfo.ItemTime itemTime) {
		// If a wareId is already present, its first ItemTime is kept and a second add with the
		// same wareId does nothing.
		if (!tm.containsKey(itemTime.wareId)) {
			tm.put(itemTime.wareId, itemTime);
		}
	}
	
	public void deleteItemTime(VipDiaTimeInfo.ItemTime itemTime) {
		// Removal goes by wareId alone, so any ItemTime with a matching wareId clears the entry; a
		// key that is not present is ignored.
		if (tm.containsKey(itemTime.wareId)) {
			tm.remove(itemTime.wareId);
		}
	}

	public void exitChoiseTime(){
		ArrayList<VipDiaTimeInfo.ItemTime> timeList = new ArrayList<VipDiaTimeInfo.ItemTime>();
		Iterator it = tm.keySet().iterator();
		while (it.hasNext()) {
			String key = (String)it.next();
			VipDiaTimeInfo.ItemTime itemTime = (VipDiaTimeInfo.ItemTime)tm.get(key);
			timeList.add(itemTime);
		}
		// tm is seeded from the times passed in at launch, so this dialog appears whenever the
		// caller supplied any times, even if nothing was changed. With an empty selection the
		// activity finishes at once.
		if(timeList != null && timeList.size() > 0) {
                DialogHorizontalButton mDialogExit = Dialog.getDialogHorizontalButton().setDPosition(1)
                        .setButtonOne("确定取消").setButtonTwo("我再想想");
                mDialogExit.setContent("确定要取消吗");
                mDialogExit.setDOnClick(new IDialog() {
                    @Override
                    public void onClickButton(View view) {
                        switch (view.getId()) {
                            // The left button closes the dialog and finishes without setting a
                            // result, so the caller gets no "timeList" back.
                            case R.id.tv_dialog_horizontal_left:
                                mDialogExit.closeDialog();
                                getActivity().finish();
                                break;
                            case R.id.tv_dialog_horizontal_right:
                                mDialogExit.closeDialog();
                                break;
                        }
                    }

                    @Override
                    public boolean onKeyBack() {
                        // Pressing back while the dialog shows only dismisses it; returning true
                        // consumes the key.
                        mDialogExit.dismiss();

                        return true;
                    }
                }).showD(getActivity().getSupportFragmentManager());
            } else {
                getActivity().finish();
            }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UmengUtil.umengOnFragmentResume(this, null);
	}
}
