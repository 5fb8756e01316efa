/*
 * A bottom menu for a workspace screen. Its buttons are forwarded to a WorkSpaceViewClickListener,
 * and an "advice" button can open a popup submenu above itself. Clicks from the inflated buttons
 * and from the popup items all go through one onClick switch. Every way of closing the popup
 * (choosing an item, touching outside it, or resetView) ends with the advice button unselected and
 * the input hidden. Boolean flags control whether "next" responds and whether the transfer item
 * appears the next time the popup is built.
 */
package com.selvotec.android.posttreatment.flow.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class WorkSpaceMenuView extends LinearLayout implements View.OnClickListener, PopupWindow.OnDismissListener
{
	@InjectView(R.id.tv_Recipe)
	TextView tvRecipe;
	@InjectView(R.id.tv_advice)
	TextView tvAdvice;
	@InjectView(R.id.tv_finish_wenzhen)
	TextView tvFinishWenzhen;
	@InjectView(R.id.tv_next)
	TextView tvNext;
	/** 网络会诊 结束会诊 **/
	@InjectView(R.id.tv_finish_netconsult)
	TextView tvFinishNetConsult;
	@InjectView(R.id.tv_workspace_menu_youjiang)
	TextView tv_workspace_menu_youjiang;

	private PopupWindow mPopupWindow;
	private WorkSpaceViewClickListener mListener;

	/**
	 * Starts false, so "next" ignores clicks until setNextClickable is called.
	 */
	private boolean isNextClickAble = false;
	/**
	 * Read only when the popup is built, so changing it affects the next popup, not one already
	 * showing.
	 */
	private boolean isHideTransfer = false;//是否隐藏转患者
	public WorkSpaceMenuView(Context context)
	{
		super(context);
		init(context);
	}

	public WorkSpaceMenuView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		// The layout is attached to this view before injection, because ButterKnife looks the ids
		// up inside it; the listeners set next would fail on unset fields if this order changed.
		inflate(context, R.layout.view_workspace_menu, WorkSpaceMenuView.this);
		ButterKnife.inject(this);
		tvRecipe.setOnClickListener(this);
		tvAdvice.setOnClickListener(this);
		tvFinishWenzhen.setOnClickListener(this);
		tvNext.setOnClickListener(this);
		// The youjiang tag gets no click listener; it is display only.
		tvFinishNetConsult.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		List<Object> list = new ArrayList<Object>();
		list.add(v);
		// Reports the clicked view to MobileDispatcher before dispatching, whether or not a
		// listener is set.
		MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/views/WorkSpaceMenuView", "onClick", "onClick(Landroid/view/View;)V");
		// With no listener set, clicks, including popup items, only reach the monitor call above.
		if (mListener != null) {
			switch (v.getId()) {
				// 下一步
				case R.id.tv_next:
					// A disabled "next" does nothing at all. An enabled one first clears the
					// advice selection and the popup, then calls toNext.
					if (isNextClickAble) {

						changeIvAdviceState(false);
						if (mPopupWindow != null) {
							mPopupWindow.dismiss();
						}
						if (mListener != null) {
							mListener.hideInput();
						}
						mListener.toNext();
					}
					break;
				// 手术记录
				case R.id.tv_operationlist:
					mListener.toOperationlistPage();
					resetView();
					break;
				// 转诊
				case R.id.tv_otherdoctoradvice:
					mListener.toOtherDoctorAdvicePage();
					resetView();
					break;
				// 转患者
				case R.id.tv_transfer:
					mListener.toTransferPage();
					resetView();
					break;
				// 检查单
				case R.id.tv_checklist:
					mListener.toChecklistPage();
					resetView();
					break;
				// 化验单
				case R.id.tv_reviewlist:
					mListener.toTestlistPage();
					resetView();
					break;
				// 建议
				case R.id.tv_advice:
					// Only notifies the listener; the popup itself opens when showAdviceSubMenu is
					// called.
					mListener.clickDoctorAdvicePage(v);
					break;
				// 结束问诊
				case R.id.tv_finish_wenzhen:
					mListener.finishWenZhen();
					break;
				// 处方
				case R.id.tv_Recipe:
					mListener.clickTestPage(v);
					break;
				// 结束会诊
				case R.id.tv_finish_netconsult:
					mListener.finishNetConsult();
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onDismiss() {
		// Runs for outside touches as well as explicit dismissals, so the advice button never
		// stays selected after the popup closes.
		resetView();
	}

	/**
	 * Does the same cleanup as resetView, but in a different order (the selection is cleared
	 * first).
	 */
	public void clickRecipe(){
		changeIvAdviceState(false);
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		if (mListener != null) {
			mListener.hideInput();
		}
	}

	private int measureViewHeight(View view)
	{
		// An UNSPECIFIED spec lets the detached popup content report its natural height before it
		// has been shown.
		int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredHeight();
	}
	/**
	 * 显示建议子菜单
	 * 
	 * @param v
	 */
	public void showAdviceSubMenu(View v)
	{
		// Any earlier popup is dismissed before a fresh one replaces it, so only one is open at a
		// time.
		changeIvAdviceState(true);
		if (mPopupWindow != null)
		{
			mPopupWindow.dismiss();
		}

		if (mListener != null)
		{
			mListener.hideInput();
		}
		View contentV = LayoutInflater.from(getContext()).inflate(R.layout.layout_advice_pop, null);
		mPopupWindow = new PopupWindow(getContext());
		mPopupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Outside touches dismiss the popup only with a background drawable set, hence the empty
		// BitmapDrawable. Being non-focusable leaves keyboard focus where it was.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(false);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setContentView(contentV);
		// Must follow the PopupWindow creation, because this method attaches the dismiss listener
		// to mPopupWindow.
		setAdviceSubMenuListener(contentV);

		// 弹窗显示在锚点上方
		int y = measureViewHeight(contentV) + v.getHeight() + ACommonHelper.dp2px(getContext(), 12);
		mPopupWindow.showAsDropDown(v, 0, -y);
	}

	/**
	 * 设置建议pop内部数据
	 * 
	 * @param contentV
	 */
	private void setAdviceSubMenuListener(View contentV)
	{
		TextView tvOperationlist = (TextView) contentV.findViewById(R.id.tv_operationlist);
		TextView tvOtherdoctoradvice = (TextView) contentV.findViewById(R.id.tv_otherdoctoradvice);
		TextView tvTransfer = (TextView) contentV.findViewById(R.id.tv_transfer);
		TextView tvCheckList = (TextView) contentV.findViewById(R.id.tv_checklist);
		TextView tvReviewList = (TextView) contentV.findViewById(R.id.tv_reviewlist);
		TextView tvTransferLine = (TextView) contentV.findViewById(R.id.tv_transfer_line);
		// The divider is hidden along with the transfer item so no stray separator remains.
		if(isHideTransfer) {
			tvTransfer.setVisibility(View.GONE);
			tvTransferLine.setVisibility(View.GONE);
		}
		tvOperationlist.setOnClickListener(this);
		tvOtherdoctoradvice.setOnClickListener(this);
		tvTransfer.setOnClickListener(this);
		tvCheckList.setOnClickListener(this);
		tvReviewList.setOnClickListener(this);

        mPopupWindow.setOnDismissListener(this);
	}

	public void setWorkSpaceViewClickListener(WorkSpaceViewClickListener mListener)
	{
		this.mListener = mListener;
	}

	public interface WorkSpaceViewClickListener
	{
		/**
		 * 跳转手术记录
		 */
		void toOperationlistPage();

		/**
		 * 转诊
		 */
		void toOtherDoctorAdvicePage();

		/**
		 * 跳转到转患者页面
		 */
		void toTransferPage();

		/**
		 * 跳转到检查清单
		 */
		void toChecklistPage();

		/**
		 * 跳转到化验清单
		 */
		void toTestlistPage();

		/**
		 * 点击建议
		 */
		void clickDoctorAdvicePage(View view);

		/**
		 * 点击处方
		 * 
		 * @param view
		 */
		void clickTestPage(View view);

		/**
		 * 下一步
		 */
		void toNext();

		/**
		 * 隐藏输入键盘
		 */
		void hideInput();

		/**
		 * 结束问诊
		 */
		void finishWenZhen();

		/**
		 * 结束会诊
		 */
		void finishNetConsult();
	}

	/**
	 * 重置当前view
	 */
	public void resetView()
	{
		// Safe to call with no popup or listener; each step is skipped independently.
		if (mPopupWindow != null)
		{
			mPopupWindow.dismiss();
		}
		if (mListener != null)
		{
			mListener.hideInput();
		}
		changeIvAdviceState(false);
	}
	

	/**
	 * Toggles the advice button between its selected look (selected background, white text) and
	 * its normal look (plain background, blue text).
	 */
	private void changeIvAdviceState(boolean isSelect){
		if(isSelect){
			tvAdvice.setBackgroundResource(R.drawable.flow_checklist_finish_selected);
			tvAdvice.setTextColor(getResources().getColor(com.suirui.zhumu.R.color.white));
		}else{
			tvAdvice.setBackgroundResource(R.drawable.flow_checklist_finish);
			tvAdvice.setTextColor(getResources().getColor(R.color.blue_normal));
		}
	}
	
	public void hideFinishClinic()
	{
		tvFinishWenzhen.setVisibility(GONE);
	}

	public void showFinishClinic()
	{
		tvFinishWenzhen.setVisibility(VISIBLE);
	}

	public void hideFinishNetConsult()
	{
		tvFinishNetConsult.setVisibility(GONE);
	}

	public void showFinishNetConsult()
	{
		tvFinishNetConsult.setVisibility(VISIBLE);
	}
	public void hideTransfer() {
		isHideTransfer = true;
	}
	public void showTransfer() {
		isHideTransfer = false;
	}

	/**
	 * 下一步置为可点击
     */
	public void setNextClickable() {
		isNextClickAble = true;
		// Only the text colour marks the state; the view stays clickable and onClick checks
		// isNextClickAble.
		tvNext.setTextColor(getResources().getColor(R.color.blue_48aeff));
	}
	/**
	 * 下一步置为不可点击
	 */
	public void setNextUnClickable() {
		isNextClickAble = false;
		tvNext.setTextColor(getResources().getColor(R.color.color_text_999));
	}

	/**
	 * 设置处方内容
	 */
	public void setTvRecipe(String content){
		tvRecipe.setText(content);
	}

	public void setYouJiangTagVisiable(String msg){
		// Null, empty and whitespace-only messages all hide the tag; otherwise the message is
		// shown as its text.
		if(StringUtils.isNotBlank(msg)){
			tv_workspace_menu_youjiang.setVisibility(View.VISIBLE);
			tv_workspace_menu_youjiang.setText(msg);
		}else{
			tv_workspace_menu_youjiang.setVisibility(View.GONE);
		}
	}
}
