package com.c.social.facebook.support;

/**
 * Window kinds. A constant's name travels as the "winType" intent extra.
 */
public enum WinType {
    FacebookLike,
    Login,
    Account,
    Web,
    ChangePassword,
    UpgradeAccount,
    RCLogin,
    Services,
    FBShare,
    Community,
    FbLogin,
    FbInviteFriend
}
