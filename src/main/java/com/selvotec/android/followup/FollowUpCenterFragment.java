/*
 * Shows the follow-up center: a header of five tiles that each open another screen, above a list
 * of follow-up and task items loaded from the server. init queues a GetCenterBaseDataApi request.
 * succCallBack then either reveals the header's empty notice or hands the items to the list, and
 * errorCallBack toasts the message and marks the fragment failed. The item list is shared state:
 * getAbsItemViewType picks a row adapter from each item's type, and onItemClick reads the same
 * list to open the patient's plan screen. Each tile click reports to the monitoring dispatcher and
 * mostly logs a Umeng event, and it is dropped when ClickUtils.isFastDoubleClick reports a fast
 * repeat.
 */
package com.selvotec.android.followup;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.adapter.FollowUpAdapter;
import com.selvotec.android.followup.adapter.TaskAdapter;
import com.selvotec.android.followup.api.GetCenterBaseDataApi;
import com.selvotec.android.followup.entity.GetCenterBaseDataEntity;
import com.selvotec.android.followup.widget.ClickUtils;
import com.selvotec.android.patienteducation.article.activities.ArticleHomePageActivity;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;

import java.util.ArrayList;
import java.util.List;

public class FollowUpCenterFragment extends AbsBaseListFragment {

    private LinearLayout llFollowUp;//随访计划
    private LinearLayout llQuestionTable;//查看问卷
    private LinearLayout llReviewVisit;//复诊提醒
    private LinearLayout llNoticeRemind;//消息提醒
    private LinearLayout llPatientEdu;//患者教育
    private RelativeLayout rlEmpty;

    /**
     * Replaced wholesale by each successful response. It starts empty in init, so lookups made
     * before the first response read an empty list rather than null.
     */
    private List<GetCenterBaseDataEntity.Content.ItemListEntity> itemListEntityList;

    /**
     * Item type values that choose the row adapter; getAbsViewTypeCount returns 2 to cover exactly
     * these two.
     */
    private static final int TYPE_FOLLOW_UP = 0;
    private static final int TYPE_OTHER = 1;

    /**
     * The fragment type is not used here, so calls to this method are ignored.
     */
    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void onInitHeader(View header) {
        llFollowUp = (LinearLayout) header.findViewById(R.id.ll_follow_up);
        llQuestionTable = (LinearLayout) header.findViewById(R.id.ll_question_table);
        llReviewVisit = (LinearLayout) header.findViewById(R.id.ll_review_visit);
        llNoticeRemind = (LinearLayout) header.findViewById(R.id.ll_notice_remind);
        llPatientEdu = (LinearLayout)header.findViewById(R.id.ll_patient_edu);
        rlEmpty = (RelativeLayout) header.findViewById(R.id.rl_empty);

        llFollowUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // The click is passed to MobileDispatcher first, before the Umeng event and the
                // repeat check, so both of those run even for a tap that opens nothing.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/FollowUpCenterFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "SFcenter_SFplan");
                // A fast repeat tap returns here after its Umeng event has already been logged, so
                // it is counted but opens no second screen.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                FollowUpListActivity.startActivity(getActivity());
            }
        });
        llQuestionTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/FollowUpCenterFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "SFcenter_Survey");
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                ManageQuestionnaireActivity.startActivity(getActivity(), null, null, true);
            }
        });
        llReviewVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/FollowUpCenterFragment$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "SFcenter_Recheck");
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                ReviewVisitListActivity.stratActivity(getActivity());
            }
        });
        llPatientEdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/FollowUpCenterFragment$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                // This tile logs no Umeng event; only the monitor call and the repeat check run
                // before the article home page opens.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                ArticleHomePageActivity.startActivity(getActivity());
            }
        });
        llNoticeRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/FollowUpCenterFragment$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "SFcenter_Remind");
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                NoticeRemindListActivity.stratActivity(getActivity());
            }
        });
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.f_follow_up_center_header;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The request is built with this fragment as its argument and queued on the shared API
        // helper from HelperFactory.
        itemListEntityList = new ArrayList<>();
        GetCenterBaseDataApi getCenterBaseDataApi = new GetCenterBaseDataApi(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getCenterBaseDataApi);
    }


    /**
     * Example: a response with zero items shows rlEmpty, removes the list divider and sets a white
     * background without calling setData. A response with three items hides rlEmpty, fills the
     * list and switches to the f0f0f0 grey.
     */
    public void succCallBack(GetCenterBaseDataEntity getCenterBaseDataEntity) {
        itemListEntityList = getCenterBaseDataEntity.content.getItemList();
        if (itemListEntityList.size() <= 0) {
            rlEmpty.setVisibility(View.VISIBLE);
            setDivider(null);
            setBackground(getResources().getColor(com.suirui.zhumu.R.color.white));
        } else {
            rlEmpty.setVisibility(View.GONE);
            setData(itemListEntityList);
            setBackground(getResources().getColor(R.color.color_f0f0f0));
        }
        // FRAGMENT_STATUS_SUCCESS marks the content as loaded; errorCallBack uses FRAGMENT_STATUS_ERROR for the failed state.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    public void errorCallBack(String errorMsg) {
        ToastUtil.longShow(errorMsg);
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // The single-type lookup returns null; rows are built per type through
        // getAbsAdapterItem(int viewType).
        return null;
    }

    @Override
    protected int getAbsViewTypeCount() {
        return 2;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // position indexes the item list directly, with no header offset, and the returned type
        // must be 0 or 1 to match the two adapters.
        return itemListEntityList.get(position).getType();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int viewType) {
        AbsAdapterItem<GetCenterBaseDataEntity.Content.ItemListEntity> adapterItem = null;
        switch (viewType) {
            case TYPE_FOLLOW_UP:
                adapterItem = new FollowUpAdapter();
                break;
            case TYPE_OTHER:
                adapterItem = new TaskAdapter();
                break;
            // Any other type reaches this branch and gets a null adapter item.
            default:
                break;
        }
        return adapterItem;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header counts as position 0 in the clicked list, so position 1 is item 0 and item i
        // sits at position i + 1; a tap on the header is ignored.
        if (position >= 1) {
            UmengUtil.umengClick(getActivity(), "SFcenter_Feedback");
            // A type-0 item opens the plan screen with the number 1 and passes the item id twice,
            // together with the current step and item type. Any other type passes 0 with only the
            // item type and id.
            if (itemListEntityList.get(position - 1).getType() == 0) {
                PatientFollowUpPlanActivity.startActivity(getActivity(), itemListEntityList.get(position - 1).getPatientId(),
                        1, itemListEntityList.get(position - 1).getItemId(), itemListEntityList.get(position - 1)
                                .getCurrentStep(), itemListEntityList.get(position - 1).getItemType(),
                        itemListEntityList.get(position - 1).getItemId());
            } else {
                PatientFollowUpPlanActivity.startActivity(getActivity(), itemListEntityList.get(position - 1).getPatientId(),
                        0, itemListEntityList.get(position - 1).getItemType(), itemListEntityList.get(position - 1)
                                .getItemId());
            }
        }
    }
}
