/*
 * Shows the doctor's consultation sites as single-select tags and sends the chosen one on to the
 * date-setting screen. Each onResume and each pull refresh calls refresh, which clears the
 * selection and posts GetConsultNetsApi. dealSuccessData then copies the returned items into
 * mConsultNetsData, appends a blank item for the trailing add tile and hands the list to
 * setNetListData. The tag adapter is built once and later only rebinds data, while the tag click
 * listener keeps mChooseNetPosition in step with the adapter's checked positions. onClick reads
 * that index to fill mConsultNetData and pass the site's netId on.
 */
package com.selvotec.android.posttreatment.publishconsultation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.vipConsultation.utils.StrUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.base.components.tag.FlowLayout;
import com.selvotec.android.base.components.tag.TagAdapter;
import com.selvotec.android.base.components.tag.TagFlowLayout;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.publishconsultation.activity.AddConsultNetsActivity;
import com.selvotec.android.posttreatment.publishconsultation.activity.PublishConsultationSetDateActivity;
import com.selvotec.android.posttreatment.publishconsultation.api.GetConsultNetsApi;
import com.selvotec.android.posttreatment.publishconsultation.entity.AddConsultNetData;
import com.selvotec.android.posttreatment.publishconsultation.entity.ConsultNetsEntity;

import java.util.ArrayList;

/**
 * 选择会诊网点
 */

public class ChooseConsultNetsFragment extends AbsBaseFragment {
    @InjectView(R.id.next_step_btn)
    LinearLayout mLlNextStep;
    @InjectView(R.id.consult_nets_tagFlow)
    TagFlowLayout mWorkplaceFlow;

