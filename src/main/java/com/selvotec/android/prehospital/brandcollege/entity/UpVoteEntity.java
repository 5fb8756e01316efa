package com.selvotec.android.prehospital.brandcollege.entity;

/**
 * Wraps an upvote reply. Its content holds a string success flag, the voter names in a full and a
 * ten-character form, the vote count and the upvote record id.
 */
public class UpVoteEntity extends com.selvotec.android.base.http.ResponseEntity {

    public Content content;

    public class Content {
        public String isSuccess;
        public String upVoteName;
        public String upVoteNum;
        public String upVoteInfoId;
        public String upVoteNameTen;//10位的姓名
        public String userName;
    }

}
