/*
 * One page of the reply drawer in the case detail screen. getInstance sets type and replyDto,
 * onCreateView inflates the layout, and the base class binds fields and calls initView, which
 * chooses containers by page type and then flow or thread setup by replyDto.isFlow(). Every row
 * click closes the drawer first, logs an analytics event in release builds, then calls a
 * base-class helper. Badge views and, in thread mode, the privacy views are looked up in the
 * activity rather than the injected fields, so each lookup may return null and is checked.
 */
package com.selvotec.android.basic.flow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.selvotec.android.basic.flow.entity.ReplyDto;
import com.selvotec.android.doctor.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 抽屉View ：回复工作台Item
 */
public class ReplyWorkbenchItemFragment extends ReplyWorkbenchItemBaseFragment {

	@InjectView(R.id.iv_reply_set_private)
	public ImageView ivSetPrivate;

	@InjectView(R.id.tv_reply_set_private)
	public TextView tvSetPrivate;

	@InjectView(R.id.ll_container_1)
	public LinearLayout llContainer1;

	@InjectView(R.id.ll_container_2)
	public LinearLayout llContainer2;

	@InjectView(R.id.ll_container_3)
	public LinearLayout llContainer3;

	/**
	 * type and replyDto are assigned through setters, so they must be in place before the view is
	 * created, when initView reads them.
	 */
	public static ReplyWorkbenchItemFragment getInstance(String type,
			ReplyDto replyDto) {
		ReplyWorkbenchItemFragment f = new ReplyWorkbenchItemFragment();
		f.setType(type);
		f.setReplyDto(replyDto);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.bas_flow_fragment_reply_workbench_item, container,
				false);
	}

	@Override
	protected void initView(View view) {
		// Example: type null or "first" shows containers 1 and 2; "second" shows only container 3.
		if (isFirstFragment()) {
			llContainer1.setVisibility(View.VISIBLE);
			llContainer2.setVisibility(View.VISIBLE);
			llContainer3.setVisibility(View.GONE);
		} else {
			llContainer1.setVisibility(View.GONE);
			llContainer2.setVisibility(View.GONE);
			llContainer3.setVisibility(View.VISIBLE);
		}

		// A null replyDto is handled as thread mode, so initFlowView can assume replyDto is
		// non-null.
		if (replyDto != null && replyDto.isFlow()) {
			initFlowView();
		} else {
			initThreadView();
		}

	}

	private void initFlowView() {

		// Flow mode shows the privacy toggle, labelled by the current state: a private reply
		// offers to cancel privacy, a public one offers to set it.
		ivSetPrivate.setVisibility(View.VISIBLE);
		tvSetPrivate.setVisibility(View.VISIBLE);

		if (replyDto.isPrivate()) {
			ivSetPrivate.setImageResource(R.drawable.ptt_flow_set_public);
			tvSetPrivate.setText("取消隐私");
		} else {
			ivSetPrivate.setImageResource(R.drawable.ptt_flow_set_private);
			tvSetPrivate.setText("设置隐私");
		}

		// Both badges are hidden first and then shown per ReplyDto.canShowRedPoint for "fucha" and
		// "wenzhenbiao"; if either view is missing, neither is changed.
		TextView fucha_red_ponit = (TextView) getActivity().findViewById(
				R.id.tv_fucha_red_ponit);
		TextView liangbiao_red_ponit = (TextView) getActivity().findViewById(
				R.id.tv_liangbiao_red_ponit);

		if (fucha_red_ponit != null && liangbiao_red_ponit != null) {
			fucha_red_ponit.setVisibility(View.GONE);
			liangbiao_red_ponit.setVisibility(View.GONE);

			if (ReplyDto.canShowRedPoint(getActivity(),
					"fucha")) {
				fucha_red_ponit.setVisibility(View.VISIBLE);
			}
			if (ReplyDto.canShowRedPoint(getActivity(),
					"fuzhen")) {
			}
			if (ReplyDto.canShowRedPoint(getActivity(),
					"wenzhenbiao")) {
				liangbiao_red_ponit.setVisibility(View.VISIBLE);
			}
			if (ReplyDto.canShowRedPoint(getActivity(),
					"diaochabiao")) {
			}
		}
	}

	private void initThreadView() {
		// These locals shadow the injected fields of the same names; a view not found in the
		// activity is left alone.
		TextView tvSetPrivate = (TextView) getActivity().findViewById(
				R.id.tv_reply_set_private);
		ImageView ivSetPrivate = (ImageView) getActivity().findViewById(
				R.id.iv_reply_set_private);
		
		
		if (ivSetPrivate != null) {
			ivSetPrivate.setVisibility(View.GONE);
		}
		if (tvSetPrivate != null) {
			tvSetPrivate.setVisibility(View.GONE);
		}
		// Thread mode hides container 2 even on the first page, leaving only container 1 there.
		llContainer2.setVisibility(View.GONE);

		// In thread mode the "more" badge is hidden regardless of red-point state.
		TextView more = (TextView) getActivity().findViewById(
				R.id.tv_more_red_point);
		if (more !=null) {
			more.setVisibility(View.GONE);
		}
	}

	@OnClick({ R.id.rl_reply_voice, R.id.rl_reply_photo, R.id.rl_reply_article,
			R.id.rl_reply_quick_reply, R.id.rl_reply_fucha,
			R.id.rl_reply_liangbiao, R.id.rl_reply_set_private,
			R.id.rl_reply_finish })
	public void onClick(View v) {
		// 关闭抽屉窗口
		closeWorkbench();

		// The drawer has already been closed at this point for every id, including ones not
		// handled below.
		switch (v.getId()) {
		case R.id.rl_reply_voice: // 语音对话
			// Analytics events are sent only when Config.RELEASE is true; the action runs either
			// way.
			if (Config.RELEASE) {
				MobclickAgent.onEvent(getActivity(), "case_detail_voice_diologue");
			}
			doVoice(v);
			break;
		case R.id.rl_reply_photo: // 拍照

			if (Config.RELEASE) {
				MobclickAgent.onEvent(getActivity(), "case_detail_take_photo");
			}
			goPhotoActivity();
			break;
		case R.id.rl_reply_article:// 文章

			if (Config.RELEASE) {
				MobclickAgent.onEvent(getActivity(), "case_detail_artilce");
			}
			goArticleListActivity();
			break;
		case R.id.rl_reply_quick_reply:// 日常用语

			if (Config.RELEASE) {
				MobclickAgent.onEvent(getActivity(), "case_detail_daily_phrase");
			}

			goQuicklyReplyActivity();
			break;
		case R.id.rl_reply_fucha:// 复查
			// The badge is marked read before navigating, so the drawer's badges update even if
			// the next screen fails to open.
			markPPTRedPoint("fucha");

			if (Config.RELEASE) {
				MobclickAgent.onEvent(getActivity(), "case_detail_recheck");
			}

			goFuChaActivity();
			break;
		case R.id.rl_reply_liangbiao:// 量表
			// The scale row marks "wenzhenbiao" as read and opens the scale list with ask type
			// "ASK".
			markPPTRedPoint("wenzhenbiao");

			if (Config.RELEASE) {
				MobclickAgent.onEvent(getActivity(), "case_detail_issue_report");
			}

			goLiangBiaoActivity("ASK");

			break;

		case R.id.rl_reply_set_private:// 隐私设置
			if (Config.RELEASE) {
				MobclickAgent.onEvent(getActivity(), "case_detail_make_private");
			}
			doSetPrivate();
			break;

		case R.id.rl_reply_finish:// 结束对话
			if (Config.RELEASE) {
				MobclickAgent.onEvent(getActivity(), "case_detail_make_react");
			}
			doFinish();
			break;
		default:
			break;
		}
	}

}
