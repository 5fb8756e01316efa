/*
 * Shows the post-application view: a header layout above a paged list of recommended training
 * classes fetched through CommendTrainingClassListApi. loadData requests the page held in nowPage,
 * and initData stores the reported page count. On page 1 initData replaces the list; on later
 * pages it appends. onRefresh resets to page 1, and onNextPage advances only while pages remain
 * and the network is up. Tapping a class looks up the user's role in it, then opens either the
 * class intro or the class home and closes the current activity.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.brandcollege.api.CommendTrainingClassListApi;
import com.selvotec.android.prehospital.brandcollege.api.GetRoleApi;
import com.selvotec.android.prehospital.brandcollege.entity.ApplyJoinSchoolFinishEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CommendTrainingClassListEntity;
import com.selvotec.android.prehospital.brandcollege.entity.RoleEntity;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingClassBean;
import com.selvotec.android.prehospital.brandcollege.home.ClassIntroActivity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingClassAdapterItem;
import com.suirui.zhumu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基层中心-我的-品牌学院课程与培训-申请加入后的完成页
 */

public class ApplyJoinSchoolFinishFragment extends AbsPreBasePullListFragment {

    private ListView listView;

    /**
     * Total pages reported by the last response. It is 0 when the value cannot be parsed, which
     * makes onNextPage treat the current page as the last.
     */
    private int pageCount;
    private int nowPage = 1;

    List<ApplyJoinSchoolFinishEntity.ContentBean> schoolList = new ArrayList<>();
    /**
     * List mode returned to the base class through getMode; refMode switches it between 4 and 2.
     */
    private int MODE = 2;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        listView = (ListView) contentView;
        listView.setVerticalScrollBarEnabled(true);
        listView.setDividerHeight(0);
        listView.setBackgroundResource(R.color.white);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click arguments, plus a descriptor of this listener and method, are passed
                // to MobileDispatcher before the app's own handling runs.
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/personalcenter/ApplyJoinSchoolFinishFragment$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // 第0项为列表头
                if (position != 0) {
                    // The header takes position 0, so list position 1 maps to data index 0.
                    TrainingClassBean schoolListBean = (TrainingClassBean) getData().get(position - 1);
                    gotoTrainingClassHome(schoolListBean.getSchoolId(), schoolListBean.getSchoolName());
                }

            }
        });

    }

    /**
     * The role lookup is asynchronous, and navigation and finish happen in its callback, so the
     * current activity stays open until GetRoleApi answers.
     */
    public void gotoTrainingClassHome(String schoolId, String schoolName) {
        new GetRoleApi(getActivity()).getRole(schoolId, new GetRoleApi.RoleInterface() {
            @Override
            public void roleBack(RoleEntity.RoleEntityContent roleEntityContent) {
                // 角色为2时进入培训班介绍页，否则进入培训班主页
                if ("2".equals(roleEntityContent.role)){
                    ClassIntroActivity.startActivity(getActivity(), schoolId);
                }else {
                    CourseTrainingHomeActivity.startActivity(getActivity(), schoolId);
                }
                // Runs after either start call, so the host activity closes whichever page is
                // opened.
                getActivity().finish();

            }
        });

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The first load runs with nowPage at 1, so initData replaces the list rather than
        // appending.
        loadData();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Resetting to page 1 makes the next response replace the whole list.
        nowPage = 1;
        loadData();
    }

    @Override
    protected int getHeaderLayout() {
        return com.selvotec.android.doctor.R.layout.pre_applyjoinschoolfinishfragment_head_layout;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new TrainingClassAdapterItem(this);
    }


    @Override
    protected void onFresh() {
    }


    @Override
    protected void onNextPage() {
         /*
          下一页
         */
        if (!NetWorkUtil.checkNetWork()) {
            // Each early return calls pullDone itself, since no response will arrive to end the
            // pull gesture.
            ToastUtil.longShow(com.selvotec.android.doctor.R.string.no_network);
            pullDone();
            return;
        }
        // Example: with pages "3" and nowPage 3, the no-more-data toast shows and nowPage stays at
        // 3.
        if (nowPage >= pageCount) {
            ToastUtil.longShow(com.selvotec.android.doctor.R.string.toast_no_more_data);
            pullDone();
            return;
        }

        // Incremented before the request, so initData sees a page above 1 and appends.
        nowPage++;
        loadData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

    }

    @Override
    protected int getMode() {
        return MODE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void loadData() {

        // The API receives this fragment and the current nowPage, and its callback passes the
        // response to initData.
        CommendTrainingClassListApi api = new CommendTrainingClassListApi(this, nowPage, new CommendTrainingClassListApi.IFragmentCommendTraningCallBack() {
            @Override
            public void callBack(CommendTrainingClassListEntity responseData) {
                initData(responseData);
            }
        });
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    public void initData(CommendTrainingClassListEntity entity) {
        try {
            // Any failure here, such as missing page info or a non-numeric string, sets pageCount
            // to 0.
            pageCount = Integer.parseInt(entity.getPageInfo().getPages());
        } catch (Exception e) {
            pageCount = 0;
        }
        // Page 1 replaces the list; later pages append and then end the pull-up gesture with
        // pullDone.
        if (nowPage == 1) {
            setData(entity.getContent());
            refMode(entity.getContent());
        } else {
            addData(entity.getContent());
            refMode(entity.getContent());
            pullDone();
        }
    }

    // 不足一页时关闭上拉加载
    private void refMode(List list) {
        // The size counts only the page just received, not the whole list. Example: 7 items gives
        // mode 4, while 10 or more gives mode 2; refreshMode then applies it.
        MODE = (list.size() < 10) ? 4 : 2;
        refreshMode();
    }
}
