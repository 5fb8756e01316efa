/*
 * Lets an invite row read the fragment's professor list and put a rewritten list back.
 */
package com.selvotec.android.prehospital.drgroup.conversation;

import com.selvotec.android.prehospital.drgroup.entity.ProfessorInfo;

import java.util.ArrayList;

interface MyCallBack {
    ArrayList<ProfessorInfo.Professor> getInviteData();

    void setInviteData(ArrayList list);
}
