/*
 * Lists a patient's attachments in a grid with a total count and opens the tapped one in
 * CourseAttachDetailActivity. The caller passes a PatientInfoListTypeDataNew as the "info" extra,
 * optionally with a fromOldPatient marker. init reads it, fills the grid and registers on
 * EventBus, so that a DeletePhotoCallBack removes the entry from both the list and the grid.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.recording.location.DeletePhotoCallBack;
import com.selvotec.android.posttreatment.casefolder.course.CourseAttachDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FileDetailActivity extends AbsDoctorActivity {
    /**
     * Serves both as the extra key and as the only value that selects the old-patient path in the
     * click handler.
     */
    public static final String FROMOLDPATIENT = "fromOldPatient";

    public static void startFileDetailActivity(Activity mParentActivity, PatientInfoListTypeDataNew mOldTypeData) {
        Intent mIntent = new Intent(mParentActivity, FileDetailActivity.class);
        mIntent.putExtra(
                "info",
                mOldTypeData);
        mParentActivity.startActivityForResult(mIntent, 0);
    }

    public static void startFileDetailActivity(Activity mParentActivity, PatientInfoListTypeDataNew mOldTypeData, String fromOldPatient) {
        Intent mIntent = new Intent(mParentActivity, FileDetailActivity.class);
        mIntent.putExtra(
                "info",
                mOldTypeData);
        mIntent.putExtra("fromOldPatient", fromOldPatient);
        mParentActivity.startActivityForResult(mIntent, 0);
    }

    @InjectView(R.id.gv_file_detail)
    public FileDetailGridView gridView;

    @InjectView(R.id.tv_attachment_total)
    public TextView totalSize;

    public PatientInfoListTypeDataNew info;

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_file_detail;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        // info and its list must be non-null here, because the total text and the grid both read
        // info.list directly.
        info = (PatientInfoListTypeDataNew) getIntent().getSerializableExtra("info");

        totalSize.setText("共" + info.list.size() + "个附件");

        // The raw cast needs info.list to be an ArrayList at runtime. The grid copies the entries
        // into its own adapter list.
        gridView.setList((ArrayList) info.list);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/casefolder/FileDetailActivity$1", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                String fromOldPatient = getIntent().getStringExtra(FileDetailActivity.FROMOLDPATIENT);


                // Only a value that trims to exactly "fromOldPatient" takes this branch, and the
                // trimmed marker is forwarded to the detail screen. A missing or different value
                // uses the plain launcher.
                if (!TextUtils.isEmpty(fromOldPatient) && fromOldPatient.trim().equals(FileDetailActivity.FROMOLDPATIENT)) {
                    CourseAttachDetailActivity.startCourseAttachDetailActivityForResult(HelperFactory.getInstance().getTopActivity(), info, position, 1, false, false, fromOldPatient.trim());

                } else {
                    CourseAttachDetailActivity.startCourseAttachDetailActivityForResult(HelperFactory.getInstance().getTopActivity(), info, position, 1, false, false);
                }
            }
        });
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // This matches the register in init; without it the bus would keep a reference to this
        // activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected String getActionBarTitle() {
        return "文件详情";
    }

    /**
     * The default EventBus calls this for each posted DeletePhotoCallBack while the activity is
     * registered. The grid holds a copy, so the entry is removed from info.list first and the
     * whole list is pushed back through setList. The count text is then refreshed: five
     * attachments minus one shows 共4个附件.
     */
    public void onEvent(DeletePhotoCallBack photoCallBack) {

        if (photoCallBack != null) {
            info.list.remove(photoCallBack.getIndex());
            gridView.setList((ArrayList) info.list);

            totalSize.setText("共" + info.list.size() + "个附件");

        }
    }
}
