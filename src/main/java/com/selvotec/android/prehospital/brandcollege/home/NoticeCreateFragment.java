/*
 * Collects a notice title and content, validates them, and submits them as a NoticeCreateRequest
 * for the school id carried in the host activity's intent. init binds the views and installs a
 * watcher that caps the title at 15 characters. onClickPublish runs checkData, shows a loading
 * dialog and calls publishNotice. onPublishSuccess opens the publish-success page and finishes the
 * host, while showErrorDialog offers to go back or resend through publishNotice. Views are
 * released in onDestroyView, so every method that reads them depends on the view still existing.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.view.PublishArticleSuccessDialog;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.EditTextCountDown;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.NoticeCreateRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告创建
 */
public class NoticeCreateFragment extends AbsPreBaseFragment {

    @InjectView(R.id.et_notice_title)
    EditText etNoticeTitle;//公告题目
    @InjectView(R.id.et_notice_content)
    EditTextCountDown etNoticeContent;//公告内容

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views must be bound before the watcher is attached, because initNoticeTitleWatcher
        // dereferences etNoticeTitle.
        ButterKnife.inject(this, contentView);
        initNoticeTitleWatcher();
        // Nothing loads here, so the fragment is marked successful at once to show the empty form.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_notice_create_layout;
    }

    @Override
    public void setFragmentType(int type) {

    }

    //公告标题输入监听
    private void initNoticeTitleWatcher() {
        etNoticeTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replacing the text re-enters this callback with exactly 15 characters, which
                // fails the check, so the trim does not loop. For example, pasting 20 characters
                // keeps the first 15 and moves the cursor to the end.
                if (s != null && s.toString().length() > 15) {
                    ToastUtil.longShow("最多输入15字");
                    etNoticeTitle.setText(s.toString().substring(0, 15));
                    etNoticeTitle.setSelection(etNoticeTitle.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    //标题公告为空&公告内容为空
    public boolean checkIsEmpty() {
        // Returns true only when both title and content are empty. The title is not trimmed here,
        // so a title made of spaces does not count as empty.
        return TextUtils.isEmpty(etNoticeTitle.getText().toString()) && TextUtils.isEmpty(etNoticeContent.getContent());
    }

    //检查数据正确性
    public boolean checkData() {
        // Checks run in order and only the first failure is toasted: an empty trimmed title, then
        // a one-character title, then empty content. A title of "  a " trims to "a" and is
        // rejected, and titles over 15 characters are already stopped by the watcher.
        boolean isRight = false;
        String title = etNoticeTitle.getText().toString().trim();
        String content = etNoticeContent.getContent();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.longShow("请填写公告题目");
        } else if (title.length() == 1) {
            ToastUtil.longShow("公告题目请填写2~15字");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.longShow("请填写公告内容");
        } else {
            isRight = true;
        }

        return isRight;
    }

    //点击发布
    @SuppressWarnings("unused")
    public void onClickPublish() {
        // Validation runs before the double-click guard, so invalid input still shows its toast on
        // a quick second tap.
        if (checkData() && !isFastDoubleClick()) {
            LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), "正在发布");
            publishNotice();
        }
    }

    //公告发送网络请求
    private void publishNotice() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            // The school id comes from the intent extra "schoolId". The title is trimmed the same
            // way checkData validated it.
            String schoolId = getActivity().getIntent().getStringExtra("schoolId");
            String noticeTitle = etNoticeTitle.getText().toString().trim();
            String noticeContent = etNoticeContent.getContent();
            NoticeCreateRequest noticeCreateRequest = new NoticeCreateRequest(this, schoolId, noticeTitle, noticeContent);
            // The request is queued with the shared API helper and is given this fragment as its
            // first argument.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(noticeCreateRequest);
        }
    }

    public void onPublishSuccess(String noticeId) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        String schoolId = getActivity().getIntent().getStringExtra("schoolId");
        // The "noticeCreate" tag makes PublishSuccessActivity use its notice title. Finishing the
        // host keeps back from returning to the filled form.
        PublishSuccessActivity.startActivityForNotice(getActivity(), schoolId, noticeId, "noticeCreate");
        getActivity().finish();
    }

    public void showErrorDialog() {
        PublishArticleSuccessDialog dialog = new PublishArticleSuccessDialog(getActivity()).builder()
                .setTitle("抱歉，发布失败")
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // Reports the click and its view to the monitoring dispatcher before
                        // acting.
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/prehospital/brandcollege/home/NoticeCreateFragment$3", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // Choosing back in the failure dialog finishes the host activity and
                        // discards the entered notice.
                        getActivity().finish();
                    }
                })
                .setPositiveButton("再次发布", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // Reports the click and its view to the monitoring dispatcher before
                        // resending.
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/prehospital/brandcollege/home/NoticeCreateFragment$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // Resending reuses the current field values and checks the network again,
                        // but does not run checkData.
                        publishNotice();
                    }
                });
        dialog.show();
    }
}
