/*
 * Builds a doctor-cooperation home screen from a Content and a PageInfo passed in the fragment
 * arguments: a header with summary figures, a horizontal team strip and a banner, above a paged
 * list of pending consultation messages for which the fragment itself is the list adapter. init
 * reads the arguments, fills the header through the append methods, then relies on the list layout
 * for paging and clicks. Paging state (currentPage, totalPage, dataType, replyStatus) is seeded by
 * appendMessageData and advanced by getNextPageMessage, which sends dataType and replyStatus back
 * with each request. A floating bar appears once the header scrolls off screen.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.frameworks.divider.RecycleViewDivider;
import com.selvotec.android.base.frameworks.recyclerview.ListViewAdapter;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;
import com.selvotec.android.basic.widget.BannerView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.flow.prestatus.FLowOrderActivity;
import com.selvotec.android.onecase.AcceptOrderActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.MaterialActivity;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity;
import com.selvotec.android.prehospital.drgroupnew.cooperation.DoctorCooperationMailListActivity;
import com.selvotec.android.prehospital.drgroupnew.cooperation.GetExportTeamInfoUtil;
import com.selvotec.android.prehospital.drgroupnew.cooperation.adapter.DoctorTeamAdapter;
import com.selvotec.android.prehospital.drgroupnew.cooperation.adapter.DoctorTeamMessageItem;
import com.selvotec.android.prehospital.drgroupnew.cooperation.entity.DoctorTeamHomeEntity;
import com.selvotec.libs.router.Router;
import com.selvotec.libs.webview.WebPageRouter;

import java.util.ArrayList;
import java.util.List;

public class DoctorCooperationHomeFragment extends AbsBaseFragment implements ListViewAdapter {
    /**
     * Backing list returned by getData; cleared and refilled when the first page is applied, and
     * appended to by each later page.
     */
    private List<DoctorTeamHomeEntity.Message> messageList = new ArrayList<>();
    private ListViewLayout listViewLayout;
    // 当前页码
    private int currentPage;
    // 总页数
    private int totalPage;
    // 数据类型
    private String dataType = "";
    // 回复状态
    private String replyStatus = "";
    /**
     * Floating bar that mirrors the header's "all messages" link; the scroll listener toggles it.
     */
    private RelativeLayout flowLayout;
    /**
     * Used only to delay the team strip's scroll in checkScroll.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The screen's data comes from the arguments rather than a request, so the fragment
        // reports success at once.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        listViewLayout = (ListViewLayout) contentView.findViewById(R.id.listviewlayout);
        flowLayout = (RelativeLayout) contentView.findViewById(R.id.flow_layout);
        // Opens the same consultation screen on tab 1 as the header's tv_msg_all link, so the
        // floating bar works after the header is gone.
        TextView tvFLowMsgAll = (TextView) contentView.findViewById(R.id.tv_msg_all_flow);
        tvFLowMsgAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("tabIndex", 1);
                intent.putExtra("forbidAuto", false);
                intent.setClass(getActivity(), NetConsultActivity.class);
                getActivity().startActivity(intent);
            }
        });
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_doctor_cooperation_home, null);

        LinearLayout ll_goto_matetial = (LinearLayout) headerView.findViewById(R.id.ll_goto_matetial);
        ll_goto_matetial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored applyWuliaoUrl opens the built-in material screen; any other
                // value is routed as a URL with request code -1.
                if (Str.isEmpty(SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"))) {
                    MaterialActivity.startActivity(getActivity());
                } else {
                    Router.go(getActivity(), -1, SharedPreferencesHelper.getInstace().getValue("applyWuliaoUrl"));
                }
            }
        });
        TextView tv_cooperation_qr_code = (TextView) headerView.findViewById(R.id.tv_cooperation_qr_code);
        SpannableString contenString = new SpannableString("门诊发放团队二维码\n用团队积累和扩大您的患者群");
        // setSpan's end index is exclusive, so 4 to 9 colours characters 4 through 8, the words
        // "团队二维码", orange.
        contenString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8C28")), 4, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_cooperation_qr_code.setText(contenString);

        listViewLayout.setAdapter(this);
        // onItemClickListener subtracts one from the position, treating this header as row 0.
        listViewLayout.addHeaderView(headerView);
        listViewLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the exact step from row 0 to row 1 shows the bar, and the step from 1 to 0
                // hides it; a fling that jumps from 0 straight to 2 changes nothing, because
                // neither case matches.
                int currentPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (lastPosition == 0 && currentPosition == 1) {
                    showFlowView();
                } else if (lastPosition == 1 && currentPosition == 0) {
                    hideFlowView();
                }
                // Remembered for the next call, so each toggle fires once per crossing rather than
                // on every scroll event.
                lastPosition = currentPosition;
            }

            private void showFlowView() {
                flowLayout.setVisibility(View.VISIBLE);
            }

            private void hideFlowView() {
                flowLayout.setVisibility(View.GONE);
            }
        });


        // Both arguments are expected; content, with its hasTeamInfo, hasTeamInfo.teamInfos,
        // messageInfos and advertisement, is dereferenced without null checks.
        DoctorTeamHomeEntity.Content content = (DoctorTeamHomeEntity.Content) getArguments().getSerializable("key");
        DoctorTeamHomeEntity.PageInfo pageInfo = (DoctorTeamHomeEntity.PageInfo) getArguments().getSerializable("pageInfo");
        ImageView back = (ImageView) headerView.findViewById(R.id.title_back);
        // The back arrow is shown only for the mail-list variant, where it closes the host
        // activity.
        if (content.isMailList) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }
        // 初始化头部数据
        appendTopData(content.hasTeamInfo, headerView);
        // 初始化团队数据
        appendTeamData(content.hasTeamInfo.teamInfos, headerView, content.webUrl);
        // 初始化消息数据
        appendMessageData(content.messageInfos, pageInfo, headerView);
        // With a null banner the banner view keeps its layout visibility; initBanner itself hides
        // it for an empty list.
        if (null != content.advertisement.getBanner()) {
            initBanner(content.advertisement.getBanner(), headerView);
        }
    }

    private void initBanner(AdAboutInfoEntity.BannerBean bannerBean, View headerView) {
        BannerView mBannerView = (BannerView) headerView.findViewById(R.id.banner_view);
        // A null list or one with zero entries hides the banner; otherwise the entries are shown
        // and clicks are tagged with the key "doctor_ad_08".
        if (null == bannerBean || null == bannerBean.getLists() || bannerBean.getLists().size() <= 0) {
            mBannerView.setVisibility(View.GONE);
        } else {
            mBannerView.setUmengClickKey("doctor_ad_08");
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setAdvertiseInfos(bannerBean.getLists());
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_doctor_cooperation_home;
    }

    private void appendTopData(DoctorTeamHomeEntity.HasTeamInfo teamInfo, View headerView) {
        TextView addressList = (TextView) headerView.findViewById(R.id.tv_to_address_list);
        addressList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoctorCooperationMailListActivity.startActivity(getActivity());
            }
        });

        LinearLayout llTop = (LinearLayout) headerView.findViewById(R.id.ll_top);
        LinearLayout llTopLayout = (LinearLayout) headerView.findViewById(R.id.ll_top_layout);
        // Only the exact value "0" collapses the block to 62 dp with the no-data background and
        // hides the statistics row; any other value, null included, fills in reply tips, reply
        // rate and patient count.
        if ("0".equals(teamInfo.isShowTopData)) {
            ViewGroup.LayoutParams layoutParams = llTopLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(getActivity(), 62);
            llTopLayout.setLayoutParams(layoutParams);
            llTopLayout.setBackgroundResource(R.drawable.tab_three_title_nodata_bg);
            llTop.setVisibility(View.GONE);
        } else {
            TextView tvReplyRate = (TextView) headerView.findViewById(R.id.tv_reply_rate);
            TextView tvPatientNum = (TextView) headerView.findViewById(R.id.tv_patient_num);
            TextView tvReplyRateDesc = (TextView) headerView.findViewById(R.id.tv_reply_rate_desc);
            tvReplyRateDesc.setText(teamInfo.replyTips);
            tvReplyRate.setText(teamInfo.replyValue);
            tvPatientNum.setText(teamInfo.totalPatient);
        }
    }

    private void appendTeamData(DoctorTeamHomeEntity.TeamInfos teamInfo, View headerView, final String webUrl) {
        TextView tvTeamNum = (TextView) headerView.findViewById(R.id.tv_doctor_team_num);
        // The title embeds teamCount as given, for example "我的专家团队(3)".
        tvTeamNum.setText("我的专家团队(" + teamInfo.teamCount + ")");
        TextView tvTeamList = (TextView) headerView.findViewById(R.id.tv_doctor_team_list);
        tvTeamList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebPageRouter.go(getActivity(), webUrl);
            }
        });

        // The team strip is a horizontal list inside the header, separate from the message list.
        final RecyclerView recyclerView = (RecyclerView) headerView.findViewById(R.id.rv_doctorteam_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        DoctorTeamAdapter adapter = new DoctorTeamAdapter(getActivity(), teamInfo.teams);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, so the list holds the teams it may scroll to.
        checkScroll(recyclerView, teamInfo.teams);
    }

    // 滚动到第一个带红点的团队
    private void checkScroll(final RecyclerView recyclerView, List<DoctorTeamHomeEntity.Team> teams) {
        // A null or empty team list leaves the strip at its start.
        if (teams == null) {
            return;
        }
        final int length = teams.size();
        if (length == 0) {
            return;
        }
        // Stops at the first team whose showRedPoint is "1"; with no match count ends equal to
        // length.
        int count = 0;
        for (; count < length; count++) {
            DoctorTeamHomeEntity.Team team = teams.get(count);
            if ("1".equals(team.showRedPoint)) {
                break;
            }
        }
        // Index 0 is already in view, and count == length means no red point, so both skip the
        // scroll. For flags "0","0","1" count is 2 and the strip scrolls to item 2.
        if (count <= 0 || count >= length)
            return;
        // Copied into a final local because the anonymous Runnable can only capture effectively
        // final values.
        final int finalCount = count;
        // The smooth scroll runs on the handler 500 ms later rather than immediately.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(finalCount);
            }
        }, 500);
    }

    private void appendMessageData(DoctorTeamHomeEntity.MessageInfo messageInfo, DoctorTeamHomeEntity.PageInfo currentpageInfo, View headerView) {
        TextView tvMessageTitle = (TextView) headerView.findViewById(R.id.unread_msg);
        RelativeLayout rlEmptyLayout = (RelativeLayout) headerView.findViewById(R.id.rl_empty_layout);
        TextView tvMessageAll = (TextView) headerView.findViewById(R.id.tv_msg_all);
        // Same target as the floating bar link: consultation screen, tab 1, with forbidAuto false.
        tvMessageAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("tabIndex", 1);
                intent.putExtra("forbidAuto", false);
                intent.setClass(getActivity(), NetConsultActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // With a null page info nothing below runs: the title keeps its layout text and pull-up
        // paging is never enabled.
        if (currentpageInfo != null) {
            // A null or empty pageId or pageCount keeps the field's previous value, 0 on first
            // use; a non-numeric one makes parseInt throw.
            if (currentpageInfo.pageId != null && !TextUtils.isEmpty(currentpageInfo.pageId)) {
                currentPage = Integer.parseInt(currentpageInfo.pageId);
            }
            if (currentpageInfo.pageCount != null && !TextUtils.isEmpty(currentpageInfo.pageCount)) {
                totalPage = Integer.parseInt(currentpageInfo.pageCount);
            }
            dataType = messageInfo.dataType;
            // Paging and the list appear only when unReplyCount is non-null and not "0"; otherwise
            // the title shows no count and the empty layout keeps its visibility.
            if (messageInfo.unReplyCount != null && !"0".equals(messageInfo.unReplyCount)) {
                tvMessageTitle.setText("待处理咨询(" + messageInfo.unReplyCount + ")");
                rlEmptyLayout.setVisibility(View.GONE);
                listViewLayout.setCanPullUp(new ListViewLayout.PullUpListener() {
                    @Override
                    public void onPullUp() {
                        // currentPage 2 with totalPage 2 gives 3 > 2, so the user sees the
                        // last-page toast and the pull indicator is ended without a request.
                        if (currentPage + 1 > totalPage) {
                            ToastUtil.longShow("已经是最后一页了");
                            listViewLayout.onRefreshComplete();
                        } else
                            getNextPageMessage(currentPage + 1);
                    }
                });
                if (messageInfo.messages != null && messageInfo.messages.size() != 0) {
                    // The last message's replyStatus is kept as the cursor that getNextPageMessage
                    // sends with the next request.
                    replyStatus = messageInfo.messages.get(messageInfo.messages.size() - 1).replyStatus;
                    // Clearing first keeps a repeated call from doubling the rows.
                    messageList.clear();
                    messageList.addAll(messageInfo.messages);
                    listViewLayout.notifyDataSetChanged();
                }
            } else {
                tvMessageTitle.setText("待处理咨询");
            }
        }
    }

    private void getNextPageMessage(int nextPage) {
        // Requests nextPage with the current dataType and replyStatus; the callback updates the
        // same fields, so the next pull continues from this page.
        GetExportTeamInfoUtil.getExportTeamInfo(new GetExportTeamInfoUtil.GetExportTeamInfoResponse() {
            @Override
            public void onResponse(DoctorTeamHomeEntity.Content content, DoctorTeamHomeEntity.PageInfo pageInfo) {
                // A null content or a page with no messages returns early, leaving counters,
                // cursor and list unchanged.
                if (content == null || content.messageInfos == null || content.messageInfos.messages == null
                        || content.messageInfos.messages.size() == 0)
                    return;

                // Unlike appendMessageData, these use Str.toInt on the response's page fields.
                currentPage = Str.toInt(pageInfo.pageId);
                totalPage = Str.toInt(pageInfo.pageCount);
                dataType = content.messageInfos.dataType;
                // The cursor moves to the last message of the page just received.
                replyStatus = content.messageInfos.messages.get(content.messageInfos.messages.size() - 1).replyStatus;
                messageList.addAll(content.messageInfos.messages);
                listViewLayout.notifyDataSetChanged();
                listViewLayout.onRefreshComplete();
            }

            @Override
            public void onError() {
                // A failed request only ends the pull indicator; the page fields stay as they
                // were, so the next pull asks for the same page.
                listViewLayout.onRefreshComplete();
            }
        }, nextPage, dataType, replyStatus);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one view type, so getAdapterItem always builds a DoctorTeamMessageItem.
        return 0;
    }

    @Override
    public List getData() {
        return messageList;
    }

    @Override
    public ListViewItem getAdapterItem(int viewType) {
        return new DoctorTeamMessageItem(getActivity());
    }

    @Override
    public void onItemClickListener(int position, Object model) {
        // Position minus one maps list rows to messageList, with the header at row 0; row 1 is
        // message 0.
        DoctorTeamHomeEntity.Message message = messageList.get(position - 1);
        String type = message.sourceType;
        // TeamReceptionOrder and BaseFlow open their screens by sourceId, TeamCaseExecution opens
        // by proposalId, and any other sourceType does nothing.
        if ("TeamReceptionOrder".equals(type)) {
            FLowOrderActivity.startActivity(getActivity(), message.sourceId);
        } else if ("TeamCaseExecution".equals(type)) {
            AcceptOrderActivity.startActivity(getActivity(), message.proposalId, false, 0);
        } else if ("BaseFlow".equals(type)) {
            MultiOwnFlowActivity.startActivity(getActivity(), message.sourceId);
        }
    }

    @Override
    public boolean onItemLongClickListener() {
        // Returns false for every long press.
        return false;
    }

    @Override
    public void onItemChecked(int position) {

    }

    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        // One-unit horizontal divider with no padding, in colour color_cccccc, between message
        // rows.
        RecycleViewDivider listViewItemDivider = RecycleViewDivider.newDivider(getActivity());
        listViewItemDivider.setDividerSize(1);
        listViewItemDivider.setPadding(0, 0, 0, 0);
        listViewItemDivider.setDividerColorRecource(R.color.color_cccccc);
        listViewItemDivider.setHorizontal();
        return listViewItemDivider;
    }
}
