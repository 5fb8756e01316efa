/*
 * Paged member list built on a draggable list base. Subclasses supply the endpoint name and react
 * to each loaded response, while this class fetches pages and fills the shared data list. init
 * reads the endpoint once and loads page 1; refresh, scrolling to the end, and each time the tab
 * turns visible all go through request. request posts the club id from the host activity's intent
 * plus the page number. A successful page with rows replaces the list when page 1 was asked for
 * and appends otherwise, and pageId records the last page that brought rows.
 */
package com.selvotec.android.biz.memberclub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class ClubMemberManageAbsFragment extends AbsBaseDragListFragment {
    /**
     * Last page that arrived with rows. It starts at 1 and onFresh sets it back to 1.
     */
    private int pageId = 1;
    /**
     * Endpoint cached by init; it stays empty until init runs.
     */
    private String requestUrl = "";

    @Override
    protected void onFresh() {
        // pageId is reset before the response arrives. If page 1 fails or comes back empty, the
        // old rows stay on screen.
        pageId = 1;
        request(requestUrl(), Str.toString(pageId));
    }

    @Override
    protected void onNextPage() {
        // The page counter advances only when a page arrives with rows, so a failed or empty page
        // is retried on the next scroll.
        request(requestUrl(), Str.toString(pageId + 1));
    }

    @Override
    protected int getHeaderLayout() {
        // No footer here; the shown subclasses override getHeaderLayout to add a header, which
        // shifts list positions by one.
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ClubMemberManageItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setDivider(null);
        // Stored so setUserVisibleHint can reuse it; a blank value shows the error status and
        // nothing is requested.
        requestUrl = requestUrl();
        if (StringUtils.isBlank(requestUrl)) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            request(requestUrl, Str.toString(pageId));
        }
    }

    /**
     * Returns without any request or status change when the url is blank, when the intent has no
     * memberClubId extra, or when the network check fails. Before init has stored the endpoint,
     * requestUrl is empty, so a visibility change that comes first sends nothing.
     */
    private void request(String url, final String page) {
        if (StringUtils.isBlank(url) || StringUtils.isBlank(getActivity().getIntent().getStringExtra("memberClubId")) || !NetWorkUtil.checkNetWork())
            return;
        // The loading status is shown before sending, and either callback replaces it.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        new BaseRequest.Builder()
                .api(url)
                .put("memberClubId", getActivity().getIntent().getStringExtra("memberClubId"))
                .put("page", page)
                .clazz(ClubMemberManageEntity.class)
                .callback(new RequestCallbackV2<ClubMemberManageEntity>() {
                    @Override
                    public void onSuccess(long id, BaseRequest request, ClubMemberManageEntity entity) {
                        // These run on every success, even when the page has no rows, and
                        // onEntitySuccess sees the entity before the list changes.
                        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                        pullDone();
                        onEntitySuccess(entity);
                        if (entity.content.data != null && entity.content.data.size() > 0) {
                            // The clear is decided by the page that was asked for, and the
                            // counter follows the page that arrived.
                            if ("1".equals(page)) {
                                getData().clear();
                            }
                            // Example: with pageId 2, onNextPage asks for "3"; rows arrive, they
                            // are appended, and pageId becomes 3.
                            pageId = Integer.parseInt(page);
                            // The base's list is extended in place and then handed back through
                            // setData.
                            List data = getData();
                            data.addAll(entity.content.data);
                            setData(data);
                        }
                    }

                    @Override
                    public void onFailed(long id, BaseRequest request, ClubMemberManageEntity entity) {
                        setFragmentStatus(FRAGMENT_STATUS_ERROR);
                        pullDone();
                        // The toast shows the failed entity's msg, and the list keeps its current
                        // rows.
                        ToastUtil.longShow(entity.msg);
                    }
                })
                .request();
    }

    /**
     * Called for each successful response, before the row check. The shown subclasses use it to
     * write pageInfo.total into their header.
     */
    protected abstract void onEntitySuccess(ClubMemberManageEntity entity);

    /**
     * Endpoint name sent as the api of each request.
     */
    protected abstract String requestUrl();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible the list is reloaded from the first page.
        if (isVisibleToUser) {
            request(requestUrl, "1");
        }
    }


    /**
     * Response body parsed through the request's clazz. content.data holds one page of rows and
     * pageInfo the paging figures, all as strings.
     */
    public static final class ClubMemberManageEntity extends ResponseEntity {
        public Content content;

        public static final class Content {
            public List<ItemInfo> data;
            public PageInfo pageInfo;
        }

        public static final class ItemInfo {
            public String baseFlowId;
            public String city;
            public String valid;//流程有效性，1有效 0无效
            public String isOldMember;
            public String endTime;
            public String startTime;
            public String contents;
            public String diseaseName;
            public String age;
            public String gender;
            public String name;
            public String province;
        }

        /**
         * Fields are package-private, so subclasses in this package can read total directly.
         */
        public static final class PageInfo {
            String page;
            String size;
            String total;
            String totalPage;
        }
    }

    public static final class ClubMemberManageItem extends AbsAdapterItem<ClubMemberManageEntity.ItemInfo> {
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.iv_onManage)
        ImageView iv_onManage;
        @InjectView(R.id.iv_continue)
        ImageView iv_continue;
        @InjectView(R.id.tv_gender_age_city)
        TextView tv_gender_age_city;
        @InjectView(R.id.tv_manage_time)
        TextView tv_manage_time;
        @InjectView(R.id.tv_dynamic_content)
        TextView tv_dynamic_content;
        @InjectView(R.id.iv_end)
        ImageView iv_end;

        @Override
        public int getItemLayout() {
            return R.layout.item_club_member_manage;
        }


        @Override
        public void init(View contentView) {
            // Fills the fields through the generated
            // ClubMemberManageAbsFragment$ClubMemberManageItem$$ViewInjector; this must run before
            // bindData touches any field.
            ButterKnife.inject(this, contentView);
        }

        @Override
        public void bindData(ClubMemberManageEntity.ItemInfo clubMemberManageEntity) {
            // With a blank name the text is not touched and keeps whatever the view showed before.
            if (StringUtils.isNotBlank(clubMemberManageEntity.name)) {
                tv_name.setText(clubMemberManageEntity.name);
            }
            // valid "1" shows the on-manage icon and hides the end icon. Any other value,
            // including null, shows only the end icon.
            if (StringUtils.isNotBlank(clubMemberManageEntity.valid) && "1".equals(clubMemberManageEntity.valid)) {
                // The continue icon is shown only for a valid row whose isOldMember is also "1".
                if (StringUtils.isNotBlank(clubMemberManageEntity.isOldMember) && "1".equals(clubMemberManageEntity.isOldMember)) {
                    iv_continue.setVisibility(View.VISIBLE);
                } else {
                    iv_continue.setVisibility(View.GONE);
                }
                iv_onManage.setVisibility(View.VISIBLE);
                iv_end.setVisibility(View.GONE);
            } else {
                iv_continue.setVisibility(View.GONE);
                iv_onManage.setVisibility(View.GONE);
                iv_end.setVisibility(View.VISIBLE);
            }
            // The line is filled only when all four fields are present; otherwise it is cleared.
            if (StringUtils.isNotBlank(clubMemberManageEntity.age) && StringUtils.isNotBlank(clubMemberManageEntity.gender)
                    && StringUtils.isNotBlank(clubMemberManageEntity.province) && StringUtils.isNotBlank(clubMemberManageEntity.city)) {
                // Example: gender "F", age "30", province "Hubei", city "Wuhan" gives "F 30
                // HubeiWuhan"; province and city are joined with no space.
                tv_gender_age_city.setText(clubMemberManageEntity.gender + " " + clubMemberManageEntity.age + " " + clubMemberManageEntity.province + clubMemberManageEntity.city);
            } else {
                tv_gender_age_city.setText("");
            }
            // The time range needs both ends; with either missing, the text is cleared.
            if (StringUtils.isNotBlank(clubMemberManageEntity.startTime) && StringUtils.isNotBlank(clubMemberManageEntity.endTime)) {
                tv_manage_time.setText("管理时间:" + clubMemberManageEntity.startTime + "至" + clubMemberManageEntity.endTime);
            } else {
                tv_manage_time.setText("");
            }
            // A blank contents hides the whole line; otherwise it is shown with a fixed prefix.
            if (StringUtils.isNotBlank(clubMemberManageEntity.contents)) {
                tv_dynamic_content.setVisibility(View.VISIBLE);
                tv_dynamic_content.setText("动态:" + clubMemberManageEntity.contents);
            } else {
                tv_dynamic_content.setVisibility(View.GONE);
            }
        }
    }
}
