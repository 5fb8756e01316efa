/*
 * Hosts a bottom-anchored, full-width dialog that takes the user through two child fragments in
 * one container: a recording step and a titling step. onResume styles the window and then builds
 * the views and fragments, so the child fragment manager and title view exist only after the first
 * resume. showFirstFragment and showSecondFragment swap the steps with hide/show transactions and
 * record the visible step in showIndex. Each step fragment gets this dialog through
 * setDialogFragentIndex so it can call back into it. Back presses go through onKey, which steps
 * back instead of closing the dialog.
 */
package com.selvotec.android.biz.memberclub;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class SayToMemberDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener{
    private View root;
    private FragmentManager manager;
    public SayToMemberFirstStepFragment mSayToMemberFirstStepFragment;
    public SayToMemberSecondStepFragment mSayToMemberSecondStepFragment;
    /**
     * Visible step: 0 for the first step, 1 for the second. onKey reads it to decide what back
     * does.
     */
    public int showIndex = 0;
    /**
     * These tags let findFragmentByTag recover step fragments the child manager already holds, so
     * existing ones are reused instead of a second copy being added.
     */
    private static final String TAG_FIRST_STEP = "say_to_member_first_step";
    private static final String TAG_SECOND_STEP = "say_to_member_second_step";
    public TextView tv_title;
    public ImageView iv_close;
    @Override
    public  @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are ignored;
        // setFullScreen sizes the window instead.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.say_to_club_memeber_main, null);
        root = v;
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the window settings are reapplied each time the dialog returns
        // to the foreground, before the views and fragments are set up.
        setFullScreen();
        initView();
    }

    private void initView(){
        // Registering as key listener routes the dialog's key presses, including back, to onKey.
        getDialog().setOnKeyListener(this);
        // Child manager, because the step fragments live inside this dialog's own view, in
        // container_club_member.
        manager = getChildFragmentManager();
        tv_title = (TextView) root.findViewById(R.id.tv_title);
        iv_close = (ImageView) root.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/memberclub/SayToMemberDialogFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                dismiss();
            }
        });
        initFragments();

    }
    private void initFragments(){
        // Only on the first pass, while the field is still null, are the steps looked up or
        // created and step one shown. Later resumes skip to the second-step check and leave the
        // current step on screen.
        if (mSayToMemberFirstStepFragment == null){
            mSayToMemberFirstStepFragment = (SayToMemberFirstStepFragment) manager.findFragmentByTag(TAG_FIRST_STEP);
            if (mSayToMemberFirstStepFragment == null) {
                mSayToMemberFirstStepFragment = new SayToMemberFirstStepFragment();
            }
            mSayToMemberFirstStepFragment.setDialogFragentIndex(this);
            // A second step found by tag is rewired to this dialog. If none is found the field
            // stays null, so showFirstFragment skips hiding it, and it is created just below.
            mSayToMemberSecondStepFragment = (SayToMemberSecondStepFragment) manager.findFragmentByTag(TAG_SECOND_STEP);
            if (mSayToMemberSecondStepFragment != null) {
                mSayToMemberSecondStepFragment.setDialogFragentIndex(this);
            }
            showFirstFragment();
        }
        // Created here but not added; showSecondFragment adds it with its tag on first use.
        if (mSayToMemberSecondStepFragment == null){
            mSayToMemberSecondStepFragment = new SayToMemberSecondStepFragment();
            mSayToMemberSecondStepFragment.setDialogFragentIndex(this);
        }
    }
    public void changeTitle(String ti){
        tv_title.setText(ti);
    }
    /**
     * Called from the first step's publish button. showIndex is set first so a back press knows to
     * return; step two is added on the first call and only shown on later ones.
     */
    public void showSecondFragment(){
        showIndex = 1;
        FragmentTransaction transaction = manager.beginTransaction();
        if (mSayToMemberFirstStepFragment!=null){
            transaction.hide(mSayToMemberFirstStepFragment);
        }
        changeTitle("再给这段语音配个小标题吧~");
        if(!mSayToMemberSecondStepFragment.isAdded()){
            transaction.add(R.id.container_club_member,mSayToMemberSecondStepFragment,TAG_SECOND_STEP).show(mSayToMemberSecondStepFragment).commit();
        }else {
            transaction.show(mSayToMemberSecondStepFragment).commit();
        }
    }
    /**
     * Switches to step one. It hides step two only if that fragment exists, because on the first
     * call from initFragments it may not have been created yet.
     */
    public void showFirstFragment(){
        showIndex = 0;
        FragmentTransaction transaction = manager.beginTransaction();
        if (mSayToMemberSecondStepFragment!=null){
            transaction.hide(mSayToMemberSecondStepFragment);
        }
        changeTitle("对会员说");
        if(!mSayToMemberFirstStepFragment.isAdded()){
            transaction.add(R.id.container_club_member,mSayToMemberFirstStepFragment,TAG_FIRST_STEP).show(mSayToMemberFirstStepFragment).commit();
        }else {
            transaction.show(mSayToMemberFirstStepFragment).commit();
        }
    }

    /**
     * dialog 全屏
     */
    private void setFullScreen() {
        Dialog dialog = getDialog();
        // Touching outside does not close it, and onKey consumes back, so in this class only the
        // close icon's listener calls dismiss.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding plus a transparent background lets the content reach both screen
        // edges at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, height wrapped to content, pinned to the bottom edge.
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of back is handled, so the matching ACTION_UP does not cause a
        // second step change.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is consumed in both cases: at step one nothing happens and the dialog stays
            // open; at step two it returns to step one.
            if (showIndex==0){
            }else {
                showFirstFragment();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the step fragment references when the dialog is destroyed.
        mSayToMemberSecondStepFragment = null;
        mSayToMemberFirstStepFragment = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
