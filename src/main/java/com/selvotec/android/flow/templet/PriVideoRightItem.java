/*
 * Fills one row built from newflow_item_pri_video_right with a TempletEntity's time, avatar and
 * name, and routes avatar taps to the user's scheme. The three view fields are set only by
 * ButterKnife.inject in onViewCreated, so that call must precede onDataBind. onDataBind sets the
 * time, removes the old avatar handler, and draws the avatar and name from userInfo. It adds a tap
 * handler when scheme is non-null.
 */
package com.selvotec.android.flow.templet;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.entity.TempletSchemeEntity;

import java.util.ArrayList;
import java.util.List;

public class PriVideoRightItem extends BaseItem {

	@InjectView(R.id.tv_time)
	TextView tvTime;

	@InjectView(R.id.iv_head)
	ImageView ivHead;

	@InjectView(R.id.tv_name)
	TextView tvName;

    @Override
    protected int getLayoutId() {
        return R.layout.newflow_item_pri_video_right;
    }

	@Override
	protected void onViewCreated(View convertView) {
        ButterKnife.inject(this, convertView);
		
	}

	@Override
	protected void onDataBind(Object item, int position) {
		// The cast throws ClassCastException for any item that is not a TempletEntity; a null item
		// fails when formatTime is read.
		final TempletEntity entity = (TempletEntity) item;

		// Both paths set visibility, so the time's state from an earlier bind is replaced; a null
		// or empty formatTime hides it.
		if (TextUtils.isEmpty(entity.formatTime)) {
			tvTime.setVisibility(View.GONE);
		} else {
			tvTime.setVisibility(View.VISIBLE);
			tvTime.setText(entity.formatTime);
		}

		TempletEntity.UserInfo userInfo = entity.userInfo;
		// The handler is removed before the null checks, so a row without userInfo or scheme has
		// no handler. Without userInfo, the avatar and name keep their old content.
		ivHead.setOnClickListener(null);
		if (userInfo != null) {
			final TempletSchemeEntity scheme = userInfo.scheme;
			// With a URL, the placeholder is icon_default_doctor_head for type "doctor"; it is
			// pre_patient_photo for any other type or a null scheme.
			if (!TextUtils.isEmpty(userInfo.headImage)) {
				if (scheme != null) {
					if ("doctor".equals(scheme.type)) {
						HelperFactory.getInstance()
								.getImaghelper()
								.load(httpsToHttp(userInfo.headImage), ivHead,
										R.drawable.icon_default_doctor_head);
					} else {
						HelperFactory.getInstance().getImaghelper()
								.load(httpsToHttp(userInfo.headImage), ivHead,
										R.drawable.pre_patient_photo);
					}
				} else {
					HelperFactory.getInstance().getImaghelper()
							.load(httpsToHttp(userInfo.headImage), ivHead,
									R.drawable.pre_patient_photo);
				}
			} else {
				// With an empty URL, nothing is loaded and defaultHead(scheme) sets the image,
				// even for a null scheme.
				ivHead.setImageResource(defaultHead(scheme));
			}

			if (TextUtils.isEmpty(userInfo.name)) {
				tvName.setVisibility(View.GONE);
			} else {
				tvName.setVisibility(View.VISIBLE);
				tvName.setText(userInfo.name);
			}

			if (scheme != null) {
				// The captured scheme's type and params are read on each tap, after
				// monitorListener has recorded the click.
				ivHead.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/templet/PriVideoRightItem$1",
								"onClick", "onClick(Landroid/view/View;)V");
						router.dispatchClick(scheme.type, scheme.params);
					}
				});
			}
		}
	}
}
