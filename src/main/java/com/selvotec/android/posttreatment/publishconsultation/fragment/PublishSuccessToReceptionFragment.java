/*
 * Shows the result after a trip is published: a heading built from the intent's city name and two
 * actions, either back to the home screen or start another publication. Views are injected in both
 * onCreateView and init and released in onDestroyView.
 */
package com.selvotec.android.posttreatment.publishconsultation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.publishconsultation.activity.ChooseConsultNetsActivity;
import com.selvotec.android.posttreatment.publishconsultation.entity.GoOnPublishCallbackEntity;

import de.greenrobot.event.EventBus;

public class PublishSuccessToReceptionFragment extends AbsBaseFragment {

    @InjectView(R.id.tv_cityname)
    TextView tvCityname;

    @InjectView(R.id.tv_back_to_index)
    TextView tvBackToIndex;

    @InjectView(R.id.tv_to_publish)
    TextView tvToPublish;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_publish_success_reception;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);

        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        initPageHead();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container
                , savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references once the view hierarchy is gone leaves the fields null
        // until the next inject.
        ButterKnife.reset(this);
    }

    private void initPageHead(){
        // When the intent's city name is missing or empty, the heading keeps its layout text;
        // otherwise the city and a fixed suffix are shown in different font colors through HTML.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("CityName"))){
            String cityName = getActivity().getIntent().getStringExtra("CityName");
            String headStr = "<font color='#008eff'>"+cityName+"</font><font color='#000000'>行程发布成功</font>";
            tvCityname.setText(Html.fromHtml(headStr));
        }
    }

    @OnClick({R.id.tv_back_to_index, R.id.tv_to_publish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_to_index:
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing home activity and closes those
                // above it, instead of stacking a new home screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.tv_to_publish:
                // Records an analytics click and posts a GoOnPublishCallbackEntity on the default
                // EventBus for any subscribers, then opens the network selection screen and closes
                // this one.
                UmengUtil.umengClick(getActivity(), "doctoRevection_ReleaseDone_ReleaseAnother");
                EventBus.getDefault().post(new GoOnPublishCallbackEntity());
                ChooseConsultNetsActivity.startActivity(getActivity());
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
