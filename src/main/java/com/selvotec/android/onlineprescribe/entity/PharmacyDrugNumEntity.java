/*
 * Response holder for drug counts (total, common, special) plus an advertisement, with a helper
 * that pulls the banner list out of the nested advertisement.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;

import java.util.List;

public class PharmacyDrugNumEntity extends ResponseEntity {
	public Content content;

	/**
	 * Non-static inner class, so creating one needs an enclosing PharmacyDrugNumEntity instance.
	 */
	public class Content {
		public int totalDrugNum;
		public int commonDrugNum;
		public int specialDrugNum;
		public AdAboutInfoEntity.AdvertisementBean advertisement;

	}

	/**
	 * Callers get the stored list itself or null, never an empty list.
	 */
	public List<AdAboutInfoEntity.BannerListsBean> getAdvertisementBannerList() {
		// getBanner() is null-checked as well, so a missing banner also
		// returns null here.
		if (content != null && content.advertisement != null && content.advertisement.getBanner() != null && content.advertisement.getBanner().getLists() != null) {
			return content.advertisement.getBanner().getLists();
		} else {
			return null;
		}
	}
}
