/*
 * Task that starts SDKActivity in web mode from the owning listener's view context, passing the
 * account's web URL under "URL" and the WinType.Web name under "winType".
 */
package com.norretro.facebook;

import android.content.Intent;

import com.sdk.account.AccountManager;
import com.c.social.facebook.support.WinType;
import com.vsgm.sdk.SDKActivity;

class OpenWebRunnable implements Runnable {
    final OpenWebClickListener owner;

    OpenWebRunnable(OpenWebClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.view.getContext(), SDKActivity.class);
        intent.putExtra("URL", AccountManager.getInstance().getWebUrl());
        intent.putExtra("winType", WinType.Web.toString());
        owner.view.getContext().startActivity(intent);
    }
}
