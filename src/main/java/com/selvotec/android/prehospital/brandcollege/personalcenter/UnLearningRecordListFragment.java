/*
 * Shows the courses not yet learned, grouped under school headers, and gates paid courses behind a
 * payment prompt. loadData sends an UnLearningecordRequest built with this fragment.
 * upUnLearningDateUI turns the returned entity into one flat list of String headers and
 * CourseListBean rows and passes it to setData. getAbsItemViewType and getAbsAdapterItem then map
 * each element to a header or a course row. A tap on a free course opens CourseDetailActivity at
 * once; a tap on a paid one opens a confirm dialog whose pay button sends a PayCourseRequest, and
 * onActivityResult opens the detail for the remembered course.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.adapteritem.StringGroupAdapterItem;
import com.selvotec.android.prehospital.brandcollege.adapteritem.UnReadRecordItem;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.entity.UnLearningRecordEntity;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.PayCourseRequest;
import com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset.UnLearningecordRequest;

import java.util.ArrayList;
import java.util.List;

public class UnLearningRecordListFragment extends AbsPreBaseListFragment {
    /**
     * The only two view types this fragment produces; getAbsViewTypeCount returns 2 to match them.
     */
    private static final int UNREAD_SUB_TITLE_TYPE = 0;
    private static final int UNREAD_TYPE = 1;
    private ListView mListView;
    /**
     * The course last tapped. The pay-dialog callback and onActivityResult both act on it, so it
     * must be set before either runs.
     */
    private UnLearningRecordEntity.ContentBean.CourseListBean mBean;
    /**
     * Built on the first paid tap and reused afterwards. Its callbacks read mBean when clicked, so
     * they always refer to the latest tapped course.
     */
    private SimpleDialog mSimpleDialog;

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    public static Fragment newInstance() {
        return new UnLearningRecordListFragment();
    }

    protected int getHeaderLayout() {
        return 0;
    }

    protected int getFooterLayout() {
        return 0;
    }

    /**
     * Returns null. Rows come from the view-type overload below.
     */
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    /**
     * Type 0 gets a StringGroupAdapterItem built with an empty string and null. Type 1 gets an
     * UnReadRecordItem, and any other type falls back to the base class.
     */
    protected AbsAdapterItem getAbsAdapterItem(int viewType) {
        AbsAdapterItem item = null;
        switch (viewType) {
            case UNREAD_SUB_TITLE_TYPE:
                item = new StringGroupAdapterItem(this, "", null);
                break;
            case UNREAD_TYPE:
                item = new UnReadRecordItem();
                break;
            default:
                item = super.getAbsAdapterItem(viewType);
                break;
        }
        return item;
    }

    protected int getAbsItemViewType(int position) {
        // The type is chosen by the element's runtime class. For example, a list of header,
        // course, course yields types 0, 1, 1.
        Object item = getData().get(position);
        if (item instanceof String)
            return UNREAD_SUB_TITLE_TYPE;
        else if (item instanceof UnLearningRecordEntity.ContentBean.CourseListBean)
            return UNREAD_TYPE;
        else
            return super.getAbsItemViewType(position);
    }

    protected int getAbsViewTypeCount() {
        return 2;
    }

    @Override
    protected void init(Bundle savedInstanceState, View content) {
        super.init(savedInstanceState, content);
        // Assumes the base class passes a ListView as the content view; otherwise this cast fails.
        mListView = (ListView) content;
        mListView.setDividerHeight(0);
        mListView.setHeaderDividersEnabled(true);
        mListView.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> args = new ArrayList<>();
                args.add(parent);
                args.add(view);
                args.add(Integer.valueOf(position));
                args.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(args,
                        "com/selvotec/android/prehospital/brandcollege/personalcenter/UnLearningRecordListFragment$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // Only CourseListBean elements react. Taps on String headers fall through and do
                // nothing.
                Object item = getData().get(position);
                if (item instanceof UnLearningRecordEntity.ContentBean.CourseListBean) {
                    mBean = (UnLearningRecordEntity.ContentBean.CourseListBean) item;
                    boolean isFree = mBean.getIsFree();
                    if (isFree) { //免费
                        startCourseDetallActvity(mBean);
                    } else {
                        // The dialog is created lazily on the first paid course tapped.
                        if (mSimpleDialog == null) {
                            mSimpleDialog = SimpleDialog.getDialog(getActivity());
                            mSimpleDialog.setButton1Text("我再想想").setButton2Text("去付费").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                                @Override
                                public void onButton1Click() {
                                    mSimpleDialog.dismissDialog();
                                }

                                @Override
                                public void onButton2Click() {
                                    // Sends the course id of mBean and the user's space id,
                                    // converted to a string.
                                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new PayCourseRequest(UnLearningRecordListFragment.this, mBean.getCourseId(), String.valueOf(User.getInstance().getSpaceId())));
                                    mSimpleDialog.dismissDialog();
                                }
                            });
                        }
                        // The message is rebuilt on every tap, so it shows the price of the course
                        // just tapped.
                        String msg = "该课程为收费课程，收费" + mBean.getSalePrice() + "元是否去付费学习该课程";
                        mSimpleDialog.setCotnentText(msg);
                        mSimpleDialog.showDialog();
                    }
                }
            }
        });
    }

    private void startCourseDetallActvity(UnLearningRecordEntity.ContentBean.CourseListBean contentBean) {
        CourseDetailActivity.startActivity(getActivity(), contentBean.getCourseId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when this fragment holds the user-visible hint.
        if (getUserVisibleHint()) {
            loadData();
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false before the fragment's view is shown, so this reload and the
        // scroll-to-top on mListView happen only once init has set it.
        if (isVisibleToUser && isVisible()) {
            loadData();
            mListView.smoothScrollToPosition(0);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    private void loadData() {
        // Puts the fragment into its loading state before sending the request.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        UnLearningecordRequest request = new UnLearningecordRequest(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
    }

    public void upUnLearningDateUI(UnLearningRecordEntity unLearningRecordEntity) {
        // Flattens the groups. For example, two schools with 2 and 1 courses give 5 elements:
        // header, course, course, header, course. An empty content list sets an empty list.
        List<Object> mList = new ArrayList<>();
        List<UnLearningRecordEntity.ContentBean> content = unLearningRecordEntity.getContent();
        for (UnLearningRecordEntity.ContentBean contentBean : content) {
            // Header text has the form schoolName(founderName).
            String subTitle = contentBean.getSchoolName() + "(" + contentBean.getFounderName() + ")";
            mList.add(subTitle);//组头
            mList.addAll(contentBean.getCourseList());//组内课程
        }
        setData(mList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request/result pair reopens the detail, and it does so for mBean, the course
        // last tapped.
        if (requestCode == 64539 && resultCode == 1) {
            startCourseDetallActvity(mBean);
        }
    }

    public void dealError(int code) {
        switch (code) {
            // Both codes trigger a fresh loadData; every other code is ignored.
            case 81205:
            case 81305:

                loadData();
                break;
        }
    }
}
