/*
 * Hosts the photo upload screen, whose layout embeds an UploadPhotographFragment. The
 * FragmentShowData callbacks return 0 or null and do nothing else. Back presses go to that
 * fragment, and photos picked under request code 17 are re-posted on the default EventBus as a
 * PhotoCallBack.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 上传照片
 */
public class UploadPhotographActivity extends AbsPreBaseActivity implements FragmentShowData.IFragmentShowData, FragmentShowData.IShowDetail {

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_questionnaire_uploadp;
    }

    @Override
    protected void init() {

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public ArrayList<BaseEntity> initData() {
        return null;
    }

    @Override
    public InputEntity initInputData() {
        return null;
    }

    @Override
    public String getInputHit() {
        return null;
    }

    @Override
    public void getPosition(int position) {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether the screen closes is up to the fragment's onBackpress.
        // The fragment must be present under this id.
        UploadPhotographFragment fragment = (UploadPhotographFragment) getSupportFragmentManager().findFragmentById(R.id.uploadphotofragment);
        fragment.onBackpress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            // A result with no data posts nothing.
            if (data != null) {
                String flag = data.getStringExtra("flag");
                @SuppressWarnings("unchecked")
                //选择的list
                        ArrayList<PhotoEntity> mList = (ArrayList<PhotoEntity>) data
                        .getSerializableExtra("selected_photos");
                // The selected list and the flag string go unchanged to whichever subscribers are
                // registered on the default bus.
                EventBus.getDefault().post(new PhotoCallBack(mList, flag));
            }
        }
    }
}
