/*
 * Renders a prescription request card: post time, a title with a type-based background, the
 * formatted price, the notice text, and a consultation type label with a sentence naming the
 * patient. getConvertView inflates the layout and caches six views in a ViewHolder tag, reusing
 * them for recycled rows. The post type from FlowDetailHelper decides which consultation label and
 * sentence appear and which background resource the title gets.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientsignin.HorizontalListView;
import com.selvotec.android.posttreatment.flow.adapter.AppandContentAdapter;
import com.selvotec.android.posttreatment.flow.adapter.SmallImageAdapter;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity;
import com.selvotec.android.prehospital.base.components.dialog.GeneralDialog;

import java.util.ArrayList;
import java.util.List;

//**处方申请**/
public class PrescribeApply extends BaseItem {
    private AppandContentAdapter mAdapter;
    private SmallImageAdapter mImageAdapter;
    private SmallImageAdapter mWriteReportAdapter;

    /**
     * Binds the entry at position into the card. spaceId is not read here, so every viewer sees
     * the same content.
     */
    @Override
    public View getConvertView(final Activity context, View convertView, int position, List<DetailInfoEntity> entity, String spaceId) {
        ViewHolder holder = null;
        // Inflation and view lookup happen only when there is no recycled view; otherwise the
        // cached holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.ptt_flow_item_prescribeapply, null);
            holder.mPostTime = (TextView) convertView.findViewById(R.id.tv_post_time);
            holder.mTitle = (TextView) convertView.findViewById(R.id.id_flow_service_top);
            holder.id_prescribe_type = (TextView) convertView.findViewById(R.id.id_prescribe_type);
            holder.id_prescribe_standard = (TextView) convertView.findViewById(R.id.id_prescribe_standard);
            holder.patient_name = (TextView) convertView.findViewById(R.id.tv_prescribe_patient_name);
            holder.notice = (TextView) convertView.findViewById(R.id.tv_prescribe_notice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //时间
        holder.mPostTime.setText(FlowDetailHelper.getPostTime(position, entity));
        //标题
        holder.mTitle.setText(FlowDetailHelper.getPostTitle(position, entity));
        // Price and notice come straight from the entry object, and the price is already formatted
        // by the entity.
        holder.id_prescribe_standard.setText(entity.get(position).getFormatPrice());
        holder.notice.setText(entity.get(position).getNotice());
        // The checks below are independent of each other. "video" shows the video consultation
        // label, "tel" the phone and picture-text label, and "text" or "recipe" the picture-text
        // label. For a "tel" entry with patient name X, the sentence reads
        // "患者X向您提交了电话、图文问诊和处方申请。".
        final String type = FlowDetailHelper.getType(position, entity);
        if (type.equals("video")) {
            holder.id_prescribe_type.setText("视频问诊");
            holder.patient_name.setText("患者" + entity.get(position).getPatientName() + "向您提交了视频问诊和处方申请。");
        }
        if (type.equals("tel")) {
            holder.id_prescribe_type.setText("电话、图文问诊");
            holder.patient_name.setText("患者" + entity.get(position).getPatientName() + "向您提交了电话、图文问诊和处方申请。");
        }
        if (type.equals("text") || type.equals("recipe")) {
            holder.id_prescribe_type.setText("图文问诊");
            holder.patient_name.setText("患者" + entity.get(position).getPatientName() + "向您提交了图文问诊和处方申请。");
        }
        // The same type also selects the title's background resource through
        // FlowDetailHelper.getResId.
        int resId = FlowDetailHelper.getResId(type);
        holder.mTitle.setBackgroundResource(resId);

        return convertView;
    }

    private void showNoneFlowDialog(String content) {
        GeneralDialog dailaog = new GeneralDialog(HelperFactory.getInstance().getTopActivity()).builder()
                .setCancelableOnTouchOutside(true)
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/item/PrescribeApply$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                    }
                })
                .setMsg(content);
        dailaog.show();
    }


    /*
    处理附件和档案资料
     */
    private void loadImages(Activity context, ViewHolder holder, int position, List<DetailInfoEntity> entity) {
        List<AttachmentEntity> mImages = FlowDetailHelper.getImages(entity, position);
        if (mImages != null && mImages.size() > 0) {
            holder.mPhotosCount.setVisibility(View.VISIBLE);
            holder.mPhotos.setVisibility(View.VISIBLE);
            holder.mPhotosCount.setText("资料照片（" + mImages.size() + "）");
            mImageAdapter = new SmallImageAdapter(context, mImages, "image");
            holder.mPhotos.setAdapter(mImageAdapter);
        } else {
            holder.mPhotosCount.setVisibility(View.GONE);
            holder.mPhotos.setVisibility(View.GONE);
        }
    }

    private void loadWriteReport(Activity context, ViewHolder holder, int position, List<DetailInfoEntity> entity) {
        List<AttachmentEntity> mWriteReports = FlowDetailHelper.getWritereports(entity, position);
        if (mWriteReports != null && mWriteReports.size() > 0) {
            holder.mHandWriteCount.setVisibility(View.VISIBLE);
            holder.mHandWrites.setVisibility(View.VISIBLE);
            holder.mHandWriteCount.setText("检查报告（" + mWriteReports.size() + "）");
            mWriteReportAdapter = new SmallImageAdapter(context, mWriteReports, "writereport");
            holder.mHandWrites.setAdapter(mWriteReportAdapter);
        } else {
            holder.mHandWriteCount.setVisibility(View.GONE);
            holder.mHandWrites.setVisibility(View.GONE);
        }
    }


    private void loadOtherAttachment(Activity context, ViewHolder holder, int position, List<DetailInfoEntity> entity) {
        List<AttachmentEntity> mOthers = FlowDetailHelper.getOtherAttachments(entity, position);
        if (mOthers != null && mOthers.size() > 0) {
            holder.mOthersCount.setVisibility(View.VISIBLE);
            holder.mOthersLayout.setVisibility(View.VISIBLE);
            holder.mOthersCount.setText("档案资料（" + mOthers.size() + "）");
        } else {
            holder.mOthersCount.setVisibility(View.GONE);
            holder.mOthersLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views looked up at inflation (time, title, type label, price, patient sentence and
     * notice) so later binds reuse them.
     */
    private static class ViewHolder {
        TextView mPostTime;
        TextView mTitle;
        TextView id_prescribe_type;
        TextView id_prescribe_standard;
        TextView mPhotosCount;
        HorizontalListView mPhotos;
        TextView mHandWriteCount;
        HorizontalListView mHandWrites;
        TextView mOthersCount;
        LinearLayout mOthersLayout;
        TextView patient_name;
        TextView notice;
    }

}
