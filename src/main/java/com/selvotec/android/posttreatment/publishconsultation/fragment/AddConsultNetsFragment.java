/*
 * Lets the user pick a province, then a city, then an optional area from region lists, storing the
 * choice in one AddConsultNetData that the next-step button passes to ChooseNetPropertyActivity.
 * One ListView and one adapter serve all three levels; each tab switch swaps in that level's list
 * and replaces the item-click listener, so clicks reach setDataPosition tagged with the current
 * DataType. Choosing a new province rebuilds the city list and clears city and area, and choosing
 * a city rebuilds the area list and enables next step. Region data is read from a local file, or
 * requested first when the file is absent.
 */
package com.selvotec.android.posttreatment.publishconsultation.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.publishconsultation.RegionDataUtil;
import com.selvotec.android.posttreatment.publishconsultation.activity.ChooseNetPropertyActivity;
import com.selvotec.android.posttreatment.publishconsultation.adapter.ChooseConsultNetAdapter;
import com.selvotec.android.posttreatment.publishconsultation.api.GetConsultNetDataApi;
import com.selvotec.android.posttreatment.publishconsultation.entity.AddConsultNetData;
import com.selvotec.android.posttreatment.publishconsultation.entity.ResetDataEvent;

import java.util.ArrayList;
import java.util.List;


public class AddConsultNetsFragment extends AbsBaseFragment {

    @InjectView(R.id.rl_province)
    RelativeLayout mRlProvinceLayout;
    @InjectView(R.id.rl_city)
    RelativeLayout mRlCityLayout;
    @InjectView(R.id.rl_area)
    RelativeLayout mRlAreaLayout;
    @InjectView(R.id.tv_choose_province)
    TextView mTvChooseProvince;
    @InjectView(R.id.tv_choose_city)
    TextView mTvChooseCity;
    @InjectView(R.id.tv_choose_area)
    TextView mTvChooseArea;
    @InjectView(R.id.iv_province_arrow)
    ImageView mImgvProvinceArrow;
    @InjectView(R.id.iv_city_arrow)
    ImageView mImgvCityArrow;
    @InjectView(R.id.iv_area_arrow)
    ImageView mImgvAreaArrow;
    @InjectView(R.id.province_underline)
    View mProvinceUnderline;
    @InjectView(R.id.city_underline)
    View mCityUnderline;
    @InjectView(R.id.area_underline)
    View mAreaUnderline;
    @InjectView(R.id.lv_net_data)
    ListView mLvNetData;
    @InjectView(R.id.tv_next_step)
    TextView mTvNextStep;
    @InjectView(R.id.next_step_btn)
    LinearLayout mLlNextStep;

    /**
     * Backing lists for the three levels; the adapter holds whichever one is shown, so they are
     * refilled in place rather than replaced.
     */
    private ArrayList<String> mProvinceData = new ArrayList<>();
    private ArrayList<String> mCityData = new ArrayList<>();
    private ArrayList<String> mAreaData = new ArrayList<>();

    /**
     * Created on the first setConsultNetListData call and reused for every level after that.
     */
    private ChooseConsultNetAdapter mNetDataAdapter;
    /**
     * Selection model handed to ChooseNetPropertyActivity on next step and exposed through
     * getConsultNetData.
     */
    private AddConsultNetData mConsultNetData;

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_add_consult_nets_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        ButterKnife.inject(this, view);
        openEventBus();

