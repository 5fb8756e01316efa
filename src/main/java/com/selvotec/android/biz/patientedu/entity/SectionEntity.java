/*
 * Holds a two-level faculty picker: content lists named groups with ids, and each group holds a
 * list of Faculty entries, each with a name and an id.
 */
package com.selvotec.android.biz.patientedu.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

/**
 * 选科接口
 */

public class SectionEntity extends ResponseData {

    public Content content;

    public static class Content {

        public ArrayList<FacultyList> facultyList;
    }

    /**
     * One group. Its own name and id sit beside the child list, and the children carry only name
     * and id.
     */
    public static class FacultyList {

        public String name;
        public String id;
        public ArrayList<Faculty> list;
    }

    public static class Faculty {
        public String name;
        public String id;
    }
}
