/*
 * Test screen that combines a touch-driven voice recorder, a horizontal photo strip and a title
 * popup. init injects the views, wires strip item clicks to a detail screen, creates the upload
 * manager and binds the recorder to the start view. onTouchEvent then feeds touches to that
 * recorder while start is visible, and onPause stops playback and saves the recorder state.
 * Tapping iv opens the photo album, and a returned result code of 3 adds the chosen photos to the
 * strip and uploads them.
 */
package com.selvotec.android.prehospital.base.test;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.components.horizontallistview.library.widget.AdapterView;
import com.selvotec.android.base.components.horizontallistview.library.widget.CustomHListView;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.OtherCaseActivity;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.patientdetail.ShowDetaileActivity;
import com.selvotec.android.doctor.record.SelvotecAudioRecorder;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.modules.photo.PreSelectPhotoAlbumActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class TestSoundActivity extends AbsPreBaseActivity {

    @InjectView(R.id.start)
    public RelativeLayout start;

    @InjectView(R.id.ivs)
    public CustomHListView customHListView;

    UploadResManager uploadResManager;

    /**
     * Builds a full-width popup anchored just below the custom action bar. The bar's window
     * position plus its height gives the y offset; for example, a bar at y=50 that is 120 px tall
     * puts the popup at y=170.
     */
    @Override
    protected void onActionTitleClick(View view) {
        View v = getSupportActionBar().getCustomView();
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int y = location[1] + v.getHeight();
        View popView = getLayoutInflater().inflate(R.layout.pre_pop_conversation_title, null);
        TextView textView = ButterKnife.findById(popView, R.id.pre_pop_conversation_des);
        TextView doctorcount = ButterKnife.findById(popView, R.id.pre_pop_conversation_doctor);

        String format = getResources().getString(R.string.pre_pop_converstion_doctorcount);
        // Fills the string resource's format placeholder with the fixed count 23.
        String finalstr = String.format(format, 23);

        textView.setText("这是一个测试！，注意 这是一个测试\n13000000000");
        doctorcount.setText(finalstr);
        doctorcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Opens OtherCaseActivity with empty patientId and patientName extras.
                Intent intent = new Intent();
                intent.putExtra("patientId", "");
                intent.putExtra("patientName", "");
                intent.setClass(TestSoundActivity.this, OtherCaseActivity.class);
                startActivity(intent);
            }
        });
        // The final true makes the popup focusable, and with the empty background and
        // outside-touchable set below, a touch outside dismisses it.
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, 0, y);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.test_sound_activity;
    }

    @OnClick(R.id.iv)
    public void oniv(View view){
        // Uses request code 0, which onActivityResult below ignores because it switches on the
        // result code instead.
        startActivityForResult(new Intent(this, PreSelectPhotoAlbumActivity.class), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 is handled, and that case expects data to carry a photos extra
        // holding an ArrayList of BaseEntity.
        switch (resultCode) {
            case 3:
                //获取选择完图片返回的选择的图片列表
                final ArrayList<BaseEntity> result  = (ArrayList<BaseEntity>) data.getSerializableExtra("photos");
                // The same list is shown in the strip and handed to the uploader through
                // getResList.
                customHListView.add(result);

                // uploadResManager is created in init, which must have run before any result
                // arrives.
                uploadResManager.upload(new UploadResManager.UploadResRequest() {
                    @Override
                    public List<BaseEntity> getResList() {
                        return result;
                    }

                    @Override
                    public void onProgress(long total, long progress) {
                        // Progress and responses are only written to the log.
                        UtilLog.e(total + ":" + progress);
                    }

                    @Override
                    public void onResponse(int position, List<BaseEntity> resList, int successNum, boolean isAllSuccess) {
                        UtilLog.e(isAllSuccess+"//"+position + ":" + resList.get(successNum).server_id);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    protected String getActionBarTitle() {
        return "SoundTest◢";
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    /**
     * ButterKnife.inject must come first, because the listener below and the recorder setup both
     * read customHListView and start, which stay null until injection.
     */
    @Override
    protected void init() {
        ButterKnife.inject(this);
        customHListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Wraps the strip's current data in a PatientInfoListTypeDataNew so the detail
                // screen opens at the tapped position.
                PatientInfoListTypeDataNew mData = new PatientInfoListTypeDataNew();
                mData.list = customHListView.getData();
                ShowDetaileActivity.startShowDetaileActivity(TestSoundActivity.this, mData, position);
            }
        });
        uploadResManager = new UploadResManager();
        // The recorder singleton is bound to this activity and the start view, and onFinish shows
        // the recorded file in a VoiceShowDialog.
        record = SelvotecAudioRecorder.getInstance().setContext(this).init(start).setListener(new SelvotecAudioRecorder.RecordListener() {
            @Override
            public boolean isFirstUse() {
                return false;
            }

            @Override
            public void onFinish(String localPath, int audioLength) {
                VoiceShowDialog voiceShowDialog = new VoiceShowDialog(TestSoundActivity.this);
                voiceShowDialog.showAllFill(localPath, new VoiceShowDialog.IOnVoiceListener() {
                    @Override
                    public void onColse() {
                    }

                    @Override
                    public void onSend(String localPath) {

                    }
                });

            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Set in init; onPause checks it for null, while onTouchEvent calls it whenever start is
     * visible.
     */
    SelvotecAudioRecorder record;

    @Override
    protected void onPause() {
        // Stops any playing audio and saves the recorder's state before the activity leaves the
        // foreground.
        AudioPlayUtil.getInstance().stopPlay();
        if (null!=record){
            record.saveRecordState();
        }
        super.onPause();
    }

    @Override public boolean onTouchEvent(MotionEvent event){
        // Touches reach the recorder only while the start view is visible, and the event is still
        // passed on to the superclass.
        if (start.getVisibility()== View.VISIBLE) {
            record.ontuch(event);
        }
        return super.onTouchEvent(event);
    }
}
