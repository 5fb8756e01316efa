/*
 * Binds one row of the DICOM picker list, showing an entry's selection mark, title, patient name,
 * time and thumbnail. Tapping the row's select area toggles the entry's isSelect flag, subject to
 * upload state, processing status and the limit reported by the owning activity. The row then asks
 * that activity to refresh the list and update its confirm button. Rows are created through
 * getLayoutId and onViewCreated before onDataBind fills them.
 */
package com.selvotec.android.medicalimage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.medicalimage.DicomListActivity;
import com.selvotec.android.medicalimage.entity.DicomListEntity;

import java.util.ArrayList;
import java.util.List;

public class DicomListAdapter extends ListViewItem {

    @InjectView(R.id.tv_select)
    TextView tvSelect;
    @InjectView(R.id.iv_image)
    ImageView ivImage;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.ll_select)
    LinearLayout llSelect;
    private DicomListActivity dicomListActivity;

    public DicomListAdapter(DicomListActivity dicomListActivity) {
        this.dicomListActivity = dicomListActivity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_dicom_info;
    }

    @Override
    protected void onViewCreated(View itemView) {
        // Fills the annotated view fields from the inflated row; they stay null until this runs,
        // so onDataBind depends on it.
        ButterKnife.inject(this, itemView);

    }

    @Override
    protected void onDataBind(Object item, int position) {
        if (item != null) {
            final DicomListEntity dicomListEntity = (DicomListEntity) item;
            // Entries with isUploaded "1" always show the already-added marker, whatever their
            // isSelect value, and the click handler below ignores them.
            if("1".equalsIgnoreCase(dicomListEntity.isUploaded)){
                tvSelect.setBackgroundResource(R.drawable.pre_doctor_have_invite);
            }else{
                if (dicomListEntity.isSelect) {
                    tvSelect.setBackgroundResource(R.drawable.biz_icon_selected);
                } else {
                    tvSelect.setBackgroundResource(R.drawable.biz_icon_unselected);
                }
            }
            llSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/medicalimage/adapter/DicomListAdapter$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if(!"1".equalsIgnoreCase(dicomListEntity.isUploaded)){
                        // Selecting a new entry is refused while the activity reports the limit
                        // reached, but deselecting is always allowed. For example, with isSelect
                        // false at the limit, a toast about the 20-image limit is the only effect;
                        // with isSelect true, the entry toggles off.
                        if(dicomListEntity.isSelect == false && dicomListActivity.isMaxUpload()){
                            ToastUtil.shortShow("每位患者最多添加20条DICOM影像");
                        }else{
                            // Status "2" entries cannot be toggled and show a toast that
                            // processing failed. Status "0" entries show a processing notice but
                            // still toggle.
                            if("2".equalsIgnoreCase(dicomListEntity.status)){
                                ToastUtil.shortShow("图像处理失败，请检查资料后重新上传或联系医助");
                            }else{
                                if("0".equalsIgnoreCase(dicomListEntity.status)){
                                    ToastUtil.shortShow("图像处理成功后方可查看");
                                }
                                dicomListEntity.isSelect = !dicomListEntity.isSelect;
                                // The flag is flipped first, so the list refresh and the confirm
                                // button update both run after the new selection state is set.
                                dicomListActivity.notiftDataChange();
                                dicomListActivity.dealConfirmButtonStatus();
                            }
                        }
                    }
                }
            });

            tvTitle.setText(dicomListEntity.disease);
            // The doctor-name view is filled with the entry's patient name.
            tvDoctorName.setText(dicomListEntity.patientName);
            tvTime.setText(dicomListEntity.ctime);
            // An empty thumbnail URL sets the failure icon directly instead of going through the
            // image loader.
            if(TextUtils.isEmpty(dicomListEntity.thumbnailUrl)){
                ivImage.setImageResource(R.drawable.icon_load_fail);
            }else{
                HelperFactory.getInstance().getImaghelper().load(dicomListEntity.thumbnailUrl,ivImage,R.drawable.icon_load_fail);
            }
        }
    }
}
