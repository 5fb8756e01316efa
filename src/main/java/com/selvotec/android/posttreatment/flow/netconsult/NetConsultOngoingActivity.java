/*
 * Shows the doctor's ongoing net-consultation cases as a paged list, fetched ten per page from the
 * "flowref_getspaceacceptnetcaselist" API. Pull-down, pull-up and onResume only adjust currentPage
 * and call doRequest. The response callback then syncs currentPage and maxPage from the server's
 * page info and either replaces or extends the shared list that getData hands to the base list.
 * The isTeam flag from the latest non-empty response decides which screen a tapped case opens.
 * OngoingItem renders one case per row.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NetConsultOngoingActivity extends BaseListActivity {
    /**
     * The same instance is mutated in place and returned by getData, so the base list sees changes
     * once notifyDataSetChanged is called.
     */
    private List<NetConsultEntity.ContentEntity.CaseListEntity> list = new ArrayList<>();
    /**
     * One-based page to request next; the response overwrites it with the server's pageId.
     */
    private int currentPage = 1;
    /**
     * Page count from the last non-empty response; starting at 1 makes a pull-up before any data
     * arrive end with the no-more-data toast.
     */
    private int maxPage = 1;
    /**
     * Null until a non-empty response arrives; item taps read it to pick the target screen.
     */
    private String isTeam;

    /**
     * Launches the list with no extras; all data come from the request.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NetConsultOngoingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onRecyclerViewCreated(View view) {
        // Loads page 1 when the list view exists; onResume below also requests page 1.
        doRequest();
        setCanPullDown(new ListViewLayout.PullDownListener() {
            @Override
            public void onPullDown() {
                currentPage = 1;
                doRequest();
            }
        });
        setCanPullUp(new ListViewLayout.PullUpListener() {
            @Override
            public void onPullUp() {
                // Example: pageCount "3" and currentPage 3 → toast, and refreshComplete ends the
                // pull spinner without sending a request.
                if (currentPage >= maxPage) {
                    ToastUtil.shortShow("没有更多数据了");
                    refreshComplete();
                } else {
                    // The response later resets currentPage from pageInfo.pageId, so the server's
                    // page number wins.
                    currentPage++;
                    doRequest();
                }
            }
        });

    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("问诊中");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1, so the response replaces the current list rather than appending to
        // it.
        currentPage = 1;
        doRequest();
    }

    @Override
    public List getData() {
        return list;
    }

    @Override
    public ListViewItem getAdapterItem(int type) {
        return new OngoingItem();
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.empty_netconsult_ongoing;
    }

    @Override
    public void onItemClickListener(int position, Object t) {
        // t is the list element at position, so it must be a CaseListEntity or the cast throws.
        NetConsultEntity.ContentEntity.CaseListEntity caseListEntity = (NetConsultEntity.ContentEntity.CaseListEntity) t;
        String flowType = caseListEntity.getType();
        String flowId = caseListEntity.getId();
        String patientId = caseListEntity.getPatientId();
        String patientName = caseListEntity.getPatientName();
        // Calling equalsIgnoreCase on the literal tolerates a null isTeam, which falls to the
        // detail screen; the team screen only needs flowId.
        if ("1".equalsIgnoreCase(isTeam)) {
            MultiOwnFlowActivity.startActivity(this, flowId);
        } else {
            FlowDetailActivity.startActivity(NetConsultOngoingActivity.this, flowType, flowId, patientId, patientName, "unread");
        }
    }

    /**
     * Sends currentPage as the pageId string and a fixed pageSize of "10"; the reply is parsed
     * into OngoingResponse.
     */
    private void doRequest() {
        newRequestBuilder().api("flowref_getspaceacceptnetcaselist")
                .put("pageId", "" + currentPage)
                .put("pageSize", "10")
                .clazz(OngoingResponse.class)
                .request(new RequestCallback() {
                    @Override
                    public void onReceived(long requestId, BaseRequest request, ResponseEntity response) {
                        // Runs before any check so the pull spinner stops for every received
                        // response, including ones with a nonzero errorCode, which change nothing
                        // else.
                        refreshComplete();
                        OngoingResponse ongoingResponse = (OngoingResponse) response;
                        if (ongoingResponse.errorCode == 0) {
                            if (ongoingResponse.content == null || ongoingResponse.content.caseList == null || ongoingResponse.content.caseList.size() == 0) {
                                // An empty page 1 sets status 1; an empty later page leaves the
                                // rows already shown untouched.
                                if (currentPage == 1)
                                    setStatus(1);
                            } else {
                                isTeam = ongoingResponse.content.isTeam;
                                // Status 3 is set whenever a page brings at least one case.
                                setStatus(3);
                                // parseInt throws NumberFormatException on a non-numeric pageId or
                                // pageCount, and a missing pageInfo throws NullPointerException,
                                // before the list is touched.
                                currentPage = Integer.parseInt(ongoingResponse.pageInfo.pageId);
                                maxPage = Integer.parseInt(ongoingResponse.pageInfo.pageCount);
                                // Example: pull-down sets page 1, the reply says pageId "1", the
                                // list is cleared and its ten cases added; a pull-up reply with
                                // pageId "2" appends ten more.
                                if (currentPage == 1)
                                    list.clear();
                                list.addAll(ongoingResponse.content.caseList);
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Response shape read by the request layer; page numbers arrive as strings and are parsed in
     * the callback.
     */
    static class OngoingResponse extends ResponseEntity {
        PageInfo pageInfo;
        Content content;

        static class PageInfo {
            String pageId;
            String pageSize;
            String pageCount;
            String recordCount;
        }

        static class Content {
            List<NetConsultEntity.ContentEntity.CaseListEntity> caseList;

            public String isTeam;
        }
    }

    /**
     * Row holder for one case; its view fields are filled by ButterKnife in onViewCreated.
     */
    static class OngoingItem extends ListViewItem {
        @InjectView(R.id.img_point)
        ImageView mImgPoint;
        @InjectView(R.id.view_separate)
        View mViewSeparate;
        @InjectView(R.id.tv_name)
        TextView mTvName;
        @InjectView(R.id.tv_sex)
        TextView mTvSex;
        @InjectView(R.id.tv_age)
        TextView mTvAge;
        @InjectView(R.id.tv_province)
        TextView mTvProvince;
        @InjectView(R.id.tv_city)
        TextView mTvCity;
        @InjectView(R.id.tv_disease)
        TextView mTvDisease;
        @InjectView(R.id.tv_dynamic)
        TextView mTvDynamic;
        @InjectView(R.id.tv_time)
        TextView mTvTime;
        @InjectView(R.id.tv_pay)
        TextView mTvPay;
        @InjectView(R.id.tv_yizhen)
        ImageView mYiZhenTag;
        @InjectView(R.id.tv_referral)
        ImageView tv_referral;
        @InjectView(R.id.iv_vip_personal_tag)
        ImageView mVipPersonalTag;
        @InjectView(R.id.iv_vip_order_tag)
        ImageView mVipOrderTag;
        @InjectView(R.id.iv_warmheart)
        ImageView mIvWarmHeart;
        @InjectView(R.id.iv_present)
        ImageView mIvPresent;
        @InjectView(R.id.iv_tel)
        ImageView mIvTel;
        @InjectView(R.id.iv_private)
        ImageView mIvPrivate;
        @InjectView(R.id.iv_recipe)
        ImageView mIvRecipe;
        @InjectView(R.id.tv_caserank)
        TextView mTvCaseRank;
        @InjectView(R.id.ll_patient_detail)
        LinearLayout llPatientDetail;
        @InjectView(R.id.tv_day)
        TextView mDay;
        /**
         * The rank pattern, read from the resources when the row view is created.
         */
        private String caseLever;

        @Override
        protected int getLayoutId() {
            return R.layout.item_netconsult;
        }

        @Override
        protected void onViewCreated(View view) {
            // Injection must precede the first onDataBind, which dereferences every field.
            ButterKnife.inject(this, view);
            caseLever = view.getContext().getString(R.string.case_caselever);
        }

        @Override
        protected void onDataBind(Object o, int position) {
            // The row is reused across bindings, so each visibility below is set in every branch
            // to clear the previous case's state.
            NetConsultEntity.ContentEntity.CaseListEntity mCaseListEntity = (NetConsultEntity.ContentEntity.CaseListEntity) o;
            // 获取isRead值,如果等于1，显示灰色点，否则判断是否推荐
            String mIsRead = mCaseListEntity.getIsRead();
            // With a null isRead the dot image is not set, so the row keeps whatever image it
            // showed before.
            if (mIsRead != null) {
                if (mIsRead.equals("1")) {
                    mImgPoint.setImageResource(R.drawable.gray_dot);
                } else {
                    if (mCaseListEntity.isRecommend()) {
                        mImgPoint.setImageResource(R.drawable.icon_dote_blue);
                    } else {
                        mImgPoint.setImageResource(R.drawable.red_dot);
                    }
                }
            }
            // Recommended cases drop the separator line.
            if (mCaseListEntity.isRecommend()) {
                mViewSeparate.setVisibility(View.GONE);
            } else {
                mViewSeparate.setVisibility(View.VISIBLE);
            }

            // 病例难度等级
            String caselevel = mCaseListEntity.getCaselevel();

            if (caselevel != null) {
                String Caserank = "";
                int diseaseseverity = 0;
                // A non-numeric level leaves diseaseseverity at 0, which hides the rank.
                try {
                    diseaseseverity = Integer.parseInt(caselevel);
                } catch (Exception e) {

                }
                switch (diseaseseverity) {
                    case 1:
                        Caserank = "简单";
                        break;
                    case 2:
                        Caserank = "常见";
                        break;
                    case 3:
                        Caserank = "少见";
                        break;
                    case 4:
                        Caserank = "罕见";
                        break;
                }
                // Example: "3" selects the third label, which fills the pattern's placeholder. "0"
                // hides the rank. "7" is above zero but matches no case, so the rank shows with an
                // empty label.
                if (diseaseseverity > 0) {
                    mTvCaseRank.setText(String.format(caseLever, Caserank));
                    mTvCaseRank.setVisibility(View.VISIBLE);
                } else {
                    mTvCaseRank.setVisibility(View.GONE);
                }
            } else {
                mTvCaseRank.setVisibility(View.GONE);
            }
            //是否暖心问答
            String mIsWarmHeart = mCaseListEntity.getIsWarmHeart();
            if (mIsWarmHeart != null) {
                if (mIsWarmHeart.equals("1")) {
                    mIvWarmHeart.setVisibility(View.VISIBLE);
                } else {
                    mIvWarmHeart.setVisibility(View.GONE);
                }
            } else {
                // 如果mIsWarmHeart为空，设置mIvWarmHeart不可见
                mIvWarmHeart.setVisibility(View.GONE);
            }

            // All five tags are hidden first, then at most one is shown. Priority order is VIP
            // member space, VIP case, charge, peer rank, then isYiZhen, so a VIP case with
            // isCharge "1" shows only the VIP order tag.
            mVipPersonalTag.setVisibility(View.GONE);
            mVipOrderTag.setVisibility(View.GONE);
            mTvPay.setVisibility(View.GONE);
            tv_referral.setVisibility(View.GONE);
            mYiZhenTag.setVisibility(View.GONE);
            if (mCaseListEntity.isVipMemberSpace()) {
                mVipPersonalTag.setVisibility(View.VISIBLE);
            } else if (mCaseListEntity.isVipCase()) {
                mVipOrderTag.setVisibility(View.VISIBLE);
            } else if ("1".equals(mCaseListEntity.getIsCharge())) {
                mTvPay.setVisibility(View.VISIBLE);
            } else if ("1".equals(mCaseListEntity.isPeerRank)) {
                tv_referral.setVisibility(View.VISIBLE);
            } else if ("1".equals(mCaseListEntity.isYiZhen)) {
                mYiZhenTag.setVisibility(View.VISIBLE);
            }
            //是否私密
            String mIsPrivated = mCaseListEntity.getIsPrivated();
            if (mIsPrivated != null) {
                if (mIsPrivated.equals("1")) {
                    mIvPrivate.setVisibility(View.VISIBLE);
                } else {
                    mIvPrivate.setVisibility(View.GONE);
                }
            } else {
                // 如果mIsPrivated为空，设置mIvPrivate不可见
                mIvPrivate.setVisibility(View.GONE);
            }
            //是否开处方
            String mIsRecipe = mCaseListEntity.getIsRecipe();
            if (mIsRecipe != null) {
                if (mIsRecipe.equals("1")) {
                    mIvRecipe.setVisibility(View.VISIBLE);
                } else {
                    mIvRecipe.setVisibility(View.GONE);
                }
            } else {
                // 如果mIsRecipe为空，设置mIvRecipe不可见
                mIvRecipe.setVisibility(View.GONE);
            }
            //是否电话咨询
            String mIsTel = mCaseListEntity.getIsTel();
            // A null isTel (and likewise a null hasPresent below) hides the icon.
            if (mIsTel != null) {
                if (mIsTel.equals("1")) {
                    mIvTel.setVisibility(View.VISIBLE);
                } else {
                    mIvTel.setVisibility(View.GONE);
                }
            } else {
                mIvTel.setVisibility(View.GONE);
            }
            //是否有赠品
            String mHasPresent = mCaseListEntity.getHasPresent();
            if (mHasPresent != null) {
                if (mHasPresent.equals("1")) {
                    mIvPresent.setVisibility(View.VISIBLE);
                } else {
                    mIvPresent.setVisibility(View.GONE);
                }
            } else {
                mIvPresent.setVisibility(View.GONE);
            }
            // 病人姓名
            String patientName = mCaseListEntity.getPatientName();
            mTvName.setText(patientName);
            // 病人性别
            String mGender = mCaseListEntity.getPatientSex();
            mTvSex.setText(mGender);
            // 患者年龄
            String mAge = mCaseListEntity.getPatientAge();
            mTvAge.setText(mAge);

            //患者省份
            String mProvince = mCaseListEntity.getPatientProvince();
            mTvProvince.setText(mProvince);
            // 患者城市
            String mCity = mCaseListEntity.getPatientCity();
            mTvCity.setText(mCity);
            // isBlank treats null, empty and whitespace alike, so the detail row hides only when
            // all four values are blank.
            if (StringUtils.isBlank(mGender) && StringUtils.isBlank(mAge) && StringUtils.isBlank(mCity) && StringUtils.isBlank(mProvince)) {
                llPatientDetail.setVisibility(View.GONE);
            } else {
                llPatientDetail.setVisibility(View.VISIBLE);
            }
            // 疾病
            String mDail = mCaseListEntity.getDiseaseTag();
            mTvDisease.setText(mDail);
            //  动态，使用html标签
            String mDynamic = mCaseListEntity.getSubtitle();
            // The subtitle is rendered as HTML markup, not as plain text.
            mTvDynamic.setText(Html.fromHtml(mDynamic));
            // 时间
            String mTime = mCaseListEntity.getShowtime();
            mTvTime.setText(mTime);
            //处理接诊天数
            int mAcceptDays = Integer.parseInt(mCaseListEntity.acceptDay);
            String acceptDayText = String.format("接诊第 %s 天", mCaseListEntity.acceptDay);
            // Example: acceptDay "4" → the day number is wrapped in a red font tag; "3" stays
            // plain.
            if (mAcceptDays > 3) {
                acceptDayText = String.format("接诊第 <font color='red'>%s</font> 天", mCaseListEntity.acceptDay);
            }
            mDay.setVisibility(View.VISIBLE);
            mDay.setText(Html.fromHtml(acceptDayText));
        }
    }
}
