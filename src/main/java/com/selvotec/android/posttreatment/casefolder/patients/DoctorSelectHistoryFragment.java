/*
 * Shows the saved doctor search history inside the search activity, and reuses the same list for
 * doctor name suggestions from the server. History from the host's getSearchHistory is reversed so
 * the newest entry comes first, and is shown with the header and footer; a getDoctorNameData
 * request replaces the list and hides them. A click on the footer row clears the history and posts
 * UPDATE through EventBus, and a click on a name row asks the activity to search for that name.
 * The host must be a DoctorsKeySearchActivity, since getActivity() is cast to it.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.casefolder.patients.entity.DoctorNames;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DoctorSelectHistoryFragment extends AbsBaseListFragment {
    @InjectView(R.id.ptt_id_history_footer_layout)
    TextView mFooterLayout;

    @InjectView(R.id.ptt_id_history_header_layout)
    TextView mHeaderLayout;

    private static final String UPDATE = "UPDATE";
    /**
     * Holds whichever list is shown, history or name results, so click positions index into the
     * current content.
     */
    private List<String> mDoctorNames = new ArrayList<>();
    private String[] mHistoryArray ;

    @Override
    protected int getHeaderLayout() {
        return R.layout.ptt_select_history_header;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.ptt_select_history_footer;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new DoctorSelectHistoryAdapterItem();
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Binds the header and footer views from the activity's view hierarchy, so they must
        // already be in it; registering lets onEvent receive the UPDATE posted after a history
        // clear.
        ButterKnife.inject(this, getActivity());
        EventBus.getDefault().register(this);
        getSelectHistory();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Positions count the header row as 0 and the footer as the last row: with 3 names the
        // count is 5, position 4 clears, and positions 1 to 3 map to names 0 to 2.
        if (position == (listView.getCount() - 1)) {
            //执行清除操作
            ((DoctorsKeySearchActivity) getActivity()).cleanSearchHistory();
            EventBus.getDefault().post(UPDATE);
        } else if (position == 0) {
            //头部无操作
        } else {
            //查询
            ((DoctorsKeySearchActivity) getActivity()).queryDoctorByHistory(mDoctorNames.get(position - 1));
        }
    }

    /**
     * 获取历史记录数据
     */
    public void getSelectHistory() {
        mHistoryArray = ((DoctorsKeySearchActivity) getActivity()).getSearchHistory();
        bindData(mHistoryArray);
    }

    /**
     * 更新查询历史
     *
     * @param mHistoryArray
     */
    public void getSelectHistory(String[] mHistoryArray) {
        bindData(mHistoryArray);
        // Runs after bindData, so an empty array still ends in the success status instead of the
        // empty one.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * 根据医生姓名来查找医生
     *
     * @param keyWord
     */
    public void getDoctorNameData(String keyWord) {
        // Without a connection the fragment shows its error status and sends no request.
        if(NetWorkUtil.isNetworkConnected()){
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new getDoctorNameAPI(this, keyWord));
        }else {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }


    }

    /**
     * 显示隐藏头部布局
     *
     * @param isShow
     */
    public void showHeaderAndFooterLayout(boolean isShow) {
        if (isShow) {
            if (mFooterLayout != null && mHeaderLayout != null) {
                mFooterLayout.setVisibility(View.VISIBLE);
                mHeaderLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (mFooterLayout != null && mHeaderLayout != null) {
                mFooterLayout.setVisibility(View.GONE);
                mHeaderLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindData(String[] strs) {
        mDoctorNames.clear();
        for (String history : strs) {
            mDoctorNames.add(history);
        }
        // Entries are stored oldest first, so reversing puts the newest search at the top: a, b, c
        // becomes c, b, a.
        Collections.reverse(mDoctorNames);
        // An empty stored history arrives as one empty string, so the size check alone would pass;
        // checking the first entry sends that case to the empty status instead.
        if (mDoctorNames.size() > 0 && StringUtils.isNotEmpty(mDoctorNames.get(0).toString())) {
            showHeaderAndFooterLayout(true);
            setData(mDoctorNames);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }


    /**
     * EventBus calls this for String events; only UPDATE is handled, by clearing the list and
     * calling updata.
     */
    public void onEvent(String event) {
        if (event.equals(UPDATE)) {
            mDoctorNames.clear();
            updata();
        }
    }
    private void setDoctorNames(DoctorNames doctorNames) {
        mDoctorNames.clear();
        mDoctorNames.addAll(doctorNames.content.doctorNames);
        setData(mDoctorNames);
    }
    /**
     * Request for name suggestions; its callbacks call the enclosing fragment's methods directly
     * rather than using the reference passed to them.
     */
    private class getDoctorNameAPI extends AbsAPIRequestNew<DoctorSelectHistoryFragment, DoctorNames> {

        public getDoctorNameAPI(DoctorSelectHistoryFragment reference,String KeyName) {
            super(reference);
            putParams("doctorNameSpell",KeyName);
        }

        @Override
        public Class<DoctorNames> getClazz() {
            return DoctorNames.class;
        }

        @Override
        public String getApi() {
            return "doctoruser_searchDoctorNameBySpell";
        }

        @Override
        public void onSuccess(DoctorSelectHistoryFragment doctorSelectHistoryFragment, DoctorNames doctorNames) {
            UtilLog.d("getDoctorNameAPI  onSuccess--------------doctorNames.doctorNames = " + doctorNames.content);
            // The list now holds server results rather than history, so the header and footer are
            // hidden.
            showHeaderAndFooterLayout(false);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            setDoctorNames(doctorNames);
        }

        @Override
        public void onError(DoctorSelectHistoryFragment doctorSelectHistoryFragment, int errorCode, String msg) {
            UtilLog.d("getDoctorNameAPI  onError--------------" + msg.toString());
            defaultErrorHandle(errorCode, msg);
            // The list contents are left as they were; only the status and the header and footer
            // change after the shared error handling.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            showHeaderAndFooterLayout(false);
        }
    }

    /**
     * Row view for one name; its TextView is bound from the row's content view in init.
     */
    public class DoctorSelectHistoryAdapterItem extends AbsAdapterItem<String> {

        @InjectView(R.id.tv_history_name)
        TextView mHistoryName;


        @Override
        public int getItemLayout() {
            return R.layout.ptt_select_doctor_history_item;
        }

        @Override
        public void init(View contentView) {
            ButterKnife.inject(this, contentView);
        }

        @Override
        public void bindData(String historyName) {
            // A null or empty name skips setText, so the TextView keeps whatever text it already
            // had.
            if (StringUtils.isNotEmpty(historyName)) {
                mHistoryName.setText(historyName);
            }
        }
    }

}
