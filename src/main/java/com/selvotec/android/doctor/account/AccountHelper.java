/*
 * Keeps one Account per helper and fills it through a network login. login hands off to userLogin,
 * which checks the credentials and queues a LoginAPI on the API helper. That request's success
 * response sets the user on the held Account and passes that same object to the callback. The
 * getters and start all expose this one Account, and the put methods forward to the global helper
 * for storage.
 */
package com.selvotec.android.doctor.account;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.app.IPolicy;
import com.selvotec.android.doctor.activity.login.LoginAPI;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.DoctorInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.entity.UserInfo;

import org.apache.commons.lang.StringUtils;

public class AccountHelper implements IPolicy{

	private Account mAccount ;

	public AccountHelper(){

		// mAccount is always null when the constructor runs, so each helper starts with its own
		// empty Account.
		if(mAccount == null){
			mAccount = new Account();
		}

	}

	@Override
	public void asyncInit() {

	}

	/**
     * Method description：结果的回调
     */
    public interface UserInfoCallBack {

        void onCallBack(Account account);

        void onError(int errorCode,String msg);

    }


	/**
	 * Method description：登陆检测
	 * @param userName 登陆用户主要信息
     * @param pwd 登陆密码
     * @param callBack 结果的回调
	 */
	public void login(String userName,String pwd,UserInfoCallBack callBack){
		if(callBack!=null){
			// The password goes first here, matching userLogin's parameter order; without a
			// callback nothing is sent.
			userLogin(pwd,userName,callBack);
		}
	}

	/**
	 * Method description：返回本地用户
	 * @param callBack 结果的回调
     * @param isLocal 是否使用本地用户
	 */
	public void start(UserInfoCallBack callBack,boolean isLocal){
		// Delivers the account synchronously; with isLocal false or no callback, nothing is called
		// at all.
		if(callBack!=null&&isLocal) {
            callBack.onCallBack(mAccount);
        }
	}

	/**
	 * Method description：获取当前用户
	 */
	public Account getUserInfo(){

        return mAccount;
	}

	/**
	 * Method description：获取当前用户
	 */
	public Account getDoctorInfo(){

		// Returns the same object as getUserInfo, so a change made through either one is seen by
		// both.
		return mAccount;
	}

	/**
	 * Method description：保存用户
	 * @param user 用户实体
	 */
	public void putUserInfo(User user){
		// The user is stored in its string form; a null user throws here.
		HelperFactory.getInstance().getGlobalHelper().putUserInfo(user.toString());
	}

	/**
	 * Method description：保存医生
	 * @param doctorInfo 医生实体
	 */
	public void putDoctorInfo(DoctorInfo doctorInfo){
		HelperFactory.getInstance().getGlobalHelper().putDoctorInfo(doctorInfo);
	}

    /**
     * Method description：一般的登陆接口
     */
    private void userLogin(final String pwd, final String userNameOrMobile, final UserInfoCallBack callBack) {
        // A blank password or name only logs and returns, so the callback never hears of the
        // rejection.
        if(StringUtils.isBlank(pwd)||StringUtils.isBlank(userNameOrMobile)||callBack==null){
            UtilLog.e("---->用户的登陆信息填写有误");
            return;
        }
        HelperFactory.getInstance().getAPIHelper().putAPI(new LoginAPI(new LoginAPI.LoginAPIRequest() {

            @Override
            public String getUserNameOrMobile() {
                return userNameOrMobile;
            }

            @Override
            public String getPassword() {
                return pwd;
            }

        }, new LoginAPI.LoginAPIResponse() {

            @Override
            public void onSuccess(UserInfo uInfo) {
                // The Account is updated in place, so anyone already holding getUserInfo's result
                // sees the new user.
                mAccount.setUser(uInfo.content);
                callBack.onCallBack(mAccount);
            }

            @Override
            public void onError(int errorCode, String msg) {
                callBack.onError(errorCode, msg);
            }
        }));
    }



}
