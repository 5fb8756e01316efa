/*
 * Carries a rule page url as the event's data, with key telling the receiver which reward list it
 * belongs to. Both values are set once in the constructor and have no setters.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.event.IBaseEvent;

/**
 * Event from a reward list to MyRewardActivity: the url of that list's rule page, under the list's
 * key.
 */
public class RuleUrlEntity implements IBaseEvent<String> {
    private String key;
    private String url;

    public RuleUrlEntity(String key, String url) {
        this.key = key;
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getData() {
        return url;
    }
}
