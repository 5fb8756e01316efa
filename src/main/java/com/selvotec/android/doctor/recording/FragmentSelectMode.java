/*
 * Shows three input buttons and sends each tap to a SelectModeHelper call. The voice and
 * typed-input paths take their titles and text from the host activity through IFragmentSelectMode,
 * which is captured in onAttach. The static setShowAndHide finds the fragment by TAG in the top
 * activity's support fragment manager and shows or hides it. A transaction is committed only when
 * the visibility actually changes.
 */
package com.selvotec.android.doctor.recording;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class FragmentSelectMode extends AbsBaseFragment implements View.OnClickListener {
    /**
     * The fragment must be added under this tag, because setShowAndHide looks it up by this value.
     */
    public static final String TAG = "FragmentSelectMode";

    /**
     * Empty, so the fragment type passed in by the base class has no effect here.
     */
    @Override
    public void setFragmentType(int fragmentType) {
    }

    /**
     * Host activity cast in onAttach; it stays null when the host does not implement the
     * interface.
     */
    IFragmentSelectMode iFragmentSelectMode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // A host that does not implement IFragmentSelectMode makes this cast throw; the
            // exception is only printed, so attaching carries on.
            iFragmentSelectMode = (IFragmentSelectMode) activity;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.a_fragment_recording;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        // Nothing is fetched before the buttons are wired, so the status is set to success at
        // once.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        view.findViewById(R.id.ib_input_photo).setOnClickListener(this);
        view.findViewById(R.id.ib_input_record).setOnClickListener(this);
        view.findViewById(R.id.ib_input_disease).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the tracing library before it is handled.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.ib_input_photo:
                SelectModeHelper.gotoPhoto();
                break;
            case R.id.ib_input_record:
                SelectModeHelper.gotoVoice(iFragmentSelectMode.getVoiceTitle());
                break;
            case R.id.ib_input_disease:
                // Typed input needs the title, the existing content and the hint text from the
                // host, read at tap time.
                SelectModeHelper.gotoInput(iFragmentSelectMode.getInputTitle(), iFragmentSelectMode.getInputContent(), iFragmentSelectMode.getInputTextHit());
                break;
            default:
                break;
        }
    }

    public void setHide() {
        // The check means a hide is committed only while the fragment is visible, so repeated
        // calls do nothing.
        if(!isHidden()){
            getFragmentManager().beginTransaction().hide(this).commit();
        }
    }

    public void setShow() {
        if(isHidden()){
            getFragmentManager().beginTransaction().show(this).commit();
        }
    }


    public static void setShowAndHide(boolean isShow){
        // Only the top activity's support manager is searched, so if no fragment is registered
        // there under TAG nothing happens.
        FragmentSelectMode fragmentSelectMode = (FragmentSelectMode)HelperFactory.getInstance().getTopActivity().getSupportFragmentManager().findFragmentByTag(FragmentSelectMode.TAG);
        if(fragmentSelectMode!=null){
            if(isShow){
                fragmentSelectMode.setShow();
            }else{
                fragmentSelectMode.setHide();
            }
        }
    }


    /**
     * 通过这个接口传值
     */
    public interface IFragmentSelectMode{
        /**
         * Content and hint go with getInputTitle to the typed-input path; the voice path uses only
         * getVoiceTitle.
         */
        String getInputContent();
        String getInputTextHit();

        String getInputTitle();
        String getVoiceTitle();
    }

}
