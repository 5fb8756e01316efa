/*
 * Shows a school's lectures as one pull-to-refresh list grouped into live, enrolling and ended
 * sections, each preceded by a title string. loadData queues a LectureApi for schoolId. initData
 * takes a LectureEntity, stores the admin and membership flags, builds the flat list and scrolls
 * to the lecture id passed in the host intent. Row view types come from each element's runtime
 * class. A tapped lecture is held in lectureBaseBean while a LectureIsOffRequest is queued for it.
 * startLectureWebActivity reads that field with the flags to open the live page, show a toast or
 * offer a join request through the dialog.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.adapteritem.LectureEndAdapterItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.LectureEnlistsingAdapterItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.LectureLivingAdapterItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.StringGroupAdapterItem;
import com.selvotec.android.prehospital.brandcollege.api.LectureApi;
import com.selvotec.android.prehospital.brandcollege.entity.LectureBaseBean;
import com.selvotec.android.prehospital.brandcollege.entity.LectureEntity;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.IsApplyJoinSchoolRequest;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.LectureIsOffRequest;

import java.util.ArrayList;
import java.util.List;

public class LectureFragment extends AbsPreBasePullListFragment implements SimpleDialog.IOnSimpleDialogCilck {
    /**
     * View type ids returned by getAbsItemViewType and mapped to rows in getAbsAdapterItem; they
     * run from 0 to 3, matching the count of 4 from getAbsViewTypeCount.
     */
    public static final int LIST_TYPE_CATEGORY_TITLE = 0;
    public static final int LIST_TYPE_LECTURE_LIVING = 1;     //直播中的讲座
    public static final int LIST_TYPE_LECTURE_END = 2;        //已结束的讲座
    public static final int LIST_TYPE_LECTURE_ENLISTSING = 3; // 报名中的讲座
    private String schoolId;
    /**
     * Lecture to scroll to after loading; null when the activity was started without one.
     */
    private String mLectureId;
    private ListView listView;
    /**
     * Lecture last tapped; set before its offline check is queued and read later by
     * startLectureWebActivity.
     */
    private LectureBaseBean lectureBaseBean;
    /**
     * Both flags come from the latest response and are compared with "1" in
     * startLectureWebActivity; they stay null until initData runs.
     */
    private String isAdmin;
    private String isJoin;
    /**
     * Created on first use in showDialog and reused afterwards.
     */
    SimpleDialog simpleDialog;


    public String isAdmin() {
        return isAdmin;
    }

    public String isJoin() {
        return isJoin;
    }

    public String getSchoolId() {
        return schoolId;
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected void onFresh() {
        loadData();
    }

    @Override
    protected void onNextPage() {
    }

    /**
     * Both the pull refresh and onFresh reload the whole list, while onNextPage does nothing, so
     * there is no paging.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        ButterKnife.inject(this, contentView);
        // The host activity must supply these extras, as LectureActivity.startActivity does.
        schoolId = getActivity().getIntent().getStringExtra("schoolId");
        mLectureId = getActivity().getIntent().getStringExtra("lectureId");
        // The fragment's content view is assumed to be the ListView itself; any other root would
        // fail this cast.
        listView = (ListView) contentView;
        listView.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        listView.setSelector(R.color.transparent);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> args = new ArrayList<>();
                args.add(parent);
                args.add(view);
                args.add(Integer.valueOf(position));
                args.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(args,
                        "com/selvotec/android/prehospital/brandcollege/home/LectureFragment$1", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // Positions are used directly as indexes into getData. Section title strings are
                // skipped here, so only lecture beans reach onItemLectureClick.
                List listObject = getData();
                Object o = listObject.get(position);
                if (o instanceof String) {
                    return;
                }
                onItemLectureClick(o);
            }
        });
        loadData();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        setListDividerHeight(0);

    }

    @Override
    protected
    int getHeaderLayout() {
        return 0;
    }

    @Override
    protected
    int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getAbsViewTypeCount() {
        return 4;
    }

    @Override
    protected
    int getAbsItemViewType(int position) {
        // Any other class falls back to the base type; initData adds only Strings and the three
        // bean classes.
        Object o = getData().get(position);
        if (o instanceof String) {
            return LIST_TYPE_CATEGORY_TITLE;
        } else if (o instanceof LectureEntity.ContentBean.LivingBean) {
            return LIST_TYPE_LECTURE_LIVING;
        } else if (o instanceof LectureEntity.ContentBean.EndedBean) {
            return LIST_TYPE_LECTURE_END;
        } else if (o instanceof LectureEntity.ContentBean.EnlistsingBean) {
            return LIST_TYPE_LECTURE_ENLISTSING;
        }
        return super.getAbsItemViewType(position);
    }

    @Override
    protected
    AbsAdapterItem getAbsAdapterItem(int viewType) {
        AbsAdapterItem item = null;
        switch (viewType) {
            case LIST_TYPE_CATEGORY_TITLE:
                // Row for the String section titles added by addTypeList.
                item = new StringGroupAdapterItem(this, "", null);
                break;
            case LIST_TYPE_LECTURE_LIVING:
                item = new LectureLivingAdapterItem(this);
                break;
            case LIST_TYPE_LECTURE_END:
                item = new LectureEndAdapterItem(this);
                break;
            case LIST_TYPE_LECTURE_ENLISTSING:
                item = new LectureEnlistsingAdapterItem(this);
                break;
        }
        return item;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Only queues the request; initData is what fills the list from a LectureEntity.
     */
    public void loadData() {
        LectureApi api = new LectureApi(this, schoolId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    public void initData(LectureEntity lectureEntity) {
        List list = new ArrayList();
        isAdmin = lectureEntity.getContent().getIsAdmin();
        isJoin = lectureEntity.getContent().getIsJoinSchool();
        List<LectureEntity.ContentBean.EndedBean> EndedBeanList = lectureEntity.getContent().getEnded();
        List<LectureEntity.ContentBean.EnlistsingBean> EnlistsingBeanList = lectureEntity.getContent().getEnlistsing();
        List<LectureEntity.ContentBean.LivingBean> LivingBeanList = lectureEntity.getContent().getLiving();
        // Marks the final bean of each non-empty group with setLast(true). Empty groups are
        // skipped, so get(size - 1) never runs on an empty list.
        if (EndedBeanList.size() > 0) {
            EndedBeanList.get(EndedBeanList.size() - 1).setLast(true);
        }
        if (EnlistsingBeanList.size() > 0) {
            EnlistsingBeanList.get(EnlistsingBeanList.size() - 1).setLast(true);
        }
        if (LivingBeanList.size() > 0) {
            LivingBeanList.get(LivingBeanList.size() - 1).setLast(true);
        }
        // Sections are added in the order live, enrolling, ended. For 2 live, 0 enrolling and 1
        // ended lectures the list becomes [live title, L1, L2, ended title, E1]: five entries and
        // no enrolling title.
        addTypeList(list, LivingBeanList, "进行中的讲座");
        addTypeList(list, EnlistsingBeanList, "报名中的讲座");
        addTypeList(list, EndedBeanList, "已结束的讲座");
        // The list is replaced on every load, not appended to.
        this.setData(list);
        pullDone();
        if (list.size() == 0){
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            // In the example, if mLectureId matches E1's id the selection is position 4. With no
            // match getPosition gives -1, and the "lecture has been deleted" toast appears instead
            // of scrolling.
            int position = getPosition(list);
            if (position == -1) {
                ToastUtil.longShow("该讲座已被删除");
            } else
                listView.setSelection(position);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
    }

    /**
     * An empty group adds neither its title nor any rows.
     */
    private void addTypeList(List totalList, List childList, String typeName) {
        if (childList.size() > 0) {

            totalList.add(typeName);
            totalList.addAll(childList);
        }
    }

    /**
     * Returns the first index whose bean id equals mLectureId, skipping title strings.
     * TextUtils.equals counts two nulls as equal.
     */
    private int getPosition(List list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof LectureBaseBean) {
                String id = ((LectureBaseBean) list.get(i)).getLectureId();
                if (TextUtils.equals(id, mLectureId)){
                    return i;
                }
            }
        }
        return -1;
    }

    public void onItemLectureClick(Object object) {
        // Taps that come too quickly are dropped, and tapping an enrolling lecture does nothing.
        if (Utils.isFastClick()) return;
        else if (object instanceof LectureEntity.ContentBean.EnlistsingBean) {
            return;
        } else {
            // Every other element must be a LectureBaseBean. Whether the page opens is left to
            // startLectureWebActivity, which reads this field.
            lectureBaseBean = (LectureBaseBean) object;
            String lectureId = lectureBaseBean.getLectureId();     // 判断是否下线
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new LectureIsOffRequest(this, lectureId));

        }
    }

    /**
     * Admins always get the live page. Members get it if they have signed up, or for an ended
     * lecture even if they have not. Other members get a toast asking them to enroll first, and
     * non-members see the join dialog.
     */
    public void startLectureWebActivity() {
        if ("1".equals(isAdmin)) {
            WebViewActivity.startWebViewActivity(getActivity(), "讲座直播", lectureBaseBean.getLiveUrl());
        } else if ("1".equals(isJoin)) {
            if ("1".equals(lectureBaseBean.getIsSign())) {
                WebViewActivity.startWebViewActivity(getActivity(), "讲座直播", lectureBaseBean.getLiveUrl());
            } else {
                if (lectureBaseBean instanceof LectureEntity.ContentBean.EndedBean) {
                    WebViewActivity.startWebViewActivity(getActivity(), "讲座直播", lectureBaseBean.getLiveUrl());
                } else {
                    ToastUtil.longShow("请先进行报名哦");
                }
            }
        } else
            showDialog();
    }

    private void showDialog() {
        if (simpleDialog == null) {
            simpleDialog = SimpleDialog.getDialog(getActivity());
        }
        // Button 1 only closes the dialog. Button 2 closes it and queues an
        // IsApplyJoinSchoolRequest for this school.
        simpleDialog.setButton1Text("我在想想").setButton2Text("申请加入").setDialogClick(this);
        String msg = "加入培训班后才可报名培训班的讲座，要申请加入培训班么？";
        simpleDialog.setCotnentText(msg);
        simpleDialog.showDialog();
    }

    /**
     * Reloads the list through onRefresh, which also calls loadData.
     */
    public void callbackError() {
        this.onRefresh();
    }

    @Override
    public void onButton1Click() {
        simpleDialog.dismissDialog();
    }

    @Override
    public void onButton2Click() {
        simpleDialog.dismissDialog();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new IsApplyJoinSchoolRequest(this, getSchoolId(), "1"));
    }
}
