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
    public void onConnectionFailed(ConnectionResult connectionResult1) {
        owner.connectionResult = connectionResult1;
        if (connectionResult1.hasResolution()) {
            try {
                connectionResult1.startResolutionForResult(owner.getActivity(), 1);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }

    }
}
