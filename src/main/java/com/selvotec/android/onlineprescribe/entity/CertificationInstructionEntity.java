/*
 * Holds certification instruction lines under content, with presence checks that guard the
 * unchecked accessors.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class CertificationInstructionEntity extends ResponseData {
    public Content content;

    /**
     * Content has package access only, so code outside this package reaches the list through the
     * methods below.
     */
    static class Content {
        public List<String> contentList;

    }

    public boolean isContentNoEmpty() {
        return content != null;
    }

    public boolean isListDataNoEmpty() {
        return isContentNoEmpty() && content.contentList != null && content.contentList.size() > 0;
    }

    /**
     * contentList的长度
     */
    public int getListSize() {
        // Throws if content or its list is null; call isListDataNoEmpty first.
        return content.contentList.size();
    }

    /**
     * Returns null when content exists but has no list, and throws when content is null.
     */
    public List<String> getList() {
        return content.contentList;
    }
}
