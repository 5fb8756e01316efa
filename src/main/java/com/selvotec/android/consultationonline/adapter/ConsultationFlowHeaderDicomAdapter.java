/*
 * Feeds the DICOM thumbnail row of a consultation header: each entry shows its turl thumbnail, and
 * a click acts on its status, giving a one-button notice while an image is processing or has
 * failed and opening url in WebViewActivity when it is ready. Rows are recycled through Holder, so
 * getView rebinds both image and click listener on every call. showTip keeps the dialog it builds
 * in mDialog so that dialog's own button can dismiss it.
 */
package com.selvotec.android.consultationonline.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.consultationonline.entity.PatientDicomInfos;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询单头部的 DICOM 影像条. 点击时按 status: "0" 处理中、"1" 打开影像页面、"2" 处理失败
 */
public class ConsultationFlowHeaderDicomAdapter extends BaseAdapter {
    private List<PatientDicomInfos> mDicomInfos;
    private Activity mContext;
    private Dialog mDialog;

    public ConsultationFlowHeaderDicomAdapter(Activity context, List<PatientDicomInfos> dicomInfos) {
        this.mContext = context;
        // A null list becomes empty so getCount never fails; a given list is kept as is, not
        // copied, so the caller's later changes show after notifyDataSetChanged.
        this.mDicomInfos = dicomInfos == null ? new ArrayList<PatientDicomInfos>() : dicomInfos;
    }

    @Override
    public int getCount() {
        return mDicomInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mDicomInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Uses the same row layout and image id as ConsultationFlowHeaderPhotosAdapter.
            convertView = View.inflate(mContext, R.layout.item_consultation_flow_header_photo, null);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_consultation_flow_header_image);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final PatientDicomInfos dicom = mDicomInfos.get(position);
        HelperFactory.getInstance().getImaghelper().load(dicom.turl, holder.mImageView, R.drawable.icon_load_fail);
        // A new listener on each call, so a recycled row acts on the item now at this position
        // rather than the one it first showed.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/adapter/ConsultationFlowHeaderDicomAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Constant-first equals is null-safe; a missing status or any value other than
                // these three makes the click do nothing.
                if ("0".equals(dicom.status)) {
                    showTip("DICOM影像处理中，请稍后查看");
                } else if ("1".equals(dicom.status)) {
                    WebViewActivity.startWebViewActivity(mContext, "DICOM影像", dicom.url);
                } else if ("2".equals(dicom.status)) {
                    showTip("DICOM影像处理失败");
                }
            }
        });
        return convertView;
    }

    private void showTip(String msg) {
        // The button's listener reads mDialog when clicked, which then holds the dialog built by
        // the latest showTip call.
        mDialog = DialogUtils.get1BtnDialogWithOutTitle(mContext, msg, "我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/consultationonline/adapter/ConsultationFlowHeaderDicomAdapter$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    class Holder {
        ImageView mImageView;
    }
}
