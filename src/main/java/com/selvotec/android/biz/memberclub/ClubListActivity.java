/*
 * Shows the doctor's member clubs in a list and opens a club's home screen when a row is tapped.
 * Once the list view exists, request() fetches the clubs and appends them to mData. The base list
 * then draws each entry of mData with a ClubItem row. A reload sends the same request again.
 */
package com.selvotec.android.biz.memberclub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.view.groupimageview.GroupView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * @Description: 会员俱乐部列表界面
 */

public class ClubListActivity extends BaseListActivity{

    /**
     * The base list reads this same instance through getData, so entries added in request() appear
     * after notifyDataSetChanged.
     */
    private List<ClubListEntity.ItemInfo> mData = new ArrayList<>();
    @Override
    protected void onRecyclerViewCreated(View view) {
        request();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("会员俱乐部");
    }

    @Override
    public List getData() {
        return mData;
    }

    @Override
    public ListViewItem getAdapterItem(int viewType) {
        return new ClubItem();
    }

    @Override
    public void onItemClickListener(int position, Object t) {
        // The object is an element of mData, which only receives ItemInfo entries from the
        // response.
        ClubListEntity.ItemInfo itemInfo = (ClubListEntity.ItemInfo) t;
        ClubHomeActivity.startActivity(this,itemInfo.memberClubId);
    }

    /**
     * 空值返回空串，超过99显示"99+"，无法解析时返回空串，其余原样返回
     */
    private String getRedStr(String toAcceptImplementCnt) {
        // Worked cases: "5" stays "5", "150" becomes "99+", "abc" throws in Integer.valueOf and
        // becomes "". "0" is returned unchanged, and onDataBind hides it.
        if (TextUtils.isEmpty(toAcceptImplementCnt)) {
            toAcceptImplementCnt = "";
        }else {
            try {
                // Values beyond int range, such as "99999999999", also throw here and end up as
                // "".
                if (Integer.valueOf(toAcceptImplementCnt) > 99) {
                    toAcceptImplementCnt = "99+";
                }
            }catch (Exception e) {
                e.printStackTrace();
                toAcceptImplementCnt = "";
            }
        }
        return toAcceptImplementCnt;
    }

    /**
     * Each row's views are found once in onViewCreated and then refilled in onDataBind for
     * whichever item the row is showing.
     */
    private class ClubItem extends ListViewItem {
        private GroupView gv_team_logo;
        private TextView tv_club_name;
        private TextView tv_count_club;

        private TextView tvRed;
        @Override
        protected int getLayoutId() {
            return R.layout.item_club_list;
        }

        @Override
        protected void onViewCreated(View view) {
            gv_team_logo = (GroupView) view.findViewById(R.id.gv_team_logo);
            tv_club_name = (TextView) view.findViewById(R.id.tv_club_name);
            tv_count_club = (TextView) view.findViewById(R.id.tv_count_club);

            tvRed = (TextView) view.findViewById(R.id.tv_red);
        }

        @Override
        protected void onDataBind(Object object, int position) {
            ClubListEntity.ItemInfo iteminfo = (ClubListEntity.ItemInfo) object;

            // Four copies of the default_doc image are set first, so the logo still shows
            // placeholders when imgUrls is null.
            int imageListSize = 4;
            Bitmap[] mBitmaps = new Bitmap[imageListSize];
            for (int i = 0; i < imageListSize; i++) {
                mBitmaps[i] = BitmapInjector.decodeResource(ClubListActivity.this.getResources(), R.drawable.default_doc, "android.graphics.BitmapFactory", "decodeResource");
            }

            gv_team_logo.setImageBitmaps(mBitmaps);
            if (iteminfo.imgUrls != null) {
                gv_team_logo.setImageUrls(iteminfo.imgUrls);
            }
            // A blank name or member count leaves the view's current text as it is rather than
            // clearing it.
            if (StringUtils.isNotBlank(iteminfo.doctorTeamName)) {
                tv_club_name.setText(iteminfo.doctorTeamName);
            }
            if (StringUtils.isNotBlank(iteminfo.memberNumber)) {
                tv_count_club.setText(iteminfo.memberNumber + "位会员");
            }
            String redString = getRedStr(iteminfo.toAcceptImplementCnt);
            // The badge shows only for a non-blank value other than "0". For example, "3" shows
            // "3", "120" shows "99+", and "" or "0" hides it.
            if (StringUtils.isNotBlank(redString) && !"0".equalsIgnoreCase(redString)) {
                tvRed.setVisibility(View.VISIBLE);
                tvRed.setText(redString);
            }else {
                tvRed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the list from the given activity without passing any extras.
     */
    public static void startActivity(Activity act) {
        Intent t = new Intent(act,ClubListActivity.class);
        act.startActivity(t);
    }

    /**
     * The request builder is given this class for the response, so request() reads the clubs
     * through content.doctorTeamList.
     */
    private final static class ClubListEntity extends ResponseEntity{

        public Content content;

        public static class ItemInfo {

            public String memberClubId;
            public String doctorTeamName;
            public String memberNumber;
            public String toAcceptImplementCnt;
            public List<String> imgUrls;
        }

        public final class Content {
            /**
             * This field is package-private and is read only in onSuccess.
             */
            List<ItemInfo> doctorTeamList;
        }
    }

    /* ------------------------ request ------------------------ */

    private void request() {
        // The status is set to 2 before sending, 3 on success and 4 on failure.
        setStatus(2);
        new BaseRequest.Builder()
                .api("doctormemberclub_getMemberClubList")
                .clazz(ClubListEntity.class)
                .callback(new RequestCallbackV2<ClubListEntity>() {
                    @Override
                    public void onSuccess(long id, BaseRequest request, ClubListEntity entity) {
                        setStatus(3);
                        //处理页面逻辑
                        if(entity.content.doctorTeamList != null){
                            // When the list is null, mData stays as it was, but the view is still
                            // notified.
                            mData.addAll(entity.content.doctorTeamList);
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(long id, BaseRequest request, ClubListEntity entity) {
                        setStatus(4);
                    }
                }).request();
    }

    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        return null;
    }

    @Override
    public void onReload() {
        // After the base reload handling, the club list is requested again.
        super.onReload();

        request();
    }
}
