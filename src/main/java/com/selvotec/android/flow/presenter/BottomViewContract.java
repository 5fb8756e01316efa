package com.selvotec.android.flow.presenter;

import android.content.Intent;
import android.view.View;

import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.flow.activity.BaseFlowActivity;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.ServiceDeskEntity;
import com.selvotec.android.flow.entity.StateDataEntity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.templet.ButtonOperator;

import java.util.List;

/**
 * Contract between the flow page's bottom input area and its presenter; the presenter forwards
 * most calls to the ViewProvider or to the BaseFlowActivity.
 */
public interface BottomViewContract {
	/**
	 * Presenter side, called by the activity and by chat items; callbacks for sending, selecting
	 * images and keyboard changes all pass through here.
	 */
	interface Presenter extends BasePresenter {
		/**
		 * 设置当前流程对象
		 *
		 * @param data
		 *            用于存放流程相关信息
		 * @param isFromSelect
		 *            是否进入新的流程
		 */
		void setDataToBottom(FlowDetailV2Entity.Content data, boolean isFromSelect);

		/**
		 * @return BottomView对象
		 */
		View getBottomView();

		/**
		 * 消息重发
		 *
		 * @param item
		 *            重发消息
		 */
		void retryFailMsg(TempletEntity item);

		/**
		 * 删除本地消息
		 *
		 * @param item
		 */
		void deleteMsg(TempletEntity item);

		/**
		 * 图片选择后回调
		 *
		 * @param mDatas
		 */
		void onImageCallback(List<PhotoEntity> mDatas);

		/**
		 * 常用话术回调
		 *
		 * @param item
		 */
		void onCommonWordsCallback(CharSequence item);

		/**
		 * @ 回调
		 *
		 * @param data
		 */
		void onAtOtherCallback(Intent data);

		/**
		 * 刷新整个流程页
		 */
		void refreshFlow();

		/**
		 * 隐藏遮罩
		 */
		void hideOverlay();

		/**
		 * 显示遮罩
		 */
		void showOverlay();

		/**
		 * 页面onStop事件
		 */
		void onActivityStop();

		/**
		 * 当页面键盘弹起的时候
		 */
		void keyBoardVisible();

		/**
		 * 当页面键盘隐藏的时候
		 */
		void keyBoardGone();

		/**
		 * 获取当前页面的activity
		 *
		 * @return
		 */
		BaseFlowActivity getActivity();

		/**
		 * 设置连续对话状态
		 */
		void setReplyStatus();

		/**
		 * 选择图片
		 */
		void selectImage();

		/**
		 * 显示未回复对话框
		 */
		void showNoReplyDialog();
		/**
		 * May return null before setDataToBottom has supplied the current flow content.
		 */
		FlowDetailV2Entity.CaseInfo getCaseInfo();
		/**
		 * 开始推送消息回调
		 *
		 * @param templetEntity
		 */
		void onSendMsgStart(TempletEntity templetEntity);

		/**
		 * 更新推送消息回调
		 *
		 * @param templetEntity
		 */
		void onSendMsgUpdate(TempletEntity templetEntity);

		/**
		 * 推送消息成功回调
		 *
		 * @param templetEntity
		 */
		void onSendMsgSuccess(TempletEntity templetEntity);

		/**
		 * 推送消息失败
		 *
		 * @param templetEntity
		 */
		void onSendMsgFail(TempletEntity templetEntity, int errorCode, String errorMessage);

		/**
		 * 推送消息超出限制
		 */
		void onSendMsgExceedLimit(TempletEntity templetEntity);

		/**
		 * 工作站顺序
		 *
		 * @return
		 */
		String getWorkStationNavigation();

		/**
		 * 工作站顺序设置
		 *
		 * @param workStationNavigation
		 */
		void setWorkStationNavigation(String workStationNavigation);

		/**
		 * Shows the private phone overlay at most once per install, and only for one particular
		 * work station order.
		 */
		void showCallPhoneOverlay();

		/**
		 * Asks the view to rebuild the work station navigation from the order stored in the
		 * presenter.
		 */
		void refreshWorkStation();
	}

	/**
	 * View side of the bottom area; it gets its presenter through setPresenter from BaseView.
	 */
	interface ViewProvider extends BaseView<Presenter> {
		/**
		 * 设置当前流程信息
		 *
		 * @param workStation
		 *            工作站
		 * @param warTips
		 *            状态数据
		 * @param newFlow
		 *            是否新的流程编号进入
		 */
		void setContentData(List<ServiceDeskEntity> workStation, List<StateDataEntity> warTips, List<List<List<StateDataEntity>>> workStationStandard,
							boolean newFlow);

		/**
		 * 流程页面消息重发
		 *
		 * @param item
		 *            重发消息
		 */
		void retry(TempletEntity item);

		/**
		 * 选择图片结果处理
		 *
		 * @param mDatas
		 */
		void onSelectorImageReslut(List<PhotoEntity> mDatas);

		/**
		 * 拼接常用语
		 *
		 * @param item
		 */
		void addInputText(CharSequence item);

		/**
		 * @ 处理
		 *
		 * @param data
		 */
		void dealAtOther(Intent data);

		/**
		 * 释放语音录制
		 */
		void releaseVoiceRecord();

		/**
		 * 锁定语音录制
		 */
		void lockVoiceRecord();

		/**
		 * 保存草稿
		 */
		void saveDraft();

		/**
		 * 获取内容View对象
		 *
		 * @return
		 */
		View getContentView();

		/**
		 * 页面onStop事件
		 */
		void onActivityStop();

		/**
		 * 当页面键盘弹起的时候
		 */
		void keyBoardVisible();

		/**
		 * 当页面键盘隐藏的时候
		 */
		void keyBoardGone();

		/**
		 * 隐藏遮罩
		 */
		void hideOverlay();

		/**
		 * 显示遮罩
		 */
		void showOverlay();

		/**
		 * 设置按钮操作器
		 *
		 * @param buttonOperator
		 */
		void setButtonOperator(ButtonOperator buttonOperator);

		/**
		 * 工作站重新排序导航
		 */
		void reNavigation();
	}
}
