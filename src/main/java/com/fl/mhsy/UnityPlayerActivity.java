/*
 * Keeps the older activity type usable by inheriting every behavior from
 * UnityPlayerNativeActivity.
 */
package com.fl.mhsy;

@Deprecated
public class UnityPlayerActivity extends UnityPlayerNativeActivity{

}
