/*
 * Plain data holder for one pharmacy: its id, name, logo, total cost kept as text, its medicine
 * price list and a display flag.
 */
package com.selvotec.android.onlineprescribe.entity;

import java.util.List;

/**
 * <p>
 * 包含总金额以及各个药品详情的model类
 * </p>
 */
public class MedicinePriceInStoreEntity {

	// 药店ID
	public String pharmacyId;
	// 药店名称
	public String pharmacyName;
	// 药店LOGO
	public String pharmacyLogo;
	// 总费用
	public String money;
	public List<MedicinePriceEntity> medicineList;
	public boolean isShowMedicine;
}
