/*
 * Binds one expert team's summary to a row. init keeps references to the group picture, the name
 * labels and the state badge, and bindData fills them from a DoctorTeamListEntity. The group
 * picture first gets placeholder bitmaps, one per member image or four when there is no list, and
 * then receives the member image URLs. The auditState string picks the state badge and decides
 * whether the pass line is shown.
 */
package com.selvotec.android.pharma.doctorgroup.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.entity.ExportDoctorListEntity;
import com.selvotec.android.pharma.doctorgroup.view.groupimageview.GroupView;

public class ExpertDoctorListItem extends
        AbsAdapterItem<ExportDoctorListEntity.ContentEntity.DoctorTeamListEntity> {
    private GroupView mTeamImage;
    private TextView mTeamName, mExportName, mTeamGoodIn;
    private ImageView mTeamState;
    private Bitmap[] mBitmaps;
    private View tongguoLine;
    /**
     * Used to reach resources when building the placeholder bitmaps.
     */
    private Context context;

    // auditState values
    public static final String EXPERT_DOCTOR_OPEN = "0";

    public static final String EXPERT_DOCTOR_WAIT = "1";

    public static final String EXPERT_DOCTOR_REFUSE = "2";

    public static final String EXPERT_DOCTOR_MODIFY_WAIT = "3";

    public ExpertDoctorListItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_export_doctor_list;
    }

    @Override
    public void init(View contentView) {
        mTeamImage = (GroupView) contentView.findViewById(R.id.team_image);
        mTeamState = (ImageView) contentView.findViewById(R.id.team_state);
        mTeamName = (TextView) contentView.findViewById(R.id.team_name);
        mExportName = (TextView) contentView.findViewById(R.id.export_name);
        mTeamGoodIn = (TextView) contentView.findViewById(R.id.team_good_in);
        tongguoLine = contentView.findViewById(R.id.tongguo_line);
    }

    @Override
    public void bindData(ExportDoctorListEntity.ContentEntity.DoctorTeamListEntity mItemDetail) {
        // Four placeholders are the default when membersImgList is null; a list of 3 URLs gives 3
        // placeholders, and an empty list gives none.
        int imageListSize = 4;
        if (mItemDetail.membersImgList != null) {
            imageListSize = mItemDetail.membersImgList.size();
        }
        // A new array is built on every bind, so its length always matches the current item's
        // list.
        mBitmaps = new Bitmap[imageListSize];
        for (int i = 0; i < imageListSize; i++) {
            mBitmaps[i] = BitmapInjector.decodeResource(context.getResources(),
                    R.drawable.default_doc,
                    "android.graphics.BitmapFactory", "decodeResource");
        }
        // Placeholders are set before the URLs, so when membersImgList is null each slot still
        // gets the default_doc image.
        mTeamImage.setImageBitmaps(mBitmaps);
        if (mItemDetail.membersImgList != null) {
            mTeamImage.setImageUrls(mItemDetail.membersImgList);
        }

        mTeamName.setText(mItemDetail.teamName);
        // The leader name follows a fixed label. The specialty text is also passed through
        // Html.fromHtml with the black-font label, so only the label is styled and any markup in
        // the specialty is interpreted.
        mExportName.setText("领衔专家：" + mItemDetail.leaderName);
        mTeamGoodIn
                .setText(Html.fromHtml("<font color='black'>团队擅长："
                        + "</font>"
                        + mItemDetail.specialty));
        // Only OPEN shows the pass line. EXPERT_DOCTOR_MODIFY_WAIT and unknown states match no
        // named branch, so the line is hidden and the badge is cleared.
        if (EXPERT_DOCTOR_OPEN.equals(mItemDetail.auditState)) {
            tongguoLine.setVisibility(View.VISIBLE);
            mTeamState
                    .setBackgroundResource(R.drawable.expert_doctor_open);
        } else if (EXPERT_DOCTOR_WAIT.equals(mItemDetail.auditState)) {
            // INVISIBLE rather than GONE keeps the line's space, so rows in every state keep the
            // same layout.
            tongguoLine.setVisibility(View.INVISIBLE);
            mTeamState
                    .setBackgroundResource(R.drawable.expert_doctor_wait);
        } else if (EXPERT_DOCTOR_REFUSE.equals(mItemDetail.auditState)) {
            tongguoLine.setVisibility(View.INVISIBLE);
            mTeamState
                    .setBackgroundResource(R.drawable.expert_doctor_refuse);
        } else {
            tongguoLine.setVisibility(View.INVISIBLE);
            // Resource 0 removes any badge left from an earlier bind.
            mTeamState.setBackgroundResource(0);
        }

    }

}
