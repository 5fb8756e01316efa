package com.selvotec.android.doctor.activity.register;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * @Class RegisterIDCardCommitEntity
 * @Description 提交后的返回内容 <br/>
 * content:{
 * isNewRegister: 				是否为新注册用户
 * userName: 					用户名
 * successMessage: 	{
 * title: 						标题
 * message: 					内容
 * }
 * }
 */
public class RegisterIDCardCommitEntity extends ResponseEntity {

    /**
     * Title and text of the message shown after the ID card data is submitted.
     */
    public static class SuccessMessage {
        public String title;
        public String message;
    }

    public static class Content {
        /**
         * Carried as a string, as the server sends it, not as a boolean.
         */
        public String isNewRegister;
        public String userName;
        public SuccessMessage successMessage;

    }

    public Content content;

}
