/*
 * Orders a list of groups by patient count, by a saved order or by group type, and keeps that
 * saved order in step with the server. The order and the set of flagged groups are stored as
 * comma-terminated id strings through the global helper. sort reads both strings to give each
 * entity a priority and an isSetted flag before sorting. updateSortFromServer fetches the server's
 * list and saves it, while commitSortIndexToServer sends a new order and saves what the server
 * returns. Each request reports back through listener interfaces that the passed fragment may
 * implement.
 */
package com.selvotec.android.doctor.groups.groups;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 分组排序及设置相关
 */
public class GroupsSortUtil {

    private static final String TAG = GroupsSortUtil.class.getSimpleName();

    /**
     * A null sort falls back to the stored order. Priority is the character offset of the group id
     * inside the order string, so it grows with the id's position. With sort "12,7,30," the search
     * text is ",12,7,30,", giving 0 for 12, 3 for 7, 5 for 30 and -1 for ids not in the string.
     * Wrapping the id in commas stops 1 from matching inside 12. Groups with a null sid get -1. If
     * no order string is available at all, priorities and flags keep their old values and only the
     * comparator runs.
     */
    public static void sort(List<GroupAndCountEntity> group, String sort) {
        if (sort == null) {
            sort = get();
        }
        String settingGroups = getSettingGroups();
        if (sort != null) {
            String sid;
            for (GroupAndCountEntity entity : group) {
                sid = entity.patientGroup.getSid();
                if (sid == null) {
                    entity.priority = -1;
                } else {
                    entity.priority = ("," + sort).indexOf("," + sid + ",");
                }
                // Uses the same comma-wrapped match against the stored flagged-group string;
                // isSetted is only ever raised to 1 here, never reset to 0.
                if (("," + settingGroups).indexOf("," + sid + ",") != -1) {
                    entity.isSetted = 1;
                }
            }
        }
        Collections.sort(group, new GroupNameComparator());
    }

    /**
     * Groups without a sid come first in descending id order, then the rest in descending patient
     * count, with ties broken by descending numeric sid.
     */
    public static void sortByPatientCount(List<GroupAndCountEntity> group) {
        Collections.sort(group, new PatientCountComparator());
    }

    /**
     * Puts groups without a sid first in descending id order, then groups with a sid in ascending
     * priority, so priorities must already be set, for example by sort.
     */
    public static void sortByLetter(List<GroupAndCountEntity> group) {
        Collections.sort(group, new Comparator<GroupAndCountEntity>() {
            @Override
            public int compare(GroupAndCountEntity lhs, GroupAndCountEntity rhs) {
                if (TextUtils.isEmpty(lhs.patientGroup.getSid()) && TextUtils.isEmpty(rhs.patientGroup.getSid())) {
                    return lhs.patientGroup.getId() < rhs.patientGroup.getId() ? 1 : (lhs.patientGroup.getId() > rhs.patientGroup.getId() ? -1 : 0);
                } else if (!TextUtils.isEmpty(lhs.patientGroup.getSid())) {
                    if (TextUtils.isEmpty(rhs.patientGroup.getSid())) {
                        return 1;
                    } else {
                        return lhs.priority > rhs.priority ? 1 : (lhs.priority < rhs.priority ? -1 : 0);
                    }
                }
                return -1;
            }
        });
    }

    private static class PatientCountComparator implements Comparator<GroupAndCountEntity> {
        @Override
        public int compare(GroupAndCountEntity lhs, GroupAndCountEntity rhs) {
            if (TextUtils.isEmpty(lhs.patientGroup.getSid()) && TextUtils.isEmpty(rhs.patientGroup.getSid())) {
                return lhs.patientGroup.getId() <= rhs.patientGroup.getId() ? 1 : -1;
            } else if (!TextUtils.isEmpty(lhs.patientGroup.getSid())) {
                if (TextUtils.isEmpty(rhs.patientGroup.getSid())) {
                    return 1;
                } else {
                    if (lhs.count <= rhs.count) {
                        if (lhs.count < rhs.count) {
                            return 1;
                        } else {
                            // Both sids must be numeric text here, or Long.parseLong throws
                            // NumberFormatException.
                            long sidl = Long.parseLong(lhs.patientGroup.getSid());
                            long sidr = Long.parseLong(rhs.patientGroup.getSid());
                            return sidl <= sidr ? 1 : -1;
                        }
                    } else {
                        return -1;
                    }
                }

            }
            return -1;

        }
    }

