/*
 * Holds a member's base info, with one SpaceInfo and a list of RoleInfo entries. Unlike the
 * ResponseData entities, it extends ResponseEntity and keeps its fields private behind getters. No
 * setter or constructor in this class assigns them. The getters for name and mobile turn null or
 * empty values into "", while every other getter returns the raw value.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

public class MemberBaseInfoEntity extends ResponseEntity {

    /**
     * content is null when the response has none, so getContent can return null.
     */
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {
        private SpaceInfo spaceInfo;
        /**
         * May be null; getRoleInfo returns the list itself, not a copy.
         */
        private List<RoleInfo> roleInfo;

        public SpaceInfo getSpaceInfo() {
            return spaceInfo;
        }

        public List<RoleInfo> getRoleInfo() {
            return roleInfo;
        }
    }

    /**
     * Each role entry has a description and a level; both getters return the raw values and can
     * return null.
     */
    public static class RoleInfo{
        private String roleDesc;
        private String level;

        public String getLevel() {
            return level;
        }

        public String getRoleDesc() {
            return roleDesc;
        }
    }

    public static class SpaceInfo {
        private String name;
        private String level;
        private String mobile;
        private String roleDesc;

        public String getName() {
            // Null and empty both come back as "", so callers can display the name without a null
            // check.
            return !TextUtils.isEmpty(name)?name:"";
        }

        /**
         * Uses the same rule as getName: a missing mobile becomes "".
         */
        public String getMobile() {
            return !TextUtils.isEmpty(mobile)?mobile:"";
        }

        public String getLevel() {
            // Unlike name and mobile, the level is returned as it is and can be null.
            return level;
        }


        public String getRoleDesc() {
            return roleDesc;
        }
    }
}
