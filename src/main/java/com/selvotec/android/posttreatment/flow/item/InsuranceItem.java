/*
 * Builds one row of a post-treatment flow list that shows an insurance entry: its text, post time
 * and icon. getConvertView reuses a recycled row through its ViewHolder tag and fills it from the
 * DetailInfoEntity at the given position. When the space belongs to the signed-in user, tapping
 * the content area opens a dialog built from the entry's insurance data. The instance keeps that
 * dialog and the last Activity it was given, so the dialog's button listener can dismiss it later.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class InsuranceItem extends BaseItem {

    /**
     * The most recently built insurance dialog, shared by every row this item binds;
     * onClickListener dismisses it.
     */
    private Dialog mDialog;

    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    private static class ViewHolder {
        TextView mTvPostTime, mTvInsurance;
        RelativeLayout mRlInsuranceContent;
        ImageView mImgvInsuranceIcon;
    }

    /**
     * The last non-null Activity passed to getConvertView, used as the dialog's context when a row
     * is tapped.
     */
    Activity activity;

    @Override
    public View getConvertView(Activity context, View convertView, final int position, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> entity, final String spaceId) {
        ViewHolder holder = null;
        // A null convertView means a new row: inflate it and store the holder as its tag;
        // otherwise take the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.biz_casepost_insurance_item, null);
            holder.mRlInsuranceContent = (RelativeLayout) convertView.findViewById(R.id.rl_flow_insurance_content);
            holder.mTvInsurance = (TextView) convertView.findViewById(R.id.tv_flow_insurance_text);
            holder.mTvPostTime = (TextView) convertView.findViewById(R.id.tv_case_post_time);
            holder.mImgvInsuranceIcon = (ImageView) convertView.findViewById(R.id.iv_flow_insurance_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null context keeps the Activity saved by an earlier call.
        if (context != null) {
            activity = context;
        }
        final FlowDetailEntity.ContentEntity.DetailInfoEntity detailInfoEntity = entity.get(position);
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.ContentListEntity> contentList = detailInfoEntity.getContentList();
        // The insurance text is shown only when the entry has exactly one content element; a null,
        // empty or longer list clears the text so a recycled row does not keep old text.
        if (contentList != null && contentList.size() == 1) {
            holder.mTvInsurance.setText(detailInfoEntity.getContentList().get(0).getContent());
        } else {
            holder.mTvInsurance.setText("");

        }
        holder.mTvPostTime.setText(detailInfoEntity.getPostTime());
        // Loads the icon from its URL into the row, with the small insurance drawable as the
        // fallback image.
        HelperFactory.getInstance().getImaghelper().load(detailInfoEntity.getIconUrl(), holder.mImgvInsuranceIcon, R.drawable.biz_insurance_little_icon);
        // Read outside the click listener so that each row's listener keeps its own insurance
        // data.
        final FlowDetailEntity.ContentEntity.InsuranceEntity insuranceEntity = entity.get(position).insurance;
        // Only the owner of this space can open the insurance dialog
        if (spaceId.equals(String.valueOf(User.getInstance().getUserId()))) {
            // The listener is attached only on this branch, so rows in other users' spaces get no
            // click handler here.
            holder.mRlInsuranceContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    // Reports the click to the mobile monitoring agent, passing the view and the
                    // listener's class and method signature.
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/InsuranceItem$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // Ignores taps that follow the previous one too closely, so a double tap does
                    // not open two dialogs.
                    if (Utils.isFastClick()) {
                        return;
                    }
                    if (mDialog == null || !mDialog.isShowing() || activity != null) {
                        // Builds a fresh dialog from this row's insurance data and stores it in
                        // mDialog, so the shared button listener can close it.
                        mDialog = DialogUtils.getDoctorReceiveInsurance(activity, onClickListener, insuranceEntity);
                        mDialog.show();
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Button listener handed to every insurance dialog; only the one-button id dismisses mDialog,
     * and any other id does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/InsuranceItem$2",
                    "onClick", "onClick(Landroid/view/View;)V");
            switch (v.getId()) {
                case R.id.only_one_btn:
                    mDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
}
