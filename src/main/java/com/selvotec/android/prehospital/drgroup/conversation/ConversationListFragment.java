/*
 * Fragment that loads and lists the conversations of the current space. onResume reads the space
 * type from the host activity's intent and queues a GetConversationApi request. On success with
 * error code 0, it either switches to the empty layout or stores the list and hands it to the
 * adapter, whose rows are built by ConversationListAdapterItem. The empty layout's button leads to
 * inviting experts or to building a cooperation network, depending on the space type, and tapping
 * a row opens that conversation.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroup.entity.ConversationListInfo;
import com.selvotec.android.prehospital.drgroup.invite.CooperationActivity;
import com.selvotec.android.prehospital.drgroup.invite.InViteExpertsFirstActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 转诊患者 会话列表
 * 调用接口 doctorgroup_getConversationsBySpaceId
 * 参数：spaceId
 */

public class ConversationListFragment extends AbsPreBaseListFragment {

    ListView listView;
    /**
     * Starts empty and is replaced in onResume and onEmptyLayoutInit; each adapter item copies the
     * value that is current when getAbsAdapterItem runs.
     */
    public String isSuperiorSpace = "";
    /**
     * Replaced with the server's list on success, and onItemClick indexes it with the row
     * position.
     */
    public List<ConversationListInfo.Content.Conversations> conversationsList = new ArrayList<>();

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ConversationListAdapterItem(isSuperiorSpace, this.getActivity());
    }


    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        super.init(savedInstanceState, view);
        // The view given here is the list itself, so it is cast directly to ListView and given no
        // divider and a gray selector.
        listView = (ListView) view;
        listView.setDivider(null);
        listView.setSelector(R.color.color_gray_eeeeee);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The type is re-read and the request re-sent on every resume, so the list reloads each
        // time the fragment returns to the foreground.
        isSuperiorSpace = this.getActivity().getIntent().getStringExtra("isSuperiorSpace");
        HelperFactory
                .getInstance()
                .getAPIHelper()
                .putNewAPI(
                        new GetConversationApi(this));
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_fragment_empty_conversation_list;
    }

    /**
     * 会话为空页面初始化 会话空间带过来的参数:0:普通 1：上级 普通会话空间按钮是去邀请专家页面
     * 上级会话空间按钮是去创建合作网页面
     */
    @Override
    protected void onEmptyLayoutInit(View view) {
        isSuperiorSpace = this.getActivity().getIntent().getStringExtra("isSuperiorSpace");
        TextView mButton = (TextView) view.findViewById(R.id.pre_tv_button);
        // A null space type leaves the button without text or listener; "0" invites experts, and
        // any other value opens the cooperation screen.
        if (null != isSuperiorSpace) {
            if (isSuperiorSpace.equals("0")) {
                mButton.setText("请专家来合作");
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTrace.onClickEvent(view);
                        InViteExpertsFirstActivity.starInViteExpertsFirstActivity(getActivity());
                    }
                });
            } else {
                mButton.setText("组建医生合作网络");
                mButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTrace.onClickEvent(view);
                        CooperationActivity.startActitity(getActivity());
                    }
                });
            }
        }

    }

    @Override
    public void setFragmentType(int FragmentType) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The position is used directly as an index into conversationsList, the same list passed
        // to setData, and the row's patient name goes along with the conversation id.
        MyConversationListActivity.startMyConversationListAcitity(getActivity(), conversationsList.get(position).conversationId, conversationsList.get(position).patientInfo.patientName);
    }

    /**
     * 会话转诊患者接口
     */
    public static class GetConversationApi extends AbsAPIRequestNew<ConversationListFragment, ConversationListInfo> {

        public GetConversationApi(ConversationListFragment reference) {
            super(reference);
            // spaceId is read from the global helper when the request object is built.
            putParams("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        }

        @Override
        public Class<ConversationListInfo> getClazz() {
            return ConversationListInfo.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_getConversationsBySpaceId";
        }

        @Override
        public void onSuccess(ConversationListFragment ref, ConversationListInfo info) {

            // A non-zero error code leaves the fragment status unchanged. A null content or an
            // empty conversation list shows the empty layout; for example, zero conversations
            // gives FRAGMENT_STATUS_EMPTY.
            if (0 == info.errorCode) {
                //空页面
                if (info.content == null || info.content.conversations.size() == 0) {
                    ref.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                } else {
                    ref.conversationsList = info.content.conversations;
                    ref.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    ref.setData(info.content.conversations);
                }
            }
        }

        @Override
        public void onError(ConversationListFragment ref, int errorCode, String errorMessage) {
            // Shows the error state first, then passes the code and message to the shared default
            // handler.
            ref.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            ref.defaultErrorHandle(errorCode, errorMessage);
        }
    }
}
