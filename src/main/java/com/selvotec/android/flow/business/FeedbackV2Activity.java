/*
 * Screen where a user writes feedback about one flow and sends it. The launch helpers put the flow
 * id and optional starting text in the intent. onCreate reads them, finds the text box and
 * pre-fills it. The user can type the text or dictate it through the speech dialog. The send
 * button checks the text and the network, posts the text with the flow id, then shows a success
 * dialog that closes the screen.
 */
package com.selvotec.android.flow.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.entity.AdviceEntity;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;
import com.tencent.mars.xlog.FileLogUploader;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 意见建议
 */
public class FeedbackV2Activity extends ProfileLogicActivity
{
	private EditText editText;

	/**
	 * Optional starting text from the intent extra. It is null when the launcher passed blank or
	 * null text.
	 */
	private String content;

	/**
	 * Id of the flow the feedback belongs to, sent as baseFlowId. Nothing here checks that it is
	 * present.
	 */
	private String flowId;

	public static final int ACTIVITY_CONTACT = 0xff001;

	private Dialog tipDialog;

	/**
	 * Created on the first granted microphone request and reused after that. It is bound to
	 * editText, so dictated text lands in the box.
	 */
	private IFlyTekDialog iFlyTekDialog;

	private SupplyDataHelper mSupplyDataHelper = new SupplyDataHelper();

	public static void startActivity(Activity context, String flowId)
	{
		FeedbackV2Activity.startActivityWithContent(context, flowId, null);
	}

	/**
	 * Blank or null content is left out of the intent, so handleIntent then reads null and nothing
	 * is pre-filled.
	 */
	public static void startActivityWithContent(Activity context, String flowId, String content)
	{
		Intent intent = new Intent(context, FeedbackV2Activity.class);
		if (StringUtils.isNotBlank(content))
		{
			intent.putExtra("content", content);
		}
		intent.putExtra("flowId", flowId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setChildContentView(R.layout.activity_advice);

		// Order matters: the extras must be read and the EditText found before initViewValue can
		// pre-fill it.
		handleIntent();
		initView();
		initViewValue();
	}

	public void handleIntent()
	{
		content = getIntent().getStringExtra("content");
		flowId = getIntent().getStringExtra("flowId");

	}

	private void initView()
	{
		editText = (EditText) findViewById(R.id.tv_content);
	}

	private void initViewValue()
	{
		if (StringUtils.isNotBlank(content) && null != editText)
		{
			editText.setText(content);
			// Puts the cursor after the pre-filled text, e.g. at position 3 for three characters,
			// so new typing appends.
			editText.setSelection(content.length());
		}
	}

	@Override
	protected void onRightBtn(TextView rightBtn)
	{
		rightBtn.setText("发送");
	}

	@Override
	protected String onInitTitle()
	{
		return "意见建议";
	}

	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.iv_speak:
			showIFlyTekDialog();
			break;
		}
	}

	private void showIFlyTekDialog()
	{
		// Rapid repeat taps are ignored before the microphone permission is requested.
		if (!Utils.isFastClick())
		{
			PermissionUtil.getInstance().requestMicroPhone(this, new OnPermissionListener() {
				@Override
				public void onDenied() {

				}

				@Override
				public void onGranted() {
					if (iFlyTekDialog == null)
					{
						iFlyTekDialog = new IFlyTekDialog(FeedbackV2Activity.this, editText);
					}
					iFlyTekDialog.beginListen();
				}
			});
		}

	}

	public void onRightClick(View v)
	{
		// A second tap in quick succession is dropped, so the same feedback is not posted twice.
		if (mSupplyDataHelper.isFastDoubleClick())
		{
			return;
		}
		// Empty text is checked first, so with no text and no network the user sees the
		// empty-content tip, not the network toast.
		if (TextUtils.isEmpty(getTextValue(R.id.tv_content)))
		{
			showTip("内容不能为空");
		}
		else if (!NetWorkUtil.isNetworkConnected())
		{
			ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
		}
		else
		{
			sendAdvice();
		}
	}

	private void sendAdvice()
	{
		// The progress indicator is removed in both the success and the failure callback.
		showProgress();
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("doctorbaseflow_contactAssistantByBaseFlowId");
		builder.put("baseFlowId", flowId);
		// The text is read from the view, not from the content field, so it includes whatever was
		// typed or dictated.
		builder.put("content", getTextValue(R.id.tv_content));
		builder.clazz(AdviceEntity.class);
		builder.request(new RequestCallbackV2<AdviceEntity>() {

			@Override
			public void onSuccess(long requestId, BaseRequest request, AdviceEntity entity)
			{
				removeProgress();
				tipDialog = DialogUtils.get1BtnDialogWithOutTitle(
						FeedbackV2Activity.this,
						"提交成功",
						"我知道了",
						new View.OnClickListener() {

							@Override
							public void onClick(View v)
							{
								List<Object> list = new ArrayList<>();
								list.add(v);
								MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/business/FeedbackV2Activity$2$1",
										"onClick", "onClick(Landroid/view/View;)V");
								tipDialog.dismiss();
								finish();
								// Log upload runs only after a successful submission, once the
								// user confirms the dialog.
								FileLogUploader.getInstance().upload(1);
							}
						});

				// Back and outside touches cannot dismiss the dialog, so its button is the only
				// way out and the screen always closes through it.
				tipDialog.setCanceledOnTouchOutside(false);
				tipDialog.setCancelable(false);
				tipDialog.show();
			}

			@Override
			public void onFailed(long requestId, BaseRequest request, AdviceEntity entity)
			{
				removeProgress();
				// Shows the message from the failure entity. The user stays on the screen with the
				// text kept, so they can send again.
				ToastUtil.longShow(entity.msg);
			}
		});

	}
}
