/*
 * Shows the list of invitations the current user has sent. Both init and onRefresh go through
 * initData. initData either puts the fragment in the error state when there is no network, or
 * queues an InvitedByMeRequest carrying the global spaceId. The request's callbacks pass the
 * parsed invitationList to setData and switch the fragment status. InviteAdapterItem draws each
 * row with avatar, name, hospital plus faculty, and a status badge.
 */
package com.selvotec.android.prehospital.drgroupnew;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.comm.view.RoundCornerImageView;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;

//我发出的邀请
public class InvitedByMeFragment extends AbsPreBaseListFragment{
    /**
     * This list has no header and no footer, so both methods return 0.
     */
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
        return new InviteAdapterItem();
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
     * Connectivity is checked before every load, so no request is queued while offline. In that
     * case a toast is shown and the status goes straight to error.
     */
    private void initData() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            getNotifyList();
        }
    }

    /**
     * The type argument is ignored by this fragment.
     */
    @Override
    public void setFragmentType(int type) {

    }

    /**
     * Hands the request to the shared API helper. The result arrives later in
     * InvitedByMeRequest.onSuccess or onError.
     */
    public void getNotifyList() {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new InvitedByMeRequest(this));
    }


    @Override
    protected void onRefresh() {
        initData();
    }


    /**
     * Built around the fragment passed in. Each callback receives that fragment as its first
     * argument.
     */
    class InvitedByMeRequest extends AbsAPIRequestNew<InvitedByMeFragment, InvitedByMeEntity> {

        public InvitedByMeRequest(InvitedByMeFragment reference) {
            super(reference);
            // spaceId is read when the request is built, so the list belongs to the space that is
            // current at that moment.
            putParams("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        }

        @Override
        public Class getClazz() {
            return InvitedByMeEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorgroup_getInvitationList4Send";
        }

        @Override
        public void onSuccess(InvitedByMeFragment invitedByMeFragment, InvitedByMeEntity invitedByMeEntity) {
            // content and its invitationList are read directly, so the response must carry both.
            invitedByMeFragment.setData(invitedByMeEntity.content.invitationList);
            invitedByMeFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

        @Override
        public void onError(InvitedByMeFragment invitedByMeFragment, int errorCode, String msg) {
            // defaultErrorHandle gets the code and message first. Only after that is the view put
            // into the error state.
            invitedByMeFragment.defaultErrorHandle(errorCode, msg);
            invitedByMeFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Row holder: init looks up the views once per row view, and bindData fills them for each
     * entry.
     */
    class InviteAdapterItem extends AbsAdapterItem<InvitedByMeEntity.ContentEntity.InvitationListEntity> {
        private RoundCornerImageView mHeader = null;
        private TextView mName = null, mTitle = null, mState = null;

        @Override
        public int getItemLayout() {
            return R.layout.pre_item_doctor_invited_by_me;
        }

        @Override
        public void init(View contentView) {
            mHeader = (RoundCornerImageView) contentView.findViewById(R.id.doctor_picture);
            mName = (TextView) contentView.findViewById(R.id.doctor_name_item);
            mTitle = (TextView) contentView.findViewById(R.id.doctor_hospital_item);
            mState = (TextView) contentView.findViewById(R.id.state);
        }

        @Override
        public void bindData(InvitedByMeEntity.ContentEntity.InvitationListEntity data) {
            // default_doc is handed to the image helper together with the URL and the target view.
            HelperFactory.getInstance().getImaghelper().load(data.headImgUrl, mHeader, R.drawable.default_doc);

            // An empty name or hospital clears the text, so a reused row does not keep the
            // previous entry's values.
            if (!TextUtils.isEmpty(data.doctorName)) {
                mName.setText(data.doctorName);
            } else {
                mName.setText("");
            }
            if (!TextUtils.isEmpty(data.hospitalName)) {
                mTitle.setText(data.hospitalName);
            } else {
                mTitle.setText("");
            }
            // The faculty is appended after three spaces. For example, hospital "A" with faculty
            // "B" gives "A   B"; with no hospital the text begins with the spaces.
            if (!TextUtils.isEmpty(data.hospitalFacultyName)) {
                mTitle.setText(mTitle.getText().toString() + "   " + data.hospitalFacultyName);
            }
            // Status "0" gives a grey pending badge and "1" a blue accepted badge; any other value
            // hides the badge. status must be non-null, because equals is called on it.
            if (data.status.equals("0")) {
                mState.setText("等待回应");
                mState.setTextColor(0xFF666666);
                mState.setBackgroundResource(R.drawable.shape_invite_doctor_normal);
            } else if(data.status.equals("1")){
                mState.setText("已接受");
                mState.setTextColor(0xFF48AEFF);
                mState.setBackgroundResource(R.drawable.shape_invite_doctor);
            }else{
                mState.setVisibility(View.GONE);
            }
        }
    }
}
