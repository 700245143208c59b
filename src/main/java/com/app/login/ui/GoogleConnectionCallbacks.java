/*
 * Handles the Google API client connecting. If a current Plus person exists and the fragment has a
 * Google login pending, it shows the loading dialog and starts a background task to fetch the
 * person id. A suspended connection is simply reconnected.
 */
package com.app.login.ui;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

class GoogleConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final MainLoginFragment owner;

    GoogleConnectionCallbacks(MainLoginFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onConnected(Bundle bundle) {

        Person person = Plus.PeopleApi.getCurrentPerson(owner.googleApiClient);
        if (person != null && owner.googleLoginPending) {
            if (!owner.loadingDialog.isShowing())
                owner.loadingDialog.show();
            new GoogleIdFetchTask(this).execute();
        }

    }

    @Override
    public void onConnectionSuspended(int i)
    {
        owner.googleApiClient.connect();
    }
}
