/*
 * Shows a paged, pull-to-refresh list of training classes and reloads it whenever the faculty or
 * district filter changes. With no filter code set it loads the default list, whose response also
 * carries the server's current condition; its codes are stored, so later requests usually go by
 * condition. mPageId tracks the page being requested and mPageTotalCount the page count last
 * reported. Both response handlers replace the list for page 1 and append for later pages. Tapping
 * a class asks for the user's role in it and opens one of two screens.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.api.GetClassListByConditionAPI;
import com.selvotec.android.prehospital.brandcollege.api.GetDefaultClassListAPI;
import com.selvotec.android.prehospital.brandcollege.api.GetRoleApi;
import com.selvotec.android.prehospital.brandcollege.entity.DefaultClassListEntity;
import com.selvotec.android.prehospital.brandcollege.entity.RoleEntity;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingClassBean;

import org.apache.commons.lang.StringUtils;

public class TrainingClassListFragment extends AbsBaseDragListFragment implements FacultyListFragment.ISelectListener, TrainingClassDistrictListFragment.ISelectDistrictListener {

    /**
     * Empty means no code chosen yet; both empty selects the default request path.
     */
    private String mSelectFacultyCode = "";
    private String mSelectDistrictCode = "";
    /**
     * 1-based page number of the most recent request.
     */
    private int mPageId = 1;
    private TrainingClassActivity mActivity;
    /**
     * Page count as text from the last response, compared with mPageId as text.
     */
    private String mPageTotalCount = "";

    @Override
    protected void onFresh() {
        if (NetWorkUtil.checkNetWork()) {
            mPageId = 1;
            // Both codes empty means default list; once a default response stores its condition
            // codes, refreshes use the condition request instead.
            if (mSelectDistrictCode.length() <= 0 && mSelectFacultyCode.length() <= 0) {
                getDefaultClassList(1);
            } else {
                getClassListByCondition(1);
            }
        } else {
            // Offline, only the pull indicator is ended.
            pullDone();
        }
    }

    @Override
    protected void onRefresh() {
        if (NetWorkUtil.checkNetWork()) {
            mPageId = 1;
            if (mSelectDistrictCode.length() <= 0 && mSelectFacultyCode.length() <= 0) {
                getDefaultClassList(1);
            } else {
                getClassListByCondition(1);
            }
        } else {
            pullDone();
        }
    }

    @Override
    protected void onNextPage() {
        // Example: count "3" with mPageId 3 stops paging with a toast; a count that never equals
        // the page text, such as "", lets paging continue.
        if (mPageTotalCount.equals("" + mPageId)) {
            pullDone();
            ToastUtil.longShow(R.string.no_more);
            return;
        }
        // Offline, the page counter stays unchanged and no request is sent.
        if (NetWorkUtil.checkNetWork()) {
            mPageId++;
            if (mSelectDistrictCode.length() <= 0 && mSelectFacultyCode.length() <= 0) {
                getDefaultClassList(mPageId);
            } else {
                getClassListByCondition(mPageId);
            }
        }
    }

    @Override
    protected void onEmptyLayoutInit(View emptyView) {
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv.setText("暂无相应的培训班");
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new TrainingClassAdapterItem(TrainingClassListFragment.this, false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setDividerHeight(0);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // The host activity must be a TrainingClassActivity, or this cast throws.
        mActivity = (TrainingClassActivity) getActivity();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header is used here, so position indexes the data directly.
        final TrainingClassBean bean = (TrainingClassBean) getData().get(position);
        GetRoleApi getRoleApi = new GetRoleApi(getActivity());
        // The role arrives asynchronously, and the callback picks the screen from it.
        getRoleApi.getRole(bean.getSchoolId(), new GetRoleApi.RoleInterface() {
            @Override
            public void roleBack(RoleEntity.RoleEntityContent roleEntityContent) {
                // role "2" opens the class introduction, any other role the course training home
                if ("2".equals(roleEntityContent.role)) {
                    ClassIntroActivity.startActivity(getActivity(), bean.getSchoolId());
                } else {
                    CourseTrainingHomeActivity.startActivity(getActivity(), bean.getSchoolId(), bean.getSchoolName());
                }
            }
        });


    }

    public void getDefaultClassList(int pageId) {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetDefaultClassListAPI(this, "" + pageId));
    }

    public void dealLoadDefaultClassListData(DefaultClassListEntity entity) {
        // The count is stored before branching, so the next onNextPage compares against the latest
        // value.
        mPageTotalCount = entity.getPageInfo().getPageCount();
        pullDone();
        if (mPageId > 1) {
            addData(entity.getContent().getSchoolList());
        } else {
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            // Page 1 of the default list also updates the tab captions and adopts the server's
            // condition codes.
            mActivity.showFiltCondition(entity.getContent().getCondition());
            setData(entity.getContent().getSchoolList());
            mSelectFacultyCode = entity.getContent().getCondition().getFaculty().getCode();
            mSelectDistrictCode = entity.getContent().getCondition().getDistrict().getCode();
        }
    }

    public void getClassListByCondition(int pageId) {
        // The current codes are sent as they are; a filter not yet chosen is sent as an empty
        // string.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetClassListByConditionAPI(this, mSelectFacultyCode, mSelectDistrictCode, "" + pageId));
    }

    public void dealGetClassListByConditionData(DefaultClassListEntity entity) {
        mPageTotalCount = entity.getPageInfo().getPageCount();
        pullDone();
        if (mPageId > 1) {
            addData(entity.getContent().getSchoolList());
        } else {
            // Page 1 replaces the list; an empty result switches to the empty layout whose text
            // onEmptyLayoutInit sets.
            getData().clear();
            setData(entity.getContent().getSchoolList());
            if (entity.getContent().getSchoolList().size() == 0) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }
    }

    @Override
    public void onSelect(String firstFaucltyName, String facultyName, String facultyId) {
        // An empty id keeps the previous faculty code but still triggers a reload.
        if (StringUtils.isNotEmpty(facultyId)) {
            mSelectFacultyCode = facultyId;
        }
        // For the "全部" (all) entry the caption shows the parent faculty name instead.
        if (StringUtils.isNotEmpty(facultyName) && facultyName.equals("全部")) {
            mActivity.closeFilterWindow(0, firstFaucltyName);
        } else {
            mActivity.closeFilterWindow(0, facultyName);
        }
        // Resetting to page 1 makes the response replace the list rather than append to it.
        mPageId = 1;
        smoothScrollToTop();
        if (NetWorkUtil.checkNetWork()) {
            // Offline, the code is still updated but nothing is requested and the status stays
            // unchanged.
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            getClassListByCondition(mPageId);
        }
    }

    @Override
    public void onSelectDistrict(String districtCode, String districtName) {
        // An empty code keeps the previous district, and an empty name leaves the caption and
        // dropdown as they are.
        if (StringUtils.isNotEmpty(districtCode)) {
            mSelectDistrictCode = districtCode;
        }
        if (StringUtils.isNotEmpty(districtName)) {
            mActivity.closeFilterWindow(1, districtName);
        }
        mPageId = 1;
        smoothScrollToTop();
        if (NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            getClassListByCondition(mPageId);
        }
    }
}
