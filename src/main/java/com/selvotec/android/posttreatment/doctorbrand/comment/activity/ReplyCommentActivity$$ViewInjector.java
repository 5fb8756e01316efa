/*
 * Binds the seven view fields of ReplyCommentActivity. Each id is looked up in source through the
 * ButterKnife finder and cast to the field's declared type. reset sets the same seven fields back
 * to null. findRequiredView fails with the quoted field description when an id is absent, so the
 * activity's layout must contain every one of these views.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ReplyCommentActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvotec.android.posttreatment.doctorbrand.comment.activity.ReplyCommentActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_reply, "field 'etReply'");
        target.etReply = (EditText) view;
        view = finder.findRequiredView(source, R.id.iv_voice_input, "field 'ivVoiceInput'");
        target.ivVoiceInput = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_text_num, "field 'tvTextNum'");
        target.tvTextNum = (TextView) view;
        // The back and title ids are taken from the com.suirui.zhumu package, unlike the other
        // five, matching the qualifiers on the activity's own annotations.
        view = finder.findRequiredView(source, com.suirui.zhumu.R.id.back, "field 'back'");
        target.back = (ImageView) view;
        view = finder.findRequiredView(source, com.suirui.zhumu.R.id.title, "field 'title'");
        target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
        target.tvCommit = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'rlTitlebar'");
        target.rlTitlebar = (RelativeLayout) view;
    }

    public static void reset(com.selvotec.android.posttreatment.doctorbrand.comment.activity.ReplyCommentActivity target) {
        target.etReply = null;
        target.ivVoiceInput = null;
        target.tvTextNum = null;
        target.back = null;
        target.title = null;
        target.tvCommit = null;
        target.rlTitlebar = null;
    }
}
