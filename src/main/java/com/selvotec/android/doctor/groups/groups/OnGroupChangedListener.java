/*
 * Callback that receives the updated list of groups with their counts.
 */
package com.selvotec.android.doctor.groups.groups;

import com.selvotec.android.doctor.sqlite.entity.GroupAndCountEntity;

import java.util.List;

public interface OnGroupChangedListener {
    void onGroupChanged(List<GroupAndCountEntity> entityList);
}
