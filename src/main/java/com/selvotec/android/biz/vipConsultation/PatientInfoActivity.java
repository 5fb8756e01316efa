/*
 * Shows a patient's attachments in a photo grid and opens a picture browser at the tapped item.
 * Callers start it through startPatientInfoActivity, which puts the list into the intent. init
 * reads the list back, converts it to PhotoEntity items and fills the grid.
 */
package com.selvotec.android.biz.vipConsultation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.biz.vipConsultation.adapter.PhotoAdapter;
import com.selvotec.android.biz.vipConsultation.dto.AttachmentDto;
import com.selvotec.android.biz.vipConsultation.entity.VIPOrderDetailEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

public class PatientInfoActivity extends AbsBaseActivity {
    @InjectView(R.id.gridview_photo_attachment)
    public GridView mPhoto_gridView;
    /**
     * Starts empty and is filled once in init, so a null or empty extra leaves the grid with
     * whatever AttachmentDto builds from an empty list.
     */
    private List<VIPOrderDetailEntity.PatientAttachment> mPatientAttachmentList = new ArrayList<>();
    public static final String INTENT_PATIENT_ATTACHMENT = "patientAttachment";

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_vip_patient_info;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        Intent intent = getIntent();
        ArrayList<VIPOrderDetailEntity.PatientAttachment> dataList = intent.getParcelableArrayListExtra
                (INTENT_PATIENT_ATTACHMENT);
        if (dataList != null && dataList.size() > 0)
            mPatientAttachmentList.addAll(dataList);
        setAttachment(mPatientAttachmentList, 5);
    }

    private void setAttachment(List<VIPOrderDetailEntity.PatientAttachment> list,
                               int attachmentTag) {
        // The converted list is final because the click listener hands this same list to the
        // browser, so the browser receives the items the adapter was built from along with the
        // tapped position.
        final ArrayList<PhotoEntity> mAttachments = AttachmentDto.getAllAttachments(list, attachmentTag);
        PhotoAdapter mAttachmentAdapter = new PhotoAdapter(this, mAttachments);
        mPhoto_gridView.setAdapter(mAttachmentAdapter);
        mPhoto_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click is first reported to MobileDispatcher, with the listener's arguments
                // boxed in order plus the method's name and signature, and only then does the
                // picture browser open.
                List<Object> args = new ArrayList<>();
                args.add(parent);
                args.add(view);
                args.add(Integer.valueOf(position));
                args.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(args, "com/selvotec/android/biz/vipConsultation/PatientInfoActivity$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                BrowsePicturesActivity.startBrowsePicturesActivity(PatientInfoActivity.this, position, mAttachments,
                        4386);
            }
        });
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.biz_vip_order_bl_zl);
    }

    /**
     * The list is cast to ArrayList before it is stored, so callers must pass an ArrayList; any
     * other List type throws ClassCastException here.
     */
    public static void startPatientInfoActivity(Activity activity, List<VIPOrderDetailEntity.PatientAttachment>
            patientAttachmentList) {
        Intent intent = new Intent(activity, PatientInfoActivity.class);
        intent.putExtra(INTENT_PATIENT_ATTACHMENT, (ArrayList<VIPOrderDetailEntity.PatientAttachment>)
                patientAttachmentList);
        activity.startActivity(intent);
    }
}
