/*
 * Shows the image-and-text consultation flow through two child fragments, a post list and a
 * footer, and forwards outside calls to whichever child owns the work. init looks up both children
 * by layout id, so every other method relies on init having run first. showFootReplyFragment reads
 * the first flow entity held by the list child and copies its content fields onto the footer.
 * Album results go to the footer, while refresh, transcript mode, play state and reset go to the
 * list.
 */
package com.selvotec.android.consultationonline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.doctor.R;

import java.util.List;

/**
 * 图文问诊流程
 */
public class ConsultationFlowFragment extends AbsBaseFragment {

    /**
     * Footer child, set in init; it receives album results and the reply settings copied in
     * showFootReplyFragment.
     */
    private FootFragment mFootFragment;
    private ConsultationListFlowFragment mConsultationListFlowFragment;

    @Override
    protected void onRefresh() {
        // This fragment holds no data of its own, so a pull to refresh just asks the list child to
        // reload.
        mConsultationListFlowFragment.onRefresh();

    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.fragment_consultation_flow_empty;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        mFootFragment = (FootFragment) getChildFragmentManager().findFragmentById(R.id.consultation_flow_bottom);
        mConsultationListFlowFragment = (ConsultationListFlowFragment) getChildFragmentManager().findFragmentById(R.id.fragment_consultation_list_flow);
        // Nothing is loaded here because each child handles its own content, so the host marks
        // itself successful at once.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_consultation_flow;
    }

    public void refreshPosts() {
        mConsultationListFlowFragment.refresh();
    }

    public void setTranscriptMode(int mode) {
        mConsultationListFlowFragment.setTranscriptMode(mode);
    }

    /**
     * Both helpers read from the list child, so they reflect whatever that child last loaded.
     */
    private ConsultationFlowEntity getConsultationFlowEntity() {
        return mConsultationListFlowFragment.getFirstConsultationFlowEntity();
    }

    private List<ConsultationFlowEntity.Posts> getPosts() {
        return mConsultationListFlowFragment.getConsultationFlowEntityPosts();
    }

    public void onResultFromAlbum(Intent data) {
        mFootFragment.onResultFromAlbum(data);
    }

    public void showFootReplyFragment() {
        // Every field comes from the content of the first flow entity in the list child, so call
        // this only after that entity has loaded. The template is passed to setFootState after the
        // other settings, and the room number is set last.
        mFootFragment.setAdvisoryType(getConsultationFlowEntity().content.advisoryType);
        mFootFragment.setIsShowTag(getConsultationFlowEntity().content.isShowTag);
        mFootFragment.setDueTime4Str(getConsultationFlowEntity().content.dueTime4Str);
        mFootFragment.setDefaultTime4Str(getConsultationFlowEntity().content.defaultTime4Str);
        mFootFragment.setExecutionTaskDesc(getConsultationFlowEntity().content.executionTaskDesc);
        mFootFragment.setDueTime(getConsultationFlowEntity().content.dueTime);
        mFootFragment.setIsVideoExecuteDone(getConsultationFlowEntity().content.isVideoExecutionDone);
        mFootFragment.setFlowId(getConsultationFlowEntity().content.baseFlowId);
        mFootFragment.setIsShowBaseFlow(getConsultationFlowEntity().content.isShowBaseFlow);
        mFootFragment.setFootState(getConsultationFlowEntity().content.template);
        mFootFragment.setRoomNum(getConsultationFlowEntity().content.roomNum);
    }

    public void setIsShowBasic(String basic) {
        mFootFragment.setIsShowBasic(basic);
    }

    /**
     * Returns the list child's play flag unchanged.
     */
    public boolean getPlay() {
        return mConsultationListFlowFragment.getPlay();
    }

    public void reSet() {
        mConsultationListFlowFragment.reset();
    }
}
