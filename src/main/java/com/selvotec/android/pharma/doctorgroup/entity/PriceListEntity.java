/*
 * Parsed list of selectable team prices. Each price stays a string as sent, and content or its
 * list may be null.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

/**
 * 医生团队可选接诊价格列表(doctorteam_getDoctorTeamPrice)
 */
public class PriceListEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        private List<String> price;

        public List<String> getPrice() {
            return price;
        }
    }
}
