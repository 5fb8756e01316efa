/*
 * One row of the received-invitations list. init binds the row views with ButterKnife.inject.
 * bindData fills them from a MyReceivedInfo with the photo, hospital plus faculty, doctor name,
 * time and position. It then picks the status image, and whether the detail arrow shows, from the
 * isRead flag and the numeric status.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.drgroup.entity.MyReceivedInfo;

public class MyReceivedInvationAdapterItem extends AbsAdapterItem<MyReceivedInfo> {

    /**
     * Last item bound to this row, replaced on every bindData call.
     */
    MyReceivedInfo myReceivedInfo;

    @InjectView(R.id.pre_gui_photo)
    ImageView headImgUrl;
    @InjectView(R.id.pre_send_name)
    TextView doctorName;
    @InjectView(R.id.pre_gui_hos)
    TextView faculty;
    @InjectView(R.id.pre_myrec_time)
    TextView ctime;
    @InjectView(R.id.pre_myrec_level)
    TextView zhicheng;
    @InjectView(R.id.pre_rec_take)
    ImageView status;
    @InjectView(R.id.pre_mydetail_img)
    ImageView detail_tag;

	@Override
	public int getItemLayout() {

		return R.layout.pre_myreceived_frament_item;
	}

	@Override
	public void init(View contentView) {

		ButterKnife.inject(this, contentView);

	}

	@Override
	public void bindData(MyReceivedInfo myReceivedInfo) {

		this.myReceivedInfo = myReceivedInfo;
        // The default photo is set first, so a reused row does not keep the previous doctor's
        // image when the new url is null or empty.
        headImgUrl.setImageResource(R.drawable.doctor_default_photo);
        if (myReceivedInfo.headImgUrl !=null) {
            if (!myReceivedInfo.headImgUrl.equals("")){
                HelperFactory.getInstance().getImaghelper().load(myReceivedInfo.headImgUrl, headImgUrl);
            }
        }
        // Hospital and faculty are joined with no separator; for example, hospital "A" and faculty
        // "B" give "AB".
        faculty.setText(myReceivedInfo.getHospital() + myReceivedInfo.getFaculty());
        doctorName.setText(myReceivedInfo.getDoctorName());
        ctime.setText(myReceivedInfo.getCtime());
        zhicheng.setText(myReceivedInfo.getposition());
        // The read and unread branches differ only for status 0: read shows pre_notake and unread
        // shows pre_new_invitation. Statuses 1 to 3 map to the same images in both branches. Only
        // status 0 keeps detail_tag visible.
        if (myReceivedInfo.isRead.equals("1")) {
            // Status values outside 0 to 3 match no case, so the row keeps whatever image and
            // detail visibility it had before.
            switch (Integer.parseInt(myReceivedInfo.status)) {
                case 0:
                    status.setImageResource(R.drawable.pre_notake);
                    detail_tag.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    status.setImageResource(R.drawable.pre_hasagree);
                    detail_tag.setVisibility(View.GONE);
                    break;
                case 2:
                    status.setImageResource(R.drawable.pre_hasrefused);
                    detail_tag.setVisibility(View.GONE);
                    break;
                case 3:
                    status.setImageResource(R.drawable.pre_dofinish);
                    detail_tag.setVisibility(View.GONE);
                    break;
            }
        } else {
            switch (Integer.parseInt(myReceivedInfo.status)) {
                case 0:
                    status.setImageResource(R.drawable.pre_new_invitation);
                    detail_tag.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    status.setImageResource(R.drawable.pre_hasagree);
                    detail_tag.setVisibility(View.GONE);
                    break;
                case 2:
                    status.setImageResource(R.drawable.pre_hasrefused);
                    detail_tag.setVisibility(View.GONE);
                    break;
                case 3:
                    status.setImageResource(R.drawable.pre_dofinish);
                    detail_tag.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