        mConsultNetData = new AddConsultNetData();
        // The isAddNet flag comes from the hosting activity's intent and defaults to false when
        // the extra is missing.
        mConsultNetData.isAddNet = getActivity().getIntent().getBooleanExtra("isAddNet", false);
        // With a local region file the province tab is built at once; otherwise the fragment shows
        // its loading state and submits GetConsultNetDataApi with itself as reference.
        if (RegionDataUtil.isRegionFileExist()) {
            initProvinceData();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetConsultNetDataApi(this));
        }
    }

    /**
     * One handler for the three tab rows and the next-step button, told apart by view id.
     */
    @OnClick({R.id.rl_province, R.id.rl_city, R.id.rl_area, R.id.next_step_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_province:
                initProvinceData();
                break;
            case R.id.rl_city:
                initCityData();
                break;
            case R.id.rl_area:
                initAreaData();
                break;
            case R.id.next_step_btn:
                // Area position 0 is the placeholder row added by setAreaListData, so choosing it
                // sends an empty area.
                if (mConsultNetData.areaPosition == 0) {
                    mConsultNetData.area = "";
                }
                if (Utils.isFastClick() || (TextUtils.isEmpty(mConsultNetData.province) || TextUtils.isEmpty(mConsultNetData.city)) && TextUtils.isEmpty(mConsultNetData.area)) {
                    return;
                }

                ChooseNetPropertyActivity.startActivity(getActivity(), mConsultNetData);
                break;
        }
    }

    /**
     * Builds the province tab and marks the fragment loaded, the same two steps init takes when
     * the region file already exists.
     */
    public void dealRequestDataCallback() {
        initProvinceData();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * Shows the province tab: restyles the headers, loads the province list on first use only,
     * hands it to the shared adapter, and scrolls to the stored province, or to the top when none
     * is chosen (position -1).
     */
    private void initProvinceData() {
        setSelectProvinceViews();
        if (mProvinceData == null || mProvinceData.isEmpty()) {
            mProvinceData.addAll(RegionDataUtil.getProvinceList());
        }
        setConsultNetListData(mProvinceData, DataType.Province);
        mNetDataAdapter.setSelectorItem();
        if (mConsultNetData.provincePosition == -1) {
            mLvNetData.smoothScrollToPosition(0);
        } else {
            mLvNetData.smoothScrollToPosition(mConsultNetData.provincePosition);
        }
    }

    /**
     * With no province chosen, a toast asks for one first and the list is not scrolled.
     */
    private void initCityData() {
        setSelectCityViews();
        setConsultNetListData(mCityData, DataType.City);
        mNetDataAdapter.setSelectorItem();
        if (TextUtils.isEmpty(mConsultNetData.province)) {
            ToastUtil.longShow("请先选择省份");
        } else {
            if (mConsultNetData.cityPosition == -1) {
                mLvNetData.smoothScrollToPosition(0);
            } else {
                mLvNetData.smoothScrollToPosition(mConsultNetData.cityPosition);
            }
        }
    }

    /**
     * Unlike initCityData, the missing-city toast does not stop the scroll to the stored area
     * position or to the top.
     */
    private void initAreaData() {
        setSelectAreaViews();
        setConsultNetListData(mAreaData, DataType.Area);
        mNetDataAdapter.setSelectorItem();
        if (TextUtils.isEmpty(mConsultNetData.city)) {
            ToastUtil.longShow("请先选择上一级城市");
        }

        if (mConsultNetData.areaPosition == -1) {
            mLvNetData.smoothScrollToPosition(0);
        } else {
            mLvNetData.smoothScrollToPosition(mConsultNetData.areaPosition);
        }
    }

    /**
     * Highlights the province header with colour and an up arrow, dims the other two and shows
     * only the province underline; the city and area versions below mirror this for their own
     * header.
     */
    private void setSelectProvinceViews() {
        mTvChooseProvince.setTextColor(getResources().getColor(R.color.color_48aeff));
        mImgvProvinceArrow.setImageResource(R.drawable.ptt_consult_arrow_up);
        mTvChooseCity.setTextColor(getResources().getColor(R.color.color_666666));
        mImgvCityArrow.setImageResource(R.drawable.ptt_consult_arrow_down);
        mTvChooseArea.setTextColor(getResources().getColor(R.color.color_666666));
        mImgvAreaArrow.setImageResource(R.drawable.ptt_consult_arrow_down);

        mProvinceUnderline.setVisibility(View.VISIBLE);
        mCityUnderline.setVisibility(View.GONE);
        mAreaUnderline.setVisibility(View.GONE);
    }

    private void setSelectCityViews() {
        mTvChooseProvince.setTextColor(getResources().getColor(R.color.color_666666));
        mImgvProvinceArrow.setImageResource(R.drawable.ptt_consult_arrow_down);
        mTvChooseCity.setTextColor(getResources().getColor(R.color.color_48aeff));
        mImgvCityArrow.setImageResource(R.drawable.ptt_consult_arrow_up);
        mTvChooseArea.setTextColor(getResources().getColor(R.color.color_666666));
        mImgvAreaArrow.setImageResource(R.drawable.ptt_consult_arrow_down);

        mProvinceUnderline.setVisibility(View.GONE);
        mCityUnderline.setVisibility(View.VISIBLE);
        mAreaUnderline.setVisibility(View.GONE);
    }

    private void setSelectAreaViews() {
        mTvChooseProvince.setTextColor(getResources().getColor(R.color.color_666666));
        mImgvProvinceArrow.setImageResource(R.drawable.ptt_consult_arrow_down);
        mTvChooseCity.setTextColor(getResources().getColor(R.color.color_666666));
        mImgvCityArrow.setImageResource(R.drawable.ptt_consult_arrow_down);
        mTvChooseArea.setTextColor(getResources().getColor(R.color.color_48aeff));
        mImgvAreaArrow.setImageResource(R.drawable.ptt_consult_arrow_up);

        mProvinceUnderline.setVisibility(View.GONE);
        mCityUnderline.setVisibility(View.GONE);
        mAreaUnderline.setVisibility(View.VISIBLE);
    }

    /**
     * Refills the city list in place from the region data for the stored provincePosition, so it
     * must run after that position is updated.
     */
    private void setCityListData() {
        if (!mCityData.isEmpty()) {
            mCityData.clear();
        }
        mCityData.addAll(RegionDataUtil.getCityByPosition(mConsultNetData.provincePosition));
    }

    /**
     * Refills the area list in place with a placeholder at index 0, followed by the areas for the
     * stored province and city positions; real areas are therefore shifted by one, e.g. the first
     * real area is position 1.
     */
    private void setAreaListData() {
        if (!mAreaData.isEmpty()) {
            mAreaData.clear();
        }
        mAreaData.add("不选择");
        mAreaData.addAll(RegionDataUtil.getAreaByPosition(mConsultNetData.provincePosition, mConsultNetData.cityPosition));
    }

    /**
     * Points the shared adapter at the given list and level, building and attaching it on the
     * first call with dividers removed, and notifying it of the change on later calls.
     */
    private void setConsultNetListData(ArrayList<String> netDataList, DataType type) {
        if (mNetDataAdapter == null) {
            mNetDataAdapter = new ChooseConsultNetAdapter(getActivity(), netDataList, this);
            mNetDataAdapter.setDataType(type);
            mLvNetData.setAdapter(mNetDataAdapter);
            mLvNetData.setDivider(null);
        } else {
            mNetDataAdapter.setNetDataList(netDataList);
            mNetDataAdapter.setDataType(type);
            mNetDataAdapter.notifyDataSetChanged();
        }

        // The listener is replaced on each call and captures the level in a final copy, so a click
        // reports the level that was shown when the list was set.
        final DataType tmpType = type;
        mLvNetData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                // Hands the click's arguments to MobileDispatcher.monitorListener before the
                // selection itself is handled.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/publishconsultation/fragment/AddConsultNetsFragment$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                setDataPosition(tmpType, position);
            }
        });

    }

    /**
     * Clears only the position and label; the province name in the model is left as it was.
     */
    private void resetProvinceData() {
        mConsultNetData.provincePosition = -1;
        mTvChooseProvince.setText("选择省");
    }

    private void resetCityData() {
        mConsultNetData.cityPosition = -1;
        mTvChooseCity.setText("选择市");
    }

    /**
     * Clears both the area position and the name, because an area only belongs to the city it was
     * picked under.
     */
    private void resetAreaData() {
        mConsultNetData.areaPosition = -1;
        mConsultNetData.area = "";
        mTvChooseArea.setText("县" + "(可不选)");
    }

    /**
     * Clears the chosen city name and the area list; used when the province changes.
     */
    private void resetCityForArea() {
        mConsultNetData.city = "";
        mAreaData.clear();
    }

    private void clearCityAndAreaData() {
        mCityData.clear();
        mAreaData.clear();
    }

    /**
     * Applies a list click at the given level. The name is always stored, but lower levels are
     * reset only when the position differs, so tapping the current item again keeps them. E.g.
     * changing province from 3 to 5 sets provincePosition to 5, resets city and area, reloads the
     * cities for 5, disables next step and opens the city tab.
     */
    public void setDataPosition(DataType type, int position) {
        switch (type) {
            case Province:
                mConsultNetData.province = mProvinceData.get(position);
                if (position != mConsultNetData.provincePosition) {
                    mConsultNetData.provincePosition = position;
                    mTvChooseProvince.setText(mConsultNetData.province);
                    resetCityData();
                    resetAreaData();
                    resetCityForArea();
                    setCityListData();
                    // Next step stays disabled until a city is picked under the new province.
                    mTvNextStep.setTextColor(getResources().getColor(R.color.color_666666));
                    mLlNextStep.setClickable(false);
                }
                initCityData();
                break;
            case City:
                mConsultNetData.city = mCityData.get(position);
                if (position != mConsultNetData.cityPosition) {
                    mConsultNetData.cityPosition = position;
                    mTvChooseCity.setText(mConsultNetData.city);
                    resetAreaData();
                    setAreaListData();
                }
                // Any city pick enables next step, since the area is optional.
                mTvNextStep.setTextColor(getResources().getColor(R.color.color_48aeff));
                mLlNextStep.setClickable(true);
                initAreaData();
                break;
            case Area:
                mConsultNetData.area = mAreaData.get(position);

                // Area picks stay on the area tab; index 0 restores the placeholder label instead
                // of showing its text.
                mNetDataAdapter.setSelectorItem();
                if (position != mConsultNetData.areaPosition) {
                    mConsultNetData.areaPosition = position;
                    if (position != 0) {
                        mTvChooseArea.setText(mConsultNetData.area);
                    } else {
                        mTvChooseArea.setText("县" + "(可不选)");
                    }
                }
                break;
            // Covers the end value, which only refreshes the adapter's selector.
            default:
                mNetDataAdapter.setSelectorItem();
                break;
        }
    }

    /**
     * Returns the live model, so callers see later selections.
     */
    public AddConsultNetData getConsultNetData() {
        return mConsultNetData;
    }

    /**
     * Handles ResetDataEvent by clearing the model, restoring the default labels, returning to the
     * province tab and emptying the city and area lists.
     */
    public void onEvent(ResetDataEvent event) {
        mConsultNetData.reset();
        resetProvinceData();
        resetCityData();
        resetAreaData();
        setAreaListData();

        initProvinceData();
        clearCityAndAreaData();
    }

    /**
     * end has no list of its own; setDataPosition handles it in its default branch.
     */
    public enum DataType {Province, City, Area, end}
}
