/*
 * Login outcome callback: subclasses must handle success and logout, while cancel only logs by
 * default.
 */
package com.c.social.facebook;

import com.sdk.social.Account;
import com.sdk.util.Logger;

/**
 * FB登录回调.
 */
public abstract class LoginListener 
{
	/**成功回调*/
	public abstract void didLoginSuccess(Account fbAccount);

	/**用户登出*/
	public abstract void didLogout();
	
	/**用户取消登录*/
	public void didCancel()
	{
		Logger.log("user cancel login...");
	}
}
