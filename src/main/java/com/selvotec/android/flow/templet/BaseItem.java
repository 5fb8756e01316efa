/*
 * Base for one row type in the flow message list. It holds the activity, the bottom-view presenter
 * and a TempletRouter that subclasses use. It also offers two helpers: picking a default avatar
 * from a scheme, and a dialog that lets the user resend or delete a failed message through the
 * activity.
 */
package com.selvotec.android.flow.templet;

import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.flow.activity.BaseFlowActivity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;
import com.selvotec.android.flow.presenter.BottomViewContract;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类描述：聊天元素
 */
public abstract class BaseItem extends ListViewItem {
	protected BaseFlowActivity activity;
	protected BottomViewContract.Presenter presenter;
	protected TempletRouter router;

	public void setActivity(BaseFlowActivity activity) {
		this.activity = activity;
	}

	public void setPresenter(BottomViewContract.Presenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Builds the router from the current activity, so setActivity must run first; otherwise the
	 * router gets a null activity.
	 */
	public void init() {
		router = new TempletRouter(activity);
	}

	/**
	 * The avatar shown for a user without a head image: the doctor's default head for a "doctor"
	 * scheme, the patient photo for any other scheme or none.
	 */
	protected static int defaultHead(TempletSchemeEntity scheme) {
		return scheme != null && "doctor".equals(scheme.type) ? R.drawable.icon_default_doctor_head : R.drawable.pre_patient_photo;
	}

	/**
	 * 失败重发
	 */
	protected void showReSendDialog(final TempletEntity tempMessage) {
		// The dialog cannot be dismissed by touching outside it; the user has to pick one of the
		// two buttons.
		GeneralDialog generalDialog = new GeneralDialog(activity).builder().setMsg("重新发送这条消息？")
				.setCancelableOnTouchOutside(false).setPositiveButton("重新发送", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						List<Object> list = new ArrayList<>();
						list.add(view);
						// Both listeners hand the clicked view and a fixed listener signature to
						// the monitoring dispatcher before doing their own work.
						MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/BaseItem$2", "onClick",
								"onClick(Landroid/view/View;)V");
						activity.retryFailMsg(tempMessage);
					}
				}).setNegativeButton("删除", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						List<Object> list = new ArrayList<>();
						list.add(view);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/BaseItem$1", "onClick",
								"onClick(Landroid/view/View;)V");
						// Deletion happens only for messages whose state is 3. For any other
						// state, the delete button passes nothing to the activity.
						if (tempMessage.state == 3) {
							activity.deleteMsg(tempMessage);
						}
					}
				});
		generalDialog.show();
	}

	protected String httpsToHttp(String url) {
		return url;
	}
}
