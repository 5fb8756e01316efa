/*
 * Shows one themed activity and lets the user sign up for it. init binds the views, reads
 * "thematicId" from the host intent, and queues ThematicDetailApi with that id and the global
 * space id. initData receives the entity and fills in the title, the body and the submit button
 * state. Tapping submit queues SignUpThematicApi and blocks further clicks; onSub then marks the
 * button as signed up, while onSubError makes it clickable again and shows the message.
 */
package com.selvotec.android.pharma.activities.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.activities.activity.ThematicDetailActivity;
import com.selvotec.android.pharma.activities.api.SignUpThematicApi;
import com.selvotec.android.pharma.activities.api.ThematicDetailApi;
import com.selvotec.android.pharma.activities.entity.ThematicDetailEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class ThematicDetailFragment extends AbsPreBaseFragment {

    String thematicId;

    @InjectView(R.id.pha_fragment_thematic_detail_title)
    TextView mPhaFragmentThematicDetailTitle;
    @InjectView(R.id.pha_fragment_thematic_detail_content)
    TextView mPhaFragmentThematicDetailContent;
    @InjectView(R.id.pha_fragment_thematic_detail_submit)
    Button mPhaFragmentThematicDetailSubmit;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Binding has to come first: initData, onSubmit, onSub and onSubError all use the bound
        // fields.
        ButterKnife.inject(this, contentView);
        // Read once here; onRefresh and onSubmit reuse this value.
        thematicId = getActivity().getIntent().getStringExtra("thematicId");

        // Loads once at view setup and on refresh, not on every resume as the list fragments do.
        loadDataFromNet();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadDataFromNet();
    }

    @Override
    public void setFragmentType(int type) {

    }

    /**
     * 联网加载数据
     */
    public void loadDataFromNet() {
        // When offline, no request is queued; a toast is shown and the fragment switches to its
        // error status.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            // The space id is fetched from the global helper each time a request is built.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(
                    new ThematicDetailApi(this, thematicId, HelperFactory.getInstance().getGlobalHelper().getSpaceId()));
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pha_fragment_thematic_detail;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound view fields, so they are valid only between init and this call.
        ButterKnife.reset(this);
    }

    /**
     * A null entity or a null content changes nothing. Throws on a null isSignUp because equals
     * is called on the field directly.
     */
    public void initData(ThematicDetailEntity thematicHomeEntity) {
        if (thematicHomeEntity == null || thematicHomeEntity.content == null) {
            return;
        }
        // The cast requires the host to be ThematicDetailActivity; any other host throws
        // ClassCastException.
        ThematicDetailActivity activity = (ThematicDetailActivity) getActivity();
        activity.setTitle(thematicHomeEntity.content.activityTitle);

        //基础信息
        mPhaFragmentThematicDetailTitle.setText(thematicHomeEntity.content.title);
        mPhaFragmentThematicDetailContent.setText(thematicHomeEntity.content.content);

        //报名状况
        if (thematicHomeEntity.content.isSignUp.equals("2")) {     //不可报名
            mPhaFragmentThematicDetailSubmit.setVisibility(View.GONE);
        } else if (thematicHomeEntity.content.isSignUp.equals("0")) { //可报名
            mPhaFragmentThematicDetailSubmit.setVisibility(View.VISIBLE);
            mPhaFragmentThematicDetailSubmit.setEnabled(true);
            mPhaFragmentThematicDetailSubmit.setText("我要参加");
        } else {   //已报名
            mPhaFragmentThematicDetailSubmit.setVisibility(View.VISIBLE);
            mPhaFragmentThematicDetailSubmit.setEnabled(false);
            mPhaFragmentThematicDetailSubmit.setText("您已报名");
        }
    }

    @OnClick(R.id.pha_fragment_thematic_detail_submit)
    public void onSubmit(View v) {
        //用户行为统计
        UmengUtil.umengClick(getActivity(), "pharmaproject_signup");
        // The request is queued first, then setClickable(false) blocks repeat taps; only
        // onSubError turns clicking back on, and onSub disables the button instead.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(
                new SignUpThematicApi(this, thematicId, HelperFactory.getInstance().getGlobalHelper().getSpaceId()));
        mPhaFragmentThematicDetailSubmit.setClickable(false);
    }

    /**
     * The response content is not read; the button stays unclickable, becomes disabled, and shows
     * the signed-up text.
     */
    public void onSub(ResponseData responseDatadata) {
        mPhaFragmentThematicDetailSubmit.setEnabled(false);
        mPhaFragmentThematicDetailSubmit.setText("您已报名");
        ToastUtil.longShow("已经收到您参加活动的信息，稍后医助会与您联络");
    }

    /**
     * Makes the button clickable again so the user can retry, and shows the given message as a
     * toast.
     */
    public void onSubError(String responseDatadata) {
        mPhaFragmentThematicDetailSubmit.setClickable(true);
        ToastUtil.longShow(responseDatadata);
    }
}
