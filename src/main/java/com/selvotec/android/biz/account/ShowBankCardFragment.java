/*
 * Shows a doctor's withdrawal bank card, or an entry point for adding one, from a server response.
 * init binds the views, hides both the card and no-card layouts, and prepares a confirmation
 * dialog; getGetDocInfo queues a GetDocApi request. That request's onSuccess reveals one layout
 * and hands the entity either to initView, which fills the card details, or to addOneBankCard,
 * which wires the add buttons. A clickable tail on the hint text opens showHelp's contact dialog,
 * whose notify button sends SendAdviceAPI, and that request's success shows the dialog built in
 * init.
 */
package com.selvotec.android.biz.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.SelvotecDialogCallAssistant;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.biz.account.entity.DocInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShowBankCardFragment extends AbsBaseFragment {
	private SelvotecDialogCallAssistant mDialogCall;// 拨打电话前询问电话
	@InjectView(R.id.bank_name)
	public TextView mBankName;
	@InjectView(R.id.card_num)
	public TextView mCardNum;
	@InjectView(R.id.havecard)
	public RelativeLayout mRelativeLayout;
	@InjectView(R.id.nocard)
	public LinearLayout mLinearLayout;
	@InjectView(R.id.icon_bankcard)
	public ImageView doctorPhoto;
	@InjectView(R.id.addbankcardlayout)
	public LinearLayout mAddBankcard;
	@InjectView(R.id.addbankcard)
	public TextView mmAddBankcard;
	@InjectView(R.id.yizhu_detail)
	public TextView mConnectDocHelp;
	/**
	 * Holds the last response passed to initView or addOneBankCard; the add-card listeners read
	 * userMobile from it when they are clicked, not when they are set.
	 */
	private DocInfoEntity docInfoEntity;
	private Intent intent;
	/**
	 * Built once in init and shown only by SendAdviceAPI.onSuccess after the assistant has been
	 * notified.
	 */
	private DialogFragmentAccess mDialogCallAssistant;
	/**
	 * Non-null only while the contact dialog is open; showHelp uses the null check so repeated
	 * taps do not stack dialogs.
	 */
	private AssistentContact mDialogContact;// 联系医助对话框

	@Override
	public void setFragmentType(int fragmentType) {
	}

	@Override
	protected void onRefresh() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected int getContentLayout() {
		return R.layout.biz_have_bankcard;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		// Must run before any view field is used below, since the fields stay null until injected.
		ButterKnife.inject(this, contentView);
		// Both layouts start hidden; only GetDocApi.onSuccess makes one of them visible.
		mLinearLayout.setVisibility(View.GONE);
		mRelativeLayout.setVisibility(View.GONE);
		mDialogCallAssistant = Dialog
				.getDialogAccess()
				.setDialogTag("Dialog_Assistant")
				.setDContent("医生助理已经收到您的信息，将会在工作时间（09:30-21:00）尽快联系您")
				.setButtonOne("我知道了")
				.setDOnClick(new DialogContactAssistant());// 联系医助
		// The status codes passed to setFragmentStatus are handled by AbsBaseFragment; this one is
		// set before any data arrives, and dealError uses FRAGMENT_STATUS_ERROR.
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
	}

	/**
	 * Receives the entity when the server reports a bank card. It styles the hint, then fills the
	 * card views from the entity's bankCardInfo list.
	 */
	private void initView(DocInfoEntity entity) {
		this.docInfoEntity = entity;
		CharSequence yizhuHint = getText(R.string.bankcard_hint_yizhu);
		SpannableString hintSpannableStr = new SpannableString(yizhuHint);

		// 设置ClickableSpan
		int clickableEnd = yizhuHint.length();
		// The last six characters of the hint become the clickable, coloured link; for example, a
		// 20-character hint gets the span over indices 14 to 20.
		int clickableStart = clickableEnd - 6;
		hintSpannableStr.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				showHelp();// 联系助理
			}
		}, clickableStart, clickableEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		int hlURLStart = clickableStart;
		int hlURLEnd = clickableEnd;
		// 设置URL颜色
		hintSpannableStr.setSpan(new ForegroundColorSpan(0xff46a0f0),
				hlURLStart, hlURLEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// 使用setMovementMethod时，highlight color会一起发生变化
		mConnectDocHelp.setHighlightColor(Color.TRANSPARENT);
		mConnectDocHelp.setText(hintSpannableStr);
		// The movement method is what lets the ClickableSpan receive taps; without it the text is
		// only coloured.
		mConnectDocHelp.setMovementMethod(LinkMovementMethod.getInstance());
		initDoctorInfo(this.docInfoEntity.content.bankCardInfo);
	}

	/**
	 * 调用父类方法显示错误信息<br>
	 * 更新页面状态<br>
	 */
	private void dealError(int errorCode, String content) {
		defaultErrorHandle(errorCode, content);
		setFragmentStatus(FRAGMENT_STATUS_ERROR);
	}

	/**
	 * 显示银行卡信息
	 */

	private void initDoctorInfo(List<DocInfoEntity.BankCardInfo> bankCardInfo) {
		// Only the first card in the list is shown; an empty or null list falls back to the
		// default bank logo and leaves the name and number fields unchanged.
		if ((null != bankCardInfo) && (bankCardInfo.size() > 0)) {
			HelperFactory
					.getInstance()
					.getImaghelper()
					.load(bankCardInfo.get(0).bankSmallImgUrl, doctorPhoto, 0);
			mBankName.setText(bankCardInfo.get(0).bankName);
			String cardnum = bankCardInfo.get(0).bankAccountNo;
			mCardNum.setText(this.trimStr(cardnum));
		} else {
			doctorPhoto.setImageResource(R.drawable.biz_account_default_bank_logo);
		}
	}

	/**
	 * Splits the account number into space-separated groups of four. The loop appends a full group
	 * while at least four characters remain, and the tail step appends the rest. For 18 digits the
	 * count runs 14, 10, 6, 2, -2, giving four groups, then substring(16, 18) adds the last two.
	 * For 16 digits the tail is empty, so the result ends with a space. A string shorter than four
	 * is returned as is.
	 */
	private String trimStr(String str) {
		int start = 0;
		int end = 4;
		String newStr = "";
		int count = str.length() - 4;
		if (str.length() < 4) {
			newStr = str;
		} else {
			while (count >= 0) {
				newStr += (str.substring(start, end) + " ");
				start += 4;
				count -= 4;
				end += 4;
			}
			if (count < 0) {
				newStr += str.substring(start, start + count + 4);
			}
		}
		return newStr;
	}

	/**
	 * 增加一张银行卡
	 */

	private void addOneBankCard(final DocInfoEntity entity) {
		this.docInfoEntity = entity;
		// When an activity is attached but no registered mobile number is present, the add button
		// only shows a toast, and the second add control gets no listener at all.
		if (getActivity() != null
				&& TextUtils.isEmpty(this.docInfoEntity.content.userMobile)) {
			mAddBankcard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					List<Object> list = new ArrayList<>();
					list.add(view);
					// Each click is reported with its view to the monitoring dispatcher before the
					// click's own work runs.
					MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/account/ShowBankCardFragment$2",
							"onClick", "onClick(Landroid/view/View;)V");
					ToastUtil.longShow("对不起，您还未提供注册手机号，暂时不能添加提现银行卡，请联系医助");
				}
			});
		} else {
			mAddBankcard.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					List<Object> list = new ArrayList<>();
					list.add(view);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/account/ShowBankCardFragment$3",
							"onClick", "onClick(Landroid/view/View;)V");
					Intent intent = new Intent();
					// The mobile number is passed to VerifyCodeActivity as the "userMobile" extra.
					intent.putExtra("userMobile", ""
							+ docInfoEntity.content.userMobile);
					intent.setClass(getActivity(), VerifyCodeActivity.class);
					startActivity(intent);
					// The analytics event is recorded only in release builds.
					if (Config.RELEASE)
						MobclickAgent.onEvent(getActivity(), "add_bankcard");
				}
			});
			mmAddBankcard.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					List<Object> list = new ArrayList<>();
					list.add(view);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/account/ShowBankCardFragment$4",
							"onClick", "onClick(Landroid/view/View;)V");
					Intent intent = new Intent();
					intent.putExtra("userMobile", ""
							+ docInfoEntity.content.userMobile);
					intent.setClass(getActivity(), VerifyCodeActivity.class);
					startActivity(intent);
					if (Config.RELEASE)
						MobclickAgent.onEvent(getActivity(), "add_bankcard");
				}
			});

		}
	}

	/**
	 * 获取银行卡信息
	 */
	class GetDocApi extends AbsAPIRequestNew<ShowBankCardFragment, DocInfoEntity> {
		public GetDocApi(ShowBankCardFragment fragment, String doctorId) {
			super(fragment);
			putParams("spaceId", doctorId);
		}

		@Override
		public Class<DocInfoEntity> getClazz() {
			return DocInfoEntity.class;
		}

		@Override
		public String getApi() {
			return "doctoruser_getbankcardinfo";
		}

		@Override
		public void onSuccess(ShowBankCardFragment asbBaseFragment,
				DocInfoEntity entity) {
			// Only "1" and "0" are handled; any other value leaves both layouts hidden, as set in
			// init.
			if (entity.content.isHasBankInfo.equals("1")) {
				if (Config.RELEASE)
					MobclickAgent.onEvent(ShowBankCardFragment.this.getActivity(), "show_activity_num");
				mRelativeLayout.setVisibility(View.VISIBLE);
				mLinearLayout.setVisibility(View.GONE);
				initView(entity);
			} else if (entity.content.isHasBankInfo.equals("0")) {
				mLinearLayout.setVisibility(View.VISIBLE);
				mRelativeLayout.setVisibility(View.GONE);
				addOneBankCard(entity);
			}
		}

		@Override
		public void onError(ShowBankCardFragment asbBaseFragment,
				int errorCode, String error) {
			// Shows the error through the base class and switches the fragment to its error
			// status.
			dealError(errorCode, error);
		}
	}

	/**
	 * 获取银行卡信息
	 */
	public void getGetDocInfo(String spaceId) {
		GetDocApi getDocIdApi = new GetDocApi(this, spaceId);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(getDocIdApi);
	}

	/**
	 * 显示联系医助内容
	 */
	public void showHelp() {
		if (mDialogContact == null) {

			mDialogContact = new AssistentContact();
			mDialogContact.setDOnClick(new IDialog() {

				@Override
				public void onClickButton(View v) {
					// Either button closes the dialog after its action; a button with any other id
					// just closes it.
					switch (v.getId()) {
					// 通知医助
					case R.id.tv_dialog_contact_doc_assistant_assistantrp:
						SendAdviceAPI adviceAPI = new SendAdviceAPI(
								ShowBankCardFragment.this);
						HelperFactory.getInstance().getAPIHelper()
								.putNewAPI(adviceAPI);
						break;
					// 留言

					case R.id.tv_dialog_contact_doc_assistant_leave_wordrp:
						getActivity().startActivity(
								new Intent(getActivity(), AdviceActivity.class));
						break;
					}
					if (mDialogContact != null) {
						mDialogContact.dismiss();
						mDialogContact = null;
					}

				}

				@Override
				public boolean onKeyBack() {
					// Clears the reference on back as well, so the next showHelp builds a fresh
					// dialog, and returning true marks the key as handled.
					mDialogContact.dismiss();
					mDialogContact = null;
					return true;
				}
			});
			mDialogContact.show(getFragmentManager(), "");
		}
	}

	class DialogContactAssistant implements IDialog {

		@Override
		public void onClickButton(View v) {
			// Closes the confirmation dialog only if it is showing; returning false from onKeyBack
			// leaves back handling to the dialog itself.
			if (mDialogCallAssistant.isShowing())
				mDialogCallAssistant.closeDialog();
		}

		@Override
		public boolean onKeyBack() {
			return false;
		}
	}

	public static class SendAdviceAPI extends
			AbsAPIRequestNew<ShowBankCardFragment, ResponseData> {

		public SendAdviceAPI(ShowBankCardFragment tabGroupFragmentDocHome) {
			super(tabGroupFragmentDocHome);
			// Sends a fixed advice type of "1"; no other parameters are added here.
			putParams("adviceType", "1");
		}

		@Override
		public String getApi() {
			return "doctoruser_sendSuggestion";
		}

		@Override
		public Class<ResponseData> getClazz() {
			return ResponseData.class;
		}

		@Override
		public void onError(ShowBankCardFragment target, int errorType,
				String errorMessage) {
			ToastUtil.longShow(R.string.send_advice_fail);
		}

		@Override
		public void onSuccess(ShowBankCardFragment target,
				ResponseData extraInfoEntity) {
			// Shows the confirmation dialog only when both the fragment and the response are
			// present.
			if (target == null || extraInfoEntity == null)
				return;
			target.mDialogCallAssistant.showD(target.getFragmentManager());
		}
	}
}
