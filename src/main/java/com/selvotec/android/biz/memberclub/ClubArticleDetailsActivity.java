package com.selvotec.android.biz.memberclub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.comm.utils.InputFilterUtils;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ClubArticleDetailsActivity extends BaseActivity {

    private LinearLayout ll_keyboard;
    private EditText et_comment;
    private Dialog mSendCommentDialog;
    private ClubArticleDetailsFragment mClubArticleDetailsFragment;


    public static void startActivity(Activity act, String activityId) {
        Intent intent = new Intent(act, ClubArticleDetailsActivity.class);
        intent.putExtra("activityId", activityId);
        act.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_article_details_layout;
    }

    @Override
    protected void onViewCreated(View root) {
        ll_keyboard = (LinearLayout) root.findViewById(R.id.ll_keyboard);
        mClubArticleDetailsFragment = (ClubArticleDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.frament_club_article_details);
        ll_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/memberclub/ClubArticleDetailsActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                showSendCommentDialog();
            }
        });

    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("活动详情");
        titlebar.setTitleBarBackgroundColor(Color.parseColor("#FAFAFA"));
    }

    private void showSendCommentDialog() {
        if (mSendCommentDialog == null) {
            mSendCommentDialog = new Dialog(this, R.style.Dialog_windowOverlay);
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_club_article_details_keyboard, null);
            Button btn_add_comment = (Button) v.findViewById(R.id.btn_add_comment);
            et_comment = (EditText) v.findViewById(R.id.et_comment);
            btn_add_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/biz/memberclub/ClubArticleDetailsActivity$2", "onClick",
                            "onClick(Landroid/view/View;)V");
                    addComment(et_comment.getText().toString());
                }
            });
            mSendCommentDialog.setContentView(v);
        }
        mSendCommentDialog.show();
    }

    public void closeDialog() {
        if (et_comment != null) {
            KeyboardUtil.hideSoftInputOnFragment(this, et_comment);
        }
        mSendCommentDialog.dismiss();
        mSendCommentDialog = null;
    }

    public void hideSendPan(boolean isShow){
        if (isShow){
            ll_keyboard.setVisibility(View.VISIBLE);
        }else{
            ll_keyboard.setVisibility(View.GONE);
        }
    }

    private void addComment(String content) {
        if (StringUtils.isBlank(content)) {
            ToastUtil.longShow("请填写评论");
            return;
        }
        if (InputFilterUtils.hasSpecialCharacter(content)) {
            ToastUtil.showToastOnce("请不要输入特殊字符");
            return;
        }
         mClubArticleDetailsFragment.addCommentSubmit(content);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mSendCommentDialog != null) {
            mSendCommentDialog.dismiss();
        }
    }
}
