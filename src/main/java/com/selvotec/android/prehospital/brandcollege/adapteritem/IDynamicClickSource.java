/*
 * Lets DynamicClickListener hand over the dynamic whose payment it is starting.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import com.selvotec.android.prehospital.brandcollege.entity.HomeEntity;

public interface IDynamicClickSource {
    public void setDynamic(HomeEntity.Dynamic dynamic);
}
