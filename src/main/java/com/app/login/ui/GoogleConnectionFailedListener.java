/*
 * Stores a failed Google connection result on the fragment. When the failure has a resolution, it
 * starts that resolution with request code 1, and the fragment's onActivityResult reconnects after
 * an OK result for that code.
 */
package com.app.login.ui;

import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class GoogleConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    final MainLoginFragment owner;

    GoogleConnectionFailedListener(MainLoginFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        owner.connectionResult = result;
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(owner.getActivity(), 1);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }

    }
}
