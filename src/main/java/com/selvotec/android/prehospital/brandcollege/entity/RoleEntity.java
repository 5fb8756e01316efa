package com.selvotec.android.prehospital.brandcollege.entity;

/**
 * Wraps a reply whose content carries one role string.
 */
public class RoleEntity extends com.selvotec.android.base.http.ResponseEntity {
    public RoleEntityContent content;

    public class RoleEntityContent{
        public String role;
    }
}
