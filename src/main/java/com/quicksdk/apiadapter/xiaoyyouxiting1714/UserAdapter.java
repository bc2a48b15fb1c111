/*
 * Connects QuickSDK's user calls to the YTSSDK channel SDK. login and logout start YTSSDK calls
 * whose callbacks pass results to helper methods, and each helper tells whichever QuickSDK
 * notifier is registered. A channel login is only the first step: loginSuccessed and
 * switchAccountSuccessed build a UserInfo and pass it to Connect for a second login, and the game
 * hears success only from that step. The shared userInfo field is written by those two methods and
 * their Connect callbacks, cleared when logout succeeds, and returned by getUserInfo.
 */
package com.quicksdk.apiadapter.xiaoyyouxiting1714;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;
import com.lordalia.ysdk.api.ResultCallback;
import com.lordalia.ysdk.api.YTSSDK;
import com.lordalia.ysdk.model.GameAccount;
import com.lordalia.ysdk.utils.ChannelUtils;

public class UserAdapter implements IUserAdapter {

	/**
	 * Lazy holder: the single UserAdapter is created only when getInstance first touches this
	 * class, and JVM class initialization makes that creation happen once, even across threads.
	 */
	private static class AdapterHolder {
		static UserAdapter instance = new UserAdapter();

		private AdapterHolder() {
		}
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/** 用于存储用户信息 **/
	UserInfo userInfo = null;

	/** 是否已经登录 **/
	boolean loggedIn;
	

	//TAG
	String logTag = ActivityAdapter.tag;

	/**
	 * Returns null before any channel login succeeds and again after logoutSuccessed; age and real
	 * name are filled in only after Connect's login succeeds.
	 */
	@Override
	public UserInfo getUserInfo(Activity activity) {
		return this.userInfo;
	}

	@Override
	public void login(final Activity activity) {
		
		Log.d(logTag,
				"login");
		try {
			// The result arrives later through the callback, so the catch below sees only
			// exceptions thrown while starting the call, not failures reported through onFailure.
			YTSSDK.getInstance().login(new ResultCallback() {

				@Override
				public void onFailure(int code, String message) {
					// String.valueOf turns a null message into the text "null", so the String
					// overload always gets a non-null value here.
					loginFailed(String.valueOf(message));
				}

				@Override
				public void onSuccess(Bundle bundle) {
					Log.d(logTag,
							"loginSuccess:"
									+ bundle);
					String userName = bundle.getString("userName");
					String accessToken = bundle.getString("accessToken");
					String channelId = ChannelUtils.getXiaoYChannel(activity);
					// The token passed on is the channel id, an ampersand, then the access token:
					// channel "12" and token "abc" give "12&abc". A null part becomes the text
					// "null".
					String customerToken = channelId + "&" + accessToken;
					Log.d(logTag,
							"userName===" + userName);
					// token values are masked so they do not end up in the log
					Log.d(logTag,
							"accessToken===" + (TextUtils.isEmpty(accessToken) ? "" : "***"));
					Log.d(logTag,
							"channel===" + channelId);
					Log.d(logTag,
							"token===" + (TextUtils.isEmpty(customerToken) ? "" : "***"));

					// The user name fills both the uid and the userName parameters, so the
					// UserInfo gets the same value for UID and name.
					loginSuccessed(activity, userName, userName, customerToken);
				}
			});

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			// Unlike the String overload, this one passes e.getMessage() on unchanged, and that
			// value may be null.
			loginFailed(e);
		}

	}

