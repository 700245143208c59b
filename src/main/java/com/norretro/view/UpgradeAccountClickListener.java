package com.norretro.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.vsgm.sdk.SDKActivity;
import com.c.social.facebook.support.WinType;

class UpgradeAccountClickListener implements DialogInterface.OnClickListener {
    final FloatMenu floatMenu;

    UpgradeAccountClickListener(FloatMenu floatMenu) {
        this.floatMenu = floatMenu;
    }

    /**
     * Opens the SDK window in upgrade-account mode; the mode is passed as the enum's string
     * form under the "winType" key.
     */
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.floatMenu.mActivity, SDKActivity.class);
        intent.putExtra("winType", WinType.UpgradeAccount.toString());
        this.floatMenu.mActivity.startActivity(intent);
    }
}
