/*
 * Lists the invitations received for the current space. Each load builds a MyRecContent request
 * for the global space id with role "down" and queues it with the API helper. On success the list
 * is stored in myreceivedconent and passed to the base list through setData; an empty result shows
 * the empty state. Loads run in init and again on every onResume when a network is reported.
 * Tapping a row whose status is "0" opens OwnReceivedActivity with that invitation's details.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroup.apply.OwnReceivedActivity;
import com.selvotec.android.prehospital.drgroup.entity.MyReceived;
import com.selvotec.android.prehospital.drgroup.entity.MyReceivedInfo;

import java.util.ArrayList;

public class MyReceivedInvitationFragment extends AbsPreBaseListFragment {
    /**
     * Latest loaded list. onItemClick indexes it by row position, so it must be the same data that
     * was passed to setData.
     */
    ArrayList<MyReceivedInfo> myreceivedconent;
    String doctorname;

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

        return new MyReceivedInvationAdapterItem();
    }

    public static class MyRecContent extends AbsAPIRequestNew<MyReceivedInvitationFragment, MyReceived> {
        public MyRecContent(MyReceivedInvitationFragment target, String spaceId, String role) {
            super(target);
            putParams("spaceId", spaceId);
            putParams("role", role);
        }

        @Override
        public Class<MyReceived> getClazz() {

            return MyReceived.class;
        }

        @Override
        public String getApi() {

            return "doctorgroup_showInvitationList4Space";
        }

        @Override
        public void onSuccess(MyReceivedInvitationFragment absBaseFragment, MyReceived myReceived) {

            // A null or empty list shows the empty state and leaves myreceivedconent as it was.
            if (myReceived.getContent() == null || myReceived.getContent().size() == 0) {
                absBaseFragment.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                absBaseFragment.myreceivedconent = new ArrayList();
                absBaseFragment.myreceivedconent = (ArrayList<MyReceivedInfo>) myReceived.getContent();
                // myreceivedconent and setData receive the same list object, so row positions line
                // up with the stored list.
                absBaseFragment.setData(myReceived.getContent());
                absBaseFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }

        @Override
        public void onError(MyReceivedInvitationFragment absBaseFragment, int errorCode, String msg) {
            absBaseFragment.defaultErrorHandle(errorCode,msg);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        ButterKnife.inject(this, contentView);
        // Role "down", together with the global space id, selects which invitations the server
        // lists.
        MyRecContent myRecContent = new MyRecContent(this, HelperFactory.getInstance().getGlobalHelper().getSpaceId(), "down");
        HelperFactory.getInstance().getAPIHelper().putNewAPI(myRecContent);
    }


    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void setFragmentType(int fragmentType) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Reloads on each resume, so the list reflects changes made on screens opened from it.
        // Without a network only a toast is shown, and the old rows stay.
        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() != null) {
            MyRecContent myRecContent = new MyRecContent(this, HelperFactory.getInstance().getGlobalHelper().getSpaceId(), "down");
            HelperFactory.getInstance().getAPIHelper().putNewAPI(myRecContent);
        } else {
            ToastUtil.longShow("您的互联网好像没有连接，请连接后再试");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        super.onItemClick(parent, view, position, id);
        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() != null) {
            // Only status "0" rows open details. This matches the adapter item, which shows the
            // detail arrow only for status 0.
            if (myreceivedconent.get(position).getStatus().equals("0")) {
                Intent intent = new Intent(getActivity(), OwnReceivedActivity.class);
                intent.putExtra("doctorname", myreceivedconent.get(position).getDoctorName());
                intent.putExtra("headimgurl", myreceivedconent.get(position).getHeadImgUrl());
                // Work detail is hospital and faculty joined directly, then a space, then
                // position; for example "A", "B" and "C" give "AB C".
                intent.putExtra("doctorworkdetail", myreceivedconent.get(position).getHospital() + myreceivedconent.get(position).getFaculty() + " " + myreceivedconent.get(position).getposition());
                intent.putExtra("invitationId", myreceivedconent.get(position).getInvitationId());
                startActivity(intent);
            }
        } else {
            ToastUtil.longShow("您的互联网好像没有连接，请连接后再试");
        }
    }
}
