/*
 * Shows the invitations the current user has received and lets pending ones be accepted. Loading
 * follows the same path as the sent list: init and onRefresh call initData, which checks the
 * network and queues an InvitedRequest with the spaceId. That request's callbacks either fill the
 * list or set the error state. InvitedItem draws each row and, for status "0", wires the accept
 * button. Pressing it marks the entry accepted locally and queues AcceptInvite; on success that
 * request calls updata on this fragment.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.android.comm.view.RoundCornerImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;

import java.util.ArrayList;
import java.util.List;

//我收到的邀请列表
public class InvitedToMeFragment extends AbsPreBaseListFragment{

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
        return new InvitedItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initData();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_doctor_cooperation_list;
    }

    /**
     * Shared by the first load and by refresh. When offline, a toast is shown, the fragment goes
     * to error, and nothing is requested.
     */
    private void initData() {
        if (!NetWorkUtil.isNetworkConnected()){
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }else {
            getNotifyList();
        }

    }


    @Override
    public void setFragmentType(int type) {

    }

    public void getNotifyList(){
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new InvitedRequest(this));
    }


    @Override
    protected void onRefresh() {
        initData();
    }


    /**
     * Fetches the received list, which is parsed into InvitedMeEntity.
     */
    class InvitedRequest extends AbsAPIRequestNew<InvitedToMeFragment,InvitedMeEntity>{

        public InvitedRequest(InvitedToMeFragment reference) {
            super(reference);
            // spaceId comes from the global helper at the moment the request is built.
            putParams("spaceId",HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        }

        @Override
        public Class<InvitedMeEntity> getClazz() {
            return InvitedMeEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_getInvitationList4Receive";
        }

        @Override
        public void onSuccess(InvitedToMeFragment invitedToMeFragment, InvitedMeEntity invitedMeEntity) {
            UtilLog.i("onSuccess");
            // content and invitationList are used directly, so both must be present in a
            // successful response.
            invitedToMeFragment.setData(invitedMeEntity.content.invitationList);
            invitedToMeFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

        @Override
        public void onError(InvitedToMeFragment invitedToMeFragment, int errorCode, String msg) {
            UtilLog.i("onError----");
            invitedToMeFragment.defaultErrorHandle(errorCode, msg);
            invitedToMeFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * mReceive is the accept button and mState the status badge. For statuses "0" to "3", exactly
     * one of the two is visible.
     */
    class InvitedItem extends AbsAdapterItem<InvitedMeEntity.ContentEntity.InvitationListEntity>{

        private RoundCornerImageView mHeader=null;
        private TextView mName=null,mTitle=null,mReceive=null,mState = null;

        @Override
        public int getItemLayout() {
            return R.layout.pre_item_doctor_invited_to_me;
        }

        @Override
        public void init(View contentView) {
             mHeader= (RoundCornerImageView) contentView.findViewById(R.id.doctor_picture);
             mName= (TextView) contentView.findViewById(R.id.doctor_name_item);
             mTitle= (TextView) contentView.findViewById(R.id.doctor_hospital_item);
             mReceive= (TextView) contentView.findViewById(R.id.receive);
             mState= (TextView) contentView.findViewById(R.id.state);
        }

        @Override
        public void bindData(final InvitedMeEntity.ContentEntity.InvitationListEntity data) {

            // The avatar is loaded only when a URL is present; otherwise the image view keeps
            // whatever it already shows.
            if (!TextUtils.isEmpty(data.headImgUrl)){
                HelperFactory.getInstance().getImaghelper().load(data.headImgUrl,mHeader,R.drawable.default_doc);
            }
            // Both the name and the hospital line are written only when doctorName is non-empty.
            // The hospital line joins hospitalName and hospitalFacultyName with three spaces.
            if (!TextUtils.isEmpty(data.doctorName))
            mName.setText(data.doctorName);
            if (!TextUtils.isEmpty(data.doctorName))
            mTitle.setText(data.hospitalName+"   "+data.hospitalFacultyName);
            // Status "0" means pending, so only the accept button is shown.
            if (data.status.equals("0")){
                mReceive.setVisibility(View.VISIBLE);
                mState.setVisibility(View.GONE);
               mReceive.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       List<Object> list = new ArrayList<>();
                       list.add(v);
                       // Reports the click to the monitoring dispatcher before the handler's own
                       // work runs.
                       MobileDispatcher.monitorListener(list,
                               "com/selvotec/android/prehospital/drgroupnew/InvitedToMeFragment$InvitedItem$1", "onClick",
                               "onClick(Landroid/view/View;)V");
                       // When offline, the whole fragment is switched to error and no accept is
                       // sent.
                       if (!NetWorkUtil.isNetworkConnected()){
                           ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
                           setFragmentStatus(FRAGMENT_STATUS_ERROR);
                       }else {
                           // The entry and the row switch to accepted before the server answers.
                           // The button is hidden at once, so it cannot send a second request.
                           data.status="1";
                           mReceive.setVisibility(View.GONE);
                           mState.setVisibility(View.VISIBLE);
                           // InvitedToMeFragment.this is the fragment that owns this row.
                           // invitationId identifies the invitation being accepted.
                           HelperFactory.getInstance().getAPIHelper().putNewAPI(new AcceptInvite(InvitedToMeFragment.this,data.invitationId));
                       }
                   }
               });
            }else if(data.status.equals("1")){
                mReceive.setVisibility(View.GONE);
                mState.setVisibility(View.VISIBLE);
                mState.setText("已接受");
                mState.setTextColor(0xFF48AEFF);
                mState.setBackgroundResource(R.drawable.shape_invite_doctor);
            }else if (data.status.equals("2")){//拒绝
                mReceive.setVisibility(View.GONE);
                mState.setVisibility(View.VISIBLE);
                mState.setText("已拒绝");
                mState.setTextColor(0xFF666666);
                mState.setBackgroundResource(R.drawable.shape_invite_doctor_normal);
            }else if (data.status.equals("3")){//作废
                mReceive.setVisibility(View.GONE);
                mState.setVisibility(View.VISIBLE);
                mState.setText("已作废");
                mState.setTextColor(0xFF666666);
                mState.setBackgroundResource(R.drawable.shape_invite_doctor_normal);
            }else{
                mState.setVisibility(View.GONE);
                mReceive.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Response of the accept call. content.groupTotal is parsed but not read in this fragment.
     */
    class AcceptCallBack extends ResponseData{

        public ContentEntity content ;

        public   class ContentEntity {
            public String groupTotal ;
        }
    }

    /**
     * Sends the accept for one invitation together with the current spaceId.
     */
    class AcceptInvite extends AbsAPIRequestNew<InvitedToMeFragment,AcceptCallBack> {

        public AcceptInvite(InvitedToMeFragment reference, String invitationId) {
            super(reference);
            putParams("invitationId",invitationId);
            putParams("spaceId",HelperFactory.getInstance().getGlobalHelper().getSpaceId());
            UtilLog.i("invitationId"+invitationId+",spaceId"+HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        }

        @Override
        public Class<AcceptCallBack> getClazz() {
            return AcceptCallBack.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_acceptedInvitationByInvitationId";
        }

        @Override
        public void onSuccess(InvitedToMeFragment invitedToMeFragment, AcceptCallBack acceptCallBack) {
            // Uses the outer fragment instance, which is the same fragment that was passed in as
            // the reference at construction.
            InvitedToMeFragment.this.updata();
        }

        @Override
        public void onError(InvitedToMeFragment invitedToMeFragment, int errorCode, String msg) {
            // A failed accept is handled the same way as a failed list load: the error is reported
            // and the fragment goes into the error state.
            invitedToMeFragment.defaultErrorHandle(errorCode, msg);
            invitedToMeFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
}
