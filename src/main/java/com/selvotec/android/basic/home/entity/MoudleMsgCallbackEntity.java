/*
 * Wraps a reply whose content reports, as strings, whether a module message update succeeded and
 * whether binding exists.
 */
package com.selvotec.android.basic.home.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class MoudleMsgCallbackEntity  extends ResponseEntity {
    public Content content;

    public class Content {
        public String isSuccess;    //-1模块消息无更新    1成功   -1失败
        public String isBind;       //0未绑定     1已绑定
    }
}
