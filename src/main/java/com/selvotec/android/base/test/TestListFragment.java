/*
 * An activity that turns on the action bar, opens the select-mode dialog from the left action-bar
 * button, and answers the FragmentShowData and DialogFragmentSelectMode callbacks with fixed
 * values. Those values are a list of two photo entries followed by two voice entries, a preset
 * input entity, and fixed title and content strings.
 */
package com.selvotec.android.base.test;

import android.view.View;

import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.recording.DialogFragmentSelectMode;
import com.selvotec.android.doctor.recording.FragmentShowData;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import java.util.ArrayList;

public class TestListFragment extends AbsDoctorActivity implements FragmentShowData.IFragmentShowData, DialogFragmentSelectMode.IDialogFragmentSelectMode {

    public static final String TAG = "TestListFragment";

    @Override
    protected int getLayoutID() {
        // Layout resource id handed to the base activity for this screen.
        return R.layout.a_fragment_test;
    }

    @Override
    protected void init() {

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarRight(View rightView) {
    }

    @Override
    protected void onActionBarLeft(View leftView) {
        // The right-button handler above is empty, so the left button is the only action-bar
        // control with behaviour here.
        Dialog.showSelectMode(null);
    }

    @Override
    protected Object getActionBarRightValue() {
        return null;
    }

    @Override
    protected String getActionBarTitle() {
        return null;
    }

    /******************显示数据start*********************/
    @Override
    public int getType() {
        return 56577;
    }

    @Override
    public ArrayList<BaseEntity> initData() {
        // Builds a fresh list on every call. The photo loop runs before the voice loop, so indices
        // 0 and 1 hold PhotoEntity and indices 2 and 3 hold VoiceEntity. Each entry is a new
        // object with the same fixed url, so changing one leaves the others untouched.
        ArrayList<BaseEntity> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            PhotoEntity entity = new PhotoEntity();
            entity.url = "asdfasdf";
            list.add(entity);
        }
        for (int i = 0; i < 2; i++) {
            VoiceEntity entity = new VoiceEntity();
            entity.url = "asdfasdf";
            list.add(entity);
        }
        return list;
    }
    /*******************显示数据end********************/
    /*******************输入框数据start*******************/

    @Override
    public InputEntity initInputData() {
        // A new InputEntity is made on each call, so callers never share the preset content
        // object.
        InputEntity mInputEntity = new InputEntity();
        mInputEntity.content = "asdfasdfasdf";
        return mInputEntity;
    }

    @Override
    public String getInputTitle() {
        return "随访要求";
    }

    @Override
    public String getInputContent() {
        return "随访内容/患者类型/反馈内容";
    }

    @Override
    public String getInputHit() {
        // No hint text is supplied for the input box; null is returned here and for the text-field
        // hint below.
        return null;
    }

    @Override
    public String getVoiceTitle() {
        return "随访要求";
    }

    @Override
    public String getInputTextHit() {
        return null;
    }

    /*******************输入框end**********************/
}