	/**
	 * Every notifier helper checks for a registered notifier first; if none is set, the outcome is
	 * only logged.
	 */
	public void loginCanceled() {
		Log.d(logTag,
				"login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier().onCancel();
	}

	/**
	 * A null code is sent on as an empty string, and the second argument is always empty.
	 */
	public void loginFailed(String code) {
		Log.e(logTag, "login failed content："
				+ code);
		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(code == null ? "" : code, "");
	}

	public void loginFailed(Throwable e) {
		Log.e(logTag, "login failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(e.getMessage(), "");
	}

	/**
	 * Records the channel login, then asks Connect to log in with the same UserInfo. A channel
	 * success can still end as a failure or a cancel there.
	 */
	public void loginSuccessed(Activity activity, String uid,
			String userName, String token) {
		this.loggedIn = true;
		Log.d(logTag, "login successed");

		// A new object replaces any earlier one, so getUserInfo returns the new UID, name and
		// token at once, before Connect answers.
		this.userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		Connect.getInstance().login(activity, userInfo,
				new LoginNotifier() {
					public void onCancel() {
						if (QuickSDK.getInstance().getLoginNotifier() != null)
							QuickSDK.getInstance().getLoginNotifier()
									.onCancel();
					}

					// The text sent on is a fixed prefix plus trace, with trace again as the
					// second argument.
					public void onFailed(String message, String trace) {
						if (QuickSDK.getInstance().getLoginNotifier() != null)
							QuickSDK.getInstance().getLoginNotifier()
									.onFailed("登录失败:" + trace, String.valueOf(trace));
					}

					public void onSuccess(UserInfo connectUserInfo) {

						Log.d(logTag,
								"connectUserInfo.getUID()=======" + connectUserInfo.getUID());
						Log.d(logTag,
								"connectUserInfo.getUserName()=======" + connectUserInfo.getUserName());
						Log.d(logTag,
								"connectUserInfo.getToken()=======" + (TextUtils.isEmpty(connectUserInfo.getToken()) ? "" : "***"));
						Log.d(logTag,
								"connectUserInfo.getChannelToken()=======" + (TextUtils.isEmpty(connectUserInfo.getChannelToken()) ? "" : "***"));
						Log.d(logTag,
								"connectUserInfo.getRealName()=======" + connectUserInfo.getRealName());
						Log.d(logTag,
								"connectUserInfo.getAge()=======" + connectUserInfo.getAge());
						Log.d(logTag,
								"connectUserInfo.getExtra()=======" + connectUserInfo.getExtra());


						int age = 0;
						// The flag is true only when the real name is exactly "1"; null, empty or
						// any other value gives false.
						boolean isAdultChannel = !TextUtils.isEmpty( connectUserInfo.getRealName() ) && connectUserInfo.getRealName().equals("1");
						// Only an age of exactly "1" gives 18: "1" gives 18, while "0", "18" or
						// null leave 0.
						if (!TextUtils.isEmpty( connectUserInfo.getAge() ) && connectUserInfo.getAge().equals("1")) {
							age = 18;
						}
						// Stores "18" or "0" on this adapter's userInfo, while the listener below
						// gets connectUserInfo, a separate object.
						if (age >= 18) {
							userInfo.setAge( "18" );
						} else {
							userInfo.setAge( "0" );
						}
						userInfo.setRealName( connectUserInfo.getRealName() );
						// Both values reach ExtendAdapter before the game's notifier runs, so they
						// are already set when onSuccess is called.
						ExtendAdapter.getInstance().setAdultChannel( isAdultChannel );
						ExtendAdapter.getInstance().setAgeChannel( age );


						if (QuickSDK.getInstance().getLoginNotifier() != null)
							QuickSDK.getInstance().getLoginNotifier()
									.onSuccess(connectUserInfo);

					}
				});

	}

	/**
	 * Follows the same pattern as login: YTSSDK reports the result through the callback, and the
	 * catch covers only exceptions raised while starting the call.
	 */
	@Override
	public void logout(final Activity activity) {
		Log.d(logTag, "logout");
		try {
			YTSSDK.getInstance().logout(new ResultCallback() {

				@Override
				public void onFailure(int code, String message) {
					logoutFailed(String.valueOf(message));
				}

				@Override
				public void onSuccess(Bundle bundle) {
					// The Bundle's content is not read; any success simply clears the stored user.
					logoutSuccessed();
				}
			});

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	public void logoutFailed(String code) {
		Log.e(logTag, "logout failed content："
				+ code);
		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(code == null ? "" : code, "");
	}

	public void logoutFailed(Throwable e) {
		Log.e(logTag, "logout failed");
		SdkAdapter.printThrowableInfo(e);
		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(e.getMessage(), "");
	}

	public void logoutSuccessed() {
		Log.d(logTag,
				"logout successed");
		this.userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo info,
			boolean isCreateRole) {

		Log.d(logTag,
				"setGameRoleInfo");
		CheckGameRoleInfo.setGameRoleInfo(info);
		// Only these six role fields are copied; other GameRoleInfo data does not reach YTSSDK.
		GameAccount account = new GameAccount(); //小y提供的角色提交API
		account.setRoleId(info.getGameRoleID());
		account.setRoleName(info.getGameRoleName());
		account.setRoleLevel(info.getGameRoleLevel());
		account.setServerId(info.getServerID());
		account.setVipLevel(info.getVipLevel());
		account.setServerName(info.getServerName());
		// The same account goes to roleCreate when a role was just created, and to setGameAccount
		// otherwise.
		if (isCreateRole) {
			YTSSDK.getInstance().roleCreate(account);
		} else {
			YTSSDK.getInstance().setGameAccount(account);
		}
	}

	public void switchAccountCanceled() {
		Log.d(logTag,
				"switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
	}

	public void switchAccountFailed(String code) {
		Log.e(logTag, "switchAccount failed content："
				+ code);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
			QuickSDK.getInstance().getSwitchAccountNotifier()
					.onFailed(code == null ? "" : code, "");
	}

	/**
	 * Same flow as loginSuccessed, but every outcome of the Connect step goes to the
	 * switch-account notifier instead of the login notifier.
	 */
	public void switchAccountSuccessed(Activity activity, String uid,
			String userName, String token) {
		this.loggedIn = true;
		Log.d(logTag,
				"switchAccount successed");

		this.userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);


		Connect.getInstance().login(activity, userInfo,
				new LoginNotifier() {
					public void onCancel() {
						if (QuickSDK.getInstance()
								.getSwitchAccountNotifier() != null)
							QuickSDK.getInstance()
									.getSwitchAccountNotifier().onCancel();
					}

					public void onFailed(String message, String trace) {
						if (QuickSDK.getInstance()
								.getSwitchAccountNotifier() != null)
							QuickSDK.getInstance()
									.getSwitchAccountNotifier()
									.onFailed("登录失败:" + trace, String.valueOf(trace));
					}

					public void onSuccess(UserInfo connectUserInfo) {

						Log.d(logTag,
								"connectUserInfo.getUID()=======" + connectUserInfo.getUID());
						Log.d(logTag,
								"connectUserInfo.getUserName()=======" + connectUserInfo.getUserName());
						Log.d(logTag,
								"connectUserInfo.getToken()=======" + (TextUtils.isEmpty(connectUserInfo.getToken()) ? "" : "***"));
						Log.d(logTag,
								"connectUserInfo.getChannelToken()=======" + (TextUtils.isEmpty(connectUserInfo.getChannelToken()) ? "" : "***"));
						Log.d(logTag,
								"connectUserInfo.getRealName()=======" + connectUserInfo.getRealName());
						Log.d(logTag,
								"connectUserInfo.getAge()=======" + connectUserInfo.getAge());
						Log.d(logTag,
								"connectUserInfo.getExtra()=======" + connectUserInfo.getExtra());



						// Uses the same mapping as the login path: exactly "1" means age 18 or a
						// true flag, and anything else means 0 or false.
						int age = 0;
						boolean isAdultChannel = !TextUtils.isEmpty( connectUserInfo.getRealName() ) && connectUserInfo.getRealName().equals("1");
						if (!TextUtils.isEmpty( connectUserInfo.getAge() ) && connectUserInfo.getAge().equals("1")) {
							age = 18;
						}
						if (age >= 18) {
							userInfo.setAge( "18" );
						} else {
							userInfo.setAge( "0" );
						}
						userInfo.setRealName( connectUserInfo.getRealName() );
						ExtendAdapter.getInstance().setAdultChannel( isAdultChannel );
						ExtendAdapter.getInstance().setAgeChannel( age );

						if (QuickSDK.getInstance()
								.getSwitchAccountNotifier() != null)
							QuickSDK.getInstance()
									.getSwitchAccountNotifier()
									.onSuccess(connectUserInfo);
					}
				});
	}

}