    /**
     * Groups of type 1 sort ahead of all others. Within either side of that split, lower priority
     * comes first, so entries with priority -1 lead, and equal priorities fall back to descending
     * id.
     */
    private static class GroupNameComparator implements Comparator<GroupAndCountEntity> {
        @Override
        public int compare(GroupAndCountEntity lhs, GroupAndCountEntity rhs) {
            if (lhs.patientGroup.getGroupType() == 1 && rhs.patientGroup.getGroupType() != 1) {
                return -1;
            } else if (rhs.patientGroup.getGroupType() == 1 && lhs.patientGroup.getGroupType() != 1) {
                return 1;
            } else {
                if (lhs.priority > rhs.priority) {
                    return 1;
                } else if (lhs.priority >= rhs.priority && lhs.patientGroup.getId() <= rhs.patientGroup.getId()) {
                    return lhs.patientGroup.getId() < rhs.patientGroup.getId() ? 1 : 0;
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * A null or empty order string is skipped, so an empty response leaves the stored order as it
     * was. The flagged-group string is written only when given, which lets PutGroupSortAPI update
     * the order alone by passing null.
     */
    private static void save(String sort, String groups) {
        if (sort == null || sort.equals("")) {
            return;
        }
        //update group sort index by server
        HelperFactory.getInstance().getGlobalHelper().putGroupSort(sort);

        //update group info by server
        if (groups != null) {
            HelperFactory.getInstance().getGlobalHelper().putGroupSetting(groups);
        }
    }

    private static String get() {
        return HelperFactory.getInstance().getGlobalHelper().getGroupSort();
    }

    private static String getSettingGroups() {
        return HelperFactory.getInstance().getGlobalHelper().getGroupSetting();
    }

    /**
     * Queues a GetGroupSortAPI request through the API helper; the fragment is handed to the
     * request and later to its callbacks.
     */
    public static void updateSortFromServer(Fragment fragment) {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetGroupSortAPI(fragment));
    }

    /**
     * indexes is sent unchanged as the groupIds parameter; on success the server's returned id
     * list, not this string, becomes the stored order.
     */
    public static void commitSortIndexToServer(Fragment fragment, String indexes) {
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new PutGroupSortAPI(fragment, indexes));
    }

    private static class GetGroupSortAPI extends AbsAPIRequestNew<Fragment, GroupsListData> {

        public GetGroupSortAPI(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Class getClazz() {
            return GroupsListData.class;
        }

        @Override
        public String getApi() {
            return "doctorpatientsignin_getGroupListByUserId";
        }

        @Override
        public void onSuccess(Fragment fragment, GroupsListData response) {
            if (response != null && response.content != null) {
                StringBuilder groupIdsStrBuilder = new StringBuilder();
                StringBuilder settingGroupsStrBuilder = new StringBuilder();
                // Every id gets a trailing comma, so gids 12 and 7 give "12,7,"; that final comma
                // lets sort find the last id with its comma-wrapped lookup.
                for (GroupsListData.ContentEntity.GroupListEntity groupListEntity : response.content.groupList) {
                    groupIdsStrBuilder.append(groupListEntity.gid).append(",");
                    if (groupListEntity.issetted == 1) {
                        settingGroupsStrBuilder.append(groupListEntity.gid).append(",");
                    }
                }
                String sortStr = groupIdsStrBuilder.toString();
                String settingGroupsStr = settingGroupsStrBuilder.toString();
                save(sortStr, settingGroupsStr);
                if (fragment != null && fragment instanceof OnGroupSortChangedListener) {
                    ((OnGroupSortChangedListener) fragment).onGroupSortChanged();
                }
            }
        }

        @Override
        public void onError(Fragment fragment, int errCode, String errMsg) {

        }
    }

    private static class PutGroupSortAPI extends AbsAPIRequestNew<Fragment, GrousSortResponseData> {

        public PutGroupSortAPI(Fragment fragment, String indexStr) {
            super(fragment);
            this.putParams("groupIds", indexStr);
        }

        @Override
        public Class<GrousSortResponseData> getClazz() {
            return GrousSortResponseData.class;
        }

        @Override
        public String getApi() {
            return "multifollowup_sortGroupIndex";
        }

        @Override
        public void onSuccess(Fragment fragment, GrousSortResponseData response) {
            if (response != null && response.content != null) {
                // isSuccess 0 means the server rejected the order; the stored order is left
                // untouched and the listener gets onFailed.
                if (response.content.isSuccess == 0) {
                    if (fragment != null && fragment instanceof onGroupSortIndexCommittedListener) {
                        ((onGroupSortIndexCommittedListener) fragment).onFailed();
                    }
                } else {
                    // Rebuilds the comma-terminated form from the returned ids and stores it
                    // without touching the flagged-group string.
                    StringBuilder sb = new StringBuilder();
                    for (String groupId : response.content.groupIds) {
                        sb.append(groupId).append(",");
                    }
                    save(sb.toString(), null);
                    if (fragment != null && fragment instanceof onGroupSortIndexCommittedListener) {
                        ((onGroupSortIndexCommittedListener) fragment).onSuccess();
                    }
                }
            }
        }

        @Override
        public void onError(Fragment fragment, int errCode, String errMsg) {
            if (fragment != null && fragment instanceof onGroupSortIndexCommittedListener) {
                ((onGroupSortIndexCommittedListener) fragment).onFailed();
            }
        }
    }

    /**
     * Shape of the fetch response that getClazz names for the request; a group whose issetted is 1
     * goes into the flagged-group string.
     */
    private static class GroupsListData extends ResponseData {
        public ContentEntity content;

        public class ContentEntity {
            public List<GroupListEntity> groupList;

            public class GroupListEntity {
                public String gid;
                public String gname;
                public int issetted;
            }
        }

    }

    private static class GrousSortResponseData extends ResponseData {
        public ContentEntity content;

        public class ContentEntity {
            public List<String> groupIds;
            public int isSuccess;
        }
    }

    public interface OnGroupSortChangedListener {
        void onGroupSortChanged();
    }

    public interface onGroupSortIndexCommittedListener {
        void onSuccess();

        void onFailed();
    }
}
