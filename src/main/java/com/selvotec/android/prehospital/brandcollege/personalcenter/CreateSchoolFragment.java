/*
 * Edits one class's name and intro. It reads its starting values from the host activity's intent
 * in init and keeps them as a baseline. loadData validates the two fields and sends a single
 * CreateSchoolRequest with this fragment, the logo and facultyId. UpdateUI then copies the saved
 * text into the baseline, so checkChanged reports no edits before the activity closes or hands off
 * to the finish page. The logo is never edited here: it is carried through unchanged.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.EditTextCountDown;
import com.selvotec.android.prehospital.brandcollege.api.CreateSchoolRequest;
import com.selvotec.android.prehospital.brandcollege.entity.CreateSchoolEntity;

/**
 * 填写/编辑培训班（合作中心）信息：名称和简介，logo 用已有的培训班 logo，没有时用创始人头像。
 * 由 CreateSchoolActivity 承载：右上角“保存”调 loadData()，返回时 checkChanged() 决定是否提示放弃编辑。
 * 启动参数（intent extras）：isEditStatus、schoolId、schoolName、schoolImg、schoolIntro、facultyId、founderLogo。
 */
public class CreateSchoolFragment extends AbsPreBaseFragment {
    /**
     * Enforced only in loadData. The EditText itself does not cap length.
     */
    private static final int MAX_NAME_LENGTH = 15;
    /**
     * Given to the intro field in init, which limits and counts the intro there.
     */
    private static final int MAX_INTRO_LENGTH = 500;

    private ImageView mIvLogo;
    private EditText mEtName;
    private EditTextCountDown mEtIntro;

    /**
     * False unless the extras say otherwise. It decides, after a save, between finishing with a
     * toast and opening the finish page.
     */
    private boolean isEditStatus;
    private String schoolId;
    private String schoolLogo;
    private String facultyId;
    /**
     * The baseline for checkChanged starts as "" rather than null, so trim and equals never meet
     * null.
     */
    private String originalName = "";
    private String originalIntro = "";

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        mIvLogo = (ImageView) contentView.findViewById(R.id.pre_create_school_logo);
        mEtName = (EditText) contentView.findViewById(R.id.pre_create_school_name);
        mEtIntro = (EditTextCountDown) contentView.findViewById(R.id.pre_create_school_intro);
        mEtIntro.setMaxLength(MAX_INTRO_LENGTH);

        // With no extras, every field keeps its default and schoolId and facultyId stay null.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            isEditStatus = bundle.getBoolean("isEditStatus", false);
            schoolId = bundle.getString("schoolId");
            facultyId = bundle.getString("facultyId");
            schoolLogo = bundle.getString("schoolImg");
            // The first fallback is the founder's picture from the extras when schoolImg is empty.
            if (TextUtils.isEmpty(schoolLogo)) {
                schoolLogo = bundle.getString("founderLogo");
            }
            // The "" default covers keys that are missing. A key present with a null value would
            // still give null here.
            originalName = bundle.getString("schoolName", "");
            originalIntro = bundle.getString("schoolIntro", "");
        }
        // The second fallback is the current user's head image, from the global helper.
        if (TextUtils.isEmpty(schoolLogo)) {
            schoolLogo = HelperFactory.getInstance().getGlobalHelper().getHeadImage();
        }
        // If every source is empty, the default drawable is set directly rather than loaded.
        if (!TextUtils.isEmpty(schoolLogo)) {
            HelperFactory.getInstance().getImaghelper().load(schoolLogo, mIvLogo, R.drawable.tz_my_school_defult_icon);
        } else {
            mIvLogo.setImageResource(R.drawable.tz_my_school_defult_icon);
        }
        mEtName.setText(originalName);
        // Puts the cursor after the prefilled name. A name of length 6 gives selection 6.
        mEtName.setSelection(mEtName.getText().length());
        mEtIntro.setContent(originalIntro);
        // Marks the page as loaded, since nothing here waits on the network at start.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_create_school_layout;
    }

    /**
     * Intentionally a no-op override; this fragment has only one type.
     */
    @Override
    public void setFragmentType(int fragmentType) {
    }

    /**
     * 保存：名称必填，最多 15 字；简介必填
     */
    public void loadData() {
        // Trimmed before checking, so "  ab  " counts as 2 characters and a name of only spaces is
        // empty.
        String name = mEtName.getText().toString().trim();
        // A null intro from the view is treated as "".
        String intro = mEtIntro.getContent() == null ? "" : mEtIntro.getContent().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.longShow("请填写培训班名称");
            return;
        }
        // length() counts UTF-16 units. A 16-character name is refused, while exactly 15 passes.
        if (name.length() > MAX_NAME_LENGTH) {
            ToastUtil.longShow("培训班名称最多" + MAX_NAME_LENGTH + "字");
            return;
        }
        if (TextUtils.isEmpty(intro)) {
            ToastUtil.longShow("请填写培训班简介");
            return;
        }
        // Checked last, so a user with a bad field sees that message first, even when offline.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            return;
        }
        // The dialog stays up until something dismisses it. Nothing in this fragment hides it.
        LoadingDialog.getLoadingDialogInstance().show(getChildFragmentManager(), "保存中");
        // A null facultyId is sent as "". schoolId may be null when creating a new class.
        CreateSchoolRequest request = new CreateSchoolRequest(this, schoolLogo, name, intro, schoolId,
                facultyId == null ? "" : facultyId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    /**
     * 名称或简介与进入时不同即为有改动
     */
    public boolean checkChanged() {
        // Before init has run, there is nothing to compare, so no change is reported.
        if (mEtName == null || mEtIntro == null) {
            return false;
        }
        String name = mEtName.getText().toString().trim();
        String intro = mEtIntro.getContent() == null ? "" : mEtIntro.getContent().trim();
        // Both sides are trimmed. With a baseline of "abc", typing "abc " is not a change, but
        // "abd" is.
        return !TextUtils.equals(name, originalName.trim()) || !TextUtils.equals(intro, originalIntro.trim());
    }

    /**
     * 保存成功：新建的进入创建成功页，编辑的直接返回
     */
    public void UpdateUI(CreateSchoolEntity entity) {
        if (getActivity() == null) {
            return;
        }
        // Resets the baseline to what was just saved, so checkChanged afterwards returns false.
        originalName = mEtName.getText().toString().trim();
        originalIntro = mEtIntro.getContent() == null ? "" : mEtIntro.getContent().trim();
        // In edit mode the activity just closes. For a new class the finish page opens first,
        // using the schoolId from the reply.
        if (isEditStatus) {
            ToastUtil.longShow("保存成功");
        } else {
            String newSchoolId = entity.content.schoolId;
            CreateSchoolFinishActivity.startCreateSchoolFinishActivity(getActivity(), newSchoolId);
        }
        // Runs in both branches, so the editor never stays open after a successful save.
        getActivity().finish();
    }
}
