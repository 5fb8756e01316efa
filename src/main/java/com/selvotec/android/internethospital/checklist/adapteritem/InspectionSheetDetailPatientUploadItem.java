/*
 * Shows one patient upload, a timestamp above a grid of its photos. init injects the two annotated
 * views through ButterKnife, and bindData then fills them, giving the grid a fresh adapter over
 * the attachment's photoArray. A tap on a grid cell is handed to MobileDispatcher.monitorListener
 * and then forwarded to the IGridItemClickListener given at construction, with the whole photo
 * list and the tapped index.
 */
package com.selvotec.android.internethospital.checklist.adapteritem;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.view.XGridView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.internethospital.checklist.InspectionSheetDetailFragment;
import com.selvotec.android.internethospital.checklist.adapter.InspectionSheetDetailGridAdapter;
import com.selvotec.android.internethospital.checklist.entity.InspectionSheetDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class InspectionSheetDetailPatientUploadItem extends AbsAdapterItem<InspectionSheetDetailEntity.Attachment> {
    Context mCtx;
    IGridItemClickListener mListener;

    public InspectionSheetDetailPatientUploadItem(InspectionSheetDetailFragment fragment, IGridItemClickListener listener) {
        this.mCtx = fragment.getActivity();
        this.mListener = listener;
    }

    /**
     * Receives the full photo list along with the index, so the receiver can open the tapped photo
     * and still reach its siblings.
     */
    public interface IGridItemClickListener {
        void onGridItemClick(List<InspectionSheetDetailEntity.Photo> photoArray, int position);
    }

    @InjectView(R.id.tv_upload_date)
    TextView tvUploadDate;
    @InjectView(R.id.gv_upload)
    XGridView gvUpload;

    @Override
    public int getItemLayout() {
        return R.layout.inspection_sheet_detail_upload_item;
    }

    @Override
    public void init(View contentView) {
        // Must run before bindData, because bindData dereferences both injected fields.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(final InspectionSheetDetailEntity.Attachment attachment) {
        tvUploadDate.setText("上传时间：" + attachment.time);
        // A new adapter and click listener are set on each bind, so a reused row never keeps the
        // previous attachment's photos.
        InspectionSheetDetailGridAdapter gridAdapter = new InspectionSheetDetailGridAdapter(mCtx, attachment.photoArray);
        gvUpload.setAdapter(gridAdapter);
        gvUpload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The four click arguments are packed in their original order for
                // MobileDispatcher.monitorListener, together with the listener's class and method
                // descriptor strings.
                List<Object> list = new ArrayList<>();
                list.add(adapterView);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/internethospital/checklist/adapteritem/InspectionSheetDetailPatientUploadItem$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // A null listener is allowed, and the tap is then only passed to the dispatcher.
                if (mListener != null) {
                    mListener.onGridItemClick(attachment.photoArray, position);
                }
            }
        });
    }
}
