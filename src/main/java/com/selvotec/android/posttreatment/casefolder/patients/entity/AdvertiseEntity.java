/*
 * Response entity for an advertisement request that holds the advertisement content and hands out
 * its banner list and popup. Each getter walks the content tree with null checks and returns null
 * when any level is missing.
 */
package com.selvotec.android.posttreatment.casefolder.patients.entity;

import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;

import java.util.List;

/**
 * @ClassName： AdvertiseEntity
 */
public class AdvertiseEntity extends ResponseEntity
{
    private AdAboutInfoEntity.AdvertisementBean content;

    public AdAboutInfoEntity.AdvertisementBean getContent()
    {
        return content;
    }

    public List<AdAboutInfoEntity.BannerListsBean> getAdvertisementBannerList()
    {
        // An empty but non-null banner list is still returned.
        return (content != null && content.getBanner() != null && content.getBanner().getLists() != null) ? content.getBanner().getLists() : null;
    }

    public AdAboutInfoEntity.PopupBean getAdvertisementPopInfo()
    {
        // An empty popup list counts as absent, so a non-null result always has at least one
        // entry.
        return (content != null && content.getPopup() != null && content.getPopup().getLists() != null && content.getPopup().getLists().size() > 0) ? content.getPopup() : null;
    }
}