    /**
     * Backing list shared with the tag adapter; after each successful load its last element is the
     * blank placeholder drawn as the add tile.
     */
    private ArrayList<ConsultNetsEntity.NetsItem> mConsultNetsData;
    private ConsultNetsEntity mConsultNetsEntity;
    private TagAdapter<ConsultNetsEntity.NetsItem> mWorkplaceAdapter;
    private AddConsultNetData mConsultNetData;
    /**
     * Index into mConsultNetsData of the selected site, or -1 when none is selected; the next-step
     * button will not proceed while it is negative.
     */
    private int mChooseNetPosition = -1;

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_choose_consult_nets_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Injection must come before any use of mLlNextStep or mWorkplaceFlow; ButterKnife.reset
        // in onDestroy undoes it.
        ButterKnife.inject(this, contentView);
        mConsultNetsData = new ArrayList<ConsultNetsEntity.NetsItem>();
        mConsultNetData = new AddConsultNetData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here also picks up sites added in AddConsultNetsActivity once the user comes
        // back to this screen.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    protected void onRefresh() {
        refresh();
    }

    private void refresh() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        // The selection is cleared because positions from the old list may name a different site,
        // or fall past the end, once new data arrives.
        mChooseNetPosition = -1;
        // Without a connection the screen goes straight to the error state and no request is made.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            GetConsultNetsApi netsInfoApi = new GetConsultNetsApi(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(netsInfoApi);
        }
    }

    /**
     * Receives the site list from the request. With no host activity or a null entity it shows the
     * empty state and leaves the old data as it was.
     */
    public void dealSuccessData(ConsultNetsEntity netsEntity) {
        if (!hasActivity() || netsEntity == null) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            return;
        }
        mConsultNetsData.clear();
        if (netsEntity.content.size() > 0) {
            mConsultNetsData.addAll(netsEntity.content);
        }
        mConsultNetsEntity = netsEntity;
        //添加一个+号出来，作为多候选出差城市添加按钮
        mConsultNetsData.add(new ConsultNetsEntity.NetsItem());
        // With three sites returned the list holds four items and position 3 is the add tile; with
        // none it holds only the add tile, and the status is still success.
        setNetListData();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * 填充网点选择列表数据
     */
    private void setNetListData() {
        // Guards against building tags before any successful load.
        if (mConsultNetsEntity == null || mConsultNetsData.size() <= 0) {
            return;
        }
        // The first load builds the adapter and the click listener; later loads take the else
        // branch and only swap data.
        if (mWorkplaceAdapter == null) {
            //设置TagFlow属性
            mWorkplaceFlow.setMaxSelectCount(1);
            mWorkplaceFlow.setIsReverseSelected(false);
            mWorkplaceFlow.setExpandBtn(null);
            final LayoutInflater mInflater = LayoutInflater.from(getActivity());
            mWorkplaceFlow.setFlowTagSelectedColor(R.color.common_text_blue);
            mWorkplaceFlow.setFlowTagUnSelectedColor(R.color.gray_666666);
            //设置适配器
            mWorkplaceAdapter = new TagAdapter<ConsultNetsEntity.NetsItem>(mConsultNetsData) {
                @Override
                public View getView(FlowLayout parent, int position, ConsultNetsEntity.NetsItem netItem) {
                    TextView tvProvince = (TextView) mInflater.inflate(R.layout.ptt_choose_consult_nets_item, mWorkplaceFlow, false);
                    // The position is compared with the current list size, so the last tile is
                    // always the add button; its placeholder item has no province or city to show.
                    if (position == mConsultNetsData.size() - 1) {
                        tvProvince.setText("+ 新添");//+号自动出现在列表末尾
                        tvProvince.setBackgroundResource(R.drawable.otherprice);
                    } else {
                        tvProvince.setText(StrUtils.setBlankStr(netItem.province) + "\n" + StrUtils.setBlankStr(netItem.city));
                    }
                    return tvProvince;
                }
            };
            mWorkplaceFlow.setAdapter(mWorkplaceAdapter);
            //监听点击事件
            mWorkplaceFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // With three sites, a tap on position 3 opens the add screen, and the reset
                    // selection keeps next-step blocked until a site is chosen again.
                    if (position == mConsultNetsData.size() - 1) {
                        //点击+号
                        mConsultNetData.reset();
                        mChooseNetPosition = -1;
                        AddConsultNetsActivity.startActivity(getActivity(), true);
                        // 返回本页面时在onResume中刷新网点列表
                    } else {
                        // Tapping the only checked tag again deselects it, clearing both the
                        // adapter's checked set and mChooseNetPosition; any other tap makes that
                        // tag the single selection.
                        if (mWorkplaceAdapter.mCheckedPosList != null && mWorkplaceAdapter.mCheckedPosList.size() == 1
                                && mWorkplaceAdapter.mCheckedPosList.contains(position)) {
                            //重复点击选中的，取消选中
                            mChooseNetPosition = -1;
                            mWorkplaceAdapter.mCheckedPosList.clear();
                            mWorkplaceAdapter.notifyDataChanged();
                        } else {
                            //选中点击的网点
                            mChooseNetPosition = position;
                            mWorkplaceAdapter.setSelectedPos(position);
                        }
                    }
                    return true;//return true表明设置节点并发生变化
                }
            });
        } else {
            // The same list instance is reassigned, then old checked positions are dropped to
            // match the -1 set in refresh.
            mWorkplaceAdapter.mTagDatas = mConsultNetsData;//更新数据
            mWorkplaceAdapter.mCheckedPosList.clear();
            mWorkplaceAdapter.notifyDataChanged();
        }
    }


    @OnClick(R.id.next_step_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step_btn:
                //下一步  必须选择网点才可以进行下一步
                if (mChooseNetPosition < 0) {
                    ToastUtil.longShow("请先选择出差城市");
                    return;
                }
                // isFastClick filters rapid repeats so one tap opens the next screen once;
                // province and city go into mConsultNetData while the netId is passed separately.
                if (!Utils.isFastClick()) {
                    mConsultNetData.province = mConsultNetsData.get(mChooseNetPosition).province;
                    mConsultNetData.city = mConsultNetsData.get(mChooseNetPosition).city;
                    String netId = mConsultNetsData.get(mChooseNetPosition).netId;
                    // 跳转到选择会诊日期和时间的页面
                    PublishConsultationSetDateActivity.startActivity(getActivity(), netId, mConsultNetData);
                }
                break;
        }
    }
}
