/*
 * Shows the doctor's workplaces as rows in the list header, with a paged list of revision records
 * below them. Each onResume resets state and chains two requests: getWorkplace fills the header,
 * and only its success triggers getRevisionRecord. mCurrentPage, mPullMod and revisionRecordList
 * carry the paging state. onNextPage advances the page, a failed or empty later page steps it
 * back, and an empty page sets the pull mode to 4 through refreshMode. revisionRecordList mirrors
 * the listed records so onItemClick can find the tapped one.
 */
package com.selvotec.android.doctor.workplace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.doctor.workplace.adapter.RevisionRecordInfoAdapter;
import com.selvotec.android.doctor.workplace.api.GetRevisionRecordInfoApi;
import com.selvotec.android.doctor.workplace.api.GetWorkplaceInfoApi;
import com.selvotec.android.doctor.workplace.entity.GetRevisionRecordInfoEntity;
import com.selvotec.android.doctor.workplace.entity.GetWorkplaceInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorWorkplaceListFragment extends AbsBaseDragListFragment {

    /**
     * Holds one inflated row per workplace; it is emptied and rebuilt on every workplace response.
     */
    private LinearLayout llWorkplace;

    // 修改记录的list
    private List<GetRevisionRecordInfoEntity.RevisionRecordList> revisionRecordList;

    // 没有修改记录的提示
    private RelativeLayout rlNoRecord;

    /**
     * Page numbering starts here; neither error nor empty handling steps mCurrentPage below it.
     */
    private final int FIRST_PAGE = 1;
    // 当前页码
    private int mCurrentPage = FIRST_PAGE;
    // 刷新mod
    private int mPullMod = 2;

    @Override
    protected void onFresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts over with an empty record list, pull mode 2 and page 1, then a fresh
        // workplace load that leads into the record load.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        revisionRecordList = new ArrayList<>();
        // 恢复pull模式
        mPullMod = 2;
        refreshMode();
        mCurrentPage = 1;
        getWorkplace();
    }

    @Override
    protected int getMode() {
        // Every change to mPullMod in this class is followed by a refreshMode() call.
        return mPullMod;
    }

    @Override
    protected void onNextPage() {
        // 上滑时获取下一页
        mCurrentPage++;
        // Requests the page just advanced to; an error or an empty result decrements the counter
        // again.
        getRevisionRecord();
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.biz_doctor_workplace_list_header;
    }

    @Override
    protected void onInitHeader(View header) {
        // Both views are used by the response handlers below, which expect these lookups to have
        // run.
        llWorkplace = (LinearLayout) header.findViewById(R.id.ll_workplace);
        rlNoRecord = (RelativeLayout) header.findViewById(R.id.rl_no_record);
    }


    /**
     * 获取医生所有执业信息
     */
    private void getWorkplace() {
        // The request adds no parameters of its own; on error the fragment shows its error state
        // and no record request is made.
        HelperFactory.getInstance().getAPIHelper()
                .putAPI(new GetWorkplaceInfoApi(new GetWorkplaceInfoApi.GetWorkplaceInfoApiRequest() {

                }, new GetWorkplaceInfoApi.GetWorkplaceInfoApiResponse() {

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        ToastUtil.longShow(msg);
                        setFragmentStatus(FRAGMENT_STATUS_ERROR);
                    }

                    @Override
                    public void onSuccess(GetWorkplaceInfoEntity getWorkplaceInfoEntity) {
                        initWorkplaceInfo(getWorkplaceInfoEntity);
                        // 获取医生执业信息成功之后，在获取执业记录信息
                        getRevisionRecord();
                    }
                }));
    }

    private void initWorkplaceInfo(GetWorkplaceInfoEntity getWorkplaceInfoEntity) {
        // A response can arrive after the fragment has lost its activity; then the header is left
        // untouched.
        if (getActivity() != null) {
            // Cleared first so a reload replaces the rows instead of adding duplicates.
            llWorkplace.removeAllViews();
            // 如果执业地点是空，则显示暂时没有执业地点信息
            if (getWorkplaceInfoEntity.content == null || getWorkplaceInfoEntity.content.workplaceList == null
                    || getWorkplaceInfoEntity.content.workplaceList.length < 1) {
                // Null content, a null list and a zero-length list all lead to a single
                // placeholder row with its edit button hidden.
                View addView = View.inflate(getActivity(), R.layout.biz_workplace_addview, null);
                TextView tvWorkplace = (TextView) addView.findViewById(R.id.tv_workplace);
                TextView tvEdit = (TextView) addView.findViewById(R.id.tv_edit);
                tvWorkplace.setText("暂无执业地点信息");
                tvEdit.setVisibility(View.GONE);
                llWorkplace.addView(addView);
            } else {
                String[] workplaceList = getWorkplaceInfoEntity.content.workplaceList;
                int workplaceSize = workplaceList.length;
                for (int i = 0; i < workplaceSize; i++) {
                    View addView = View.inflate(getActivity(), R.layout.biz_workplace_addview, null);
                    TextView tvWorkplace = (TextView) addView.findViewById(R.id.tv_workplace);
                    TextView tvEdit = (TextView) addView.findViewById(R.id.tv_edit);
                    View topLine = addView.findViewById(R.id.view_top_line);
                    tvWorkplace.setText(workplaceList[i]);
                    // The first row hides its top divider, so dividers appear only between rows.
                    if (i == 0) {
                        topLine.setVisibility(View.GONE);
                    } else {
                        topLine.setVisibility(View.VISIBLE);
                    }
                    tvEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/workplace/DoctorWorkplaceListFragment$3", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            // Reads the row's text at click time; because of the else-if only one
                            // marker is removed, e.g. "Clinic A(已对患者隐藏显示)" becomes "Clinic A".
                            String name = tvWorkplace.getText().toString();
                            // 去掉名称后附加的展示状态
                            if (!TextUtils.isEmpty(name) && name.contains("(已对患者隐藏显示)")) {
                                name = name.replace("(已对患者隐藏显示)", "");
                            } else if (!TextUtils.isEmpty(name) && name.contains("(已对患者展示别名)")) {
                                name = name.replace("(已对患者展示别名)", "");
                            }

                            // 跳转到输入执业地点界面，"2"表示修改
                            WorkplaceInputActivity.startActivity(getActivity(), "", name, "2");
                        }
                    });
                    llWorkplace.addView(addView);
                }
            }
        }
    }

    /**
     * Supplies the adapter that renders the records passed to setData and addData.
     */
    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // 获取修改记录的适配器
        return new RevisionRecordInfoAdapter(getActivity());
    }

    @Override
    protected void init(Bundle bundle) {
    }

    /**
     * 获取修改记录信息
     */

    private void getRevisionRecord() {
        // nowPage is read from mCurrentPage when getParams runs, and each page asks for up to 10
        // records.
        HelperFactory.getInstance().getAPIHelper()
                .putAPI(new GetRevisionRecordInfoApi(new GetRevisionRecordInfoApi.GetRevisionRecordInfoApiRequest() {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> mapParams = new HashMap<>();
                        mapParams.put("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
                        mapParams.put("nowPage", mCurrentPage + "");
                        mapParams.put("pageSize", "10");
                        return mapParams;
                    }
                }, new GetRevisionRecordInfoApi.GetRevisionRecordInfoApiResponse() {

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        ToastUtil.longShow(msg);
                        // Only a later page is rolled back: a failure on page 3 returns the
                        // counter to 2, so the next pull asks for page 3 again. A failure on page
                        // 1 leaves the counter at 1.
                        if (mCurrentPage > FIRST_PAGE) {
                            mCurrentPage--;
                            pullDone();
                        }
                        setFragmentStatus(FRAGMENT_STATUS_ERROR);
                    }

                    @Override
                    public void onSuccess(GetRevisionRecordInfoEntity getRevisionRecordInfoEntity) {
                        initRevisionRecordInfo(getRevisionRecordInfoEntity);
                    }
                }));

    }

    private void initRevisionRecordInfo(GetRevisionRecordInfoEntity getRevisionRecordInfoEntity) {
        // Skips all view work once the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        if (getRevisionRecordInfoEntity != null && getRevisionRecordInfoEntity.content != null
                && getRevisionRecordInfoEntity.content.revisionRecordList != null
                && getRevisionRecordInfoEntity.content.revisionRecordList.size() > 0) {
            // Appended on every non-empty page, so indices in this list follow the order of the
            // records shown, as onItemClick expects.
            revisionRecordList.addAll(getRevisionRecordInfoEntity.content.revisionRecordList);
            // 修改fragment的背景，若有数据是白色背景，没有记录是灰色背景
            setBackground(getResources().getColor(R.color.white));
            rlNoRecord.setVisibility(View.GONE);
            // Page 1 replaces the adapter data; later pages append to it and close the pull in
            // progress with pullDone.
            if (mCurrentPage == 1) {
                // 设置新数据
                setData((getRevisionRecordInfoEntity.content.revisionRecordList));
                // 刷新界面
                updata();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else {
                // 添加更多数据
                addData((getRevisionRecordInfoEntity.content.revisionRecordList));
                updata();
                // 刷新上滑的过程
                pullDone();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }

        } else {
            // An empty first page shows the no-record notice on a gray background and switches the
            // pull mode. An empty later page steps the counter back, finishes the pull, switches
            // the mode and shows a toast that there is no more data.
            if (mCurrentPage == 1) {
                rlNoRecord.setVisibility(View.VISIBLE);
                mPullMod = 4;
                setBackground(getResources().getColor(R.color.gray_f0f0f0));
                refreshMode();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else {
                rlNoRecord.setVisibility(View.GONE);
                setBackground(getResources().getColor(R.color.white));
                mCurrentPage--;
                // 刷新上滑的过程
                pullDone();
                mPullMod = 4;
                refreshMode();
                ToastUtil.longShow("没有更多数据了");
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one for the header row: position 1 opens the first record, and
        // position 0 is ignored.
        if (revisionRecordList != null && position - 1 >= 0) {
            String time = revisionRecordList.get(position - 1).time;
            String state = revisionRecordList.get(position - 1).state;
            String workplaceInfo = revisionRecordList.get(position - 1).workplaceInfo;
            String recordId = revisionRecordList.get(position - 1).recordId;
            // 跳转到执业地点详情页面
            WorkplaceInfoActivity.startActivity(getActivity(), time, state, workplaceInfo, recordId);
        }
    }

    @Override
    protected int getFooterLayout() {
        // Returns 0 in place of a layout resource, so no footer layout is supplied.
        return 0;
    }

    @Override
    public void setFragmentType(int type) {
    }
}
