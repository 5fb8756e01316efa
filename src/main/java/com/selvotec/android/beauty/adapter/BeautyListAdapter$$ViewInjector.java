/*
 * Binds the sixteen view fields of a BeautyListAdapter row to the views with matching ids inside a
 * given source, and clears them again. inject must run before bindData touches any of these
 * fields, because each field is null until then; BeautyListAdapter.init reaches it through
 * ButterKnife.inject. reset does the reverse and sets every field back to null, so bindData would
 * fail on that row until inject runs again.
 */
package com.selvotec.android.beauty.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class BeautyListAdapter$$ViewInjector
{
    /**
     * Every lookup is required. If the inflated layout lacks one of these ids, findRequiredView
     * throws and the error names the quoted field, so dropping an id from the layout fails here
     * and not later. Each cast assumes the declared widget type, so a different widget under the
     * same id throws a ClassCastException here.
     */
    public static void inject(ButterKnife.Finder finder, BeautyListAdapter target, Object source)
    {
        target.tvStatus = ((TextView)finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"));
        target.tvName = ((TextView)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"));
        target.tvCallNumber = ((TextView)finder.findRequiredView(source, R.id.tv_call_number, "field 'tvCallNumber'"));
        target.tvVideoTime = ((TextView)finder.findRequiredView(source, R.id.tv_video_time, "field 'tvVideoTime'"));
        target.tvCommitTime = ((TextView)finder.findRequiredView(source, R.id.tv_commit_time, "field 'tvCommitTime'"));
        target.tvOne = ((TextView)finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'"));
        target.tvTwo = ((TextView)finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'"));
        target.llBtns = ((LinearLayout)finder.findRequiredView(source, R.id.ll_btns, "field 'llBtns'"));
        target.tvTip = ((TextView)finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"));
        target.llActionBtns = ((LinearLayout)finder.findRequiredView(source, R.id.ll_action_btns, "field 'llActionBtns'"));
        target.ivRed = ((ImageView)finder.findRequiredView(source, R.id.iv_red, "field 'ivRed'"));
        target.tvEnterRoom = ((TextView)finder.findRequiredView(source, R.id.tv_enter_room, "field 'tvEnterRoom'"));
        target.tvFuZhenTag = ((TextView)finder.findRequiredView(source, R.id.tv_fuzhen_tag, "field 'tvFuZhenTag'"));
        target.tvSexAge = ((TextView)finder.findRequiredView(source, R.id.tv_sex_age, "field 'tvSexAge'"));
        target.tvImgTag = ((TextView)finder.findRequiredView(source, R.id.tv_img_tag, "field 'tvImgTag'"));
        target.llItemContent = ((LinearLayout)finder.findRequiredView(source, R.id.ll_item_content, "field 'llItemContent'"));
    }
    
    /**
     * Only drops the references to the row's views. Listeners that bindData set on those views
     * stay attached to the views themselves.
     */
    public static void reset(BeautyListAdapter target)
    {
        target.tvStatus = null;
        target.tvName = null;
        target.tvCallNumber = null;
        target.tvVideoTime = null;
        target.tvCommitTime = null;
        target.tvOne = null;
        target.tvTwo = null;
        target.llBtns = null;
        target.tvTip = null;
        target.llActionBtns = null;
        target.ivRed = null;
        target.tvEnterRoom = null;
        target.tvFuZhenTag = null;
        target.tvSexAge = null;
        target.tvImgTag = null;
        target.llItemContent = null;
    }
}
