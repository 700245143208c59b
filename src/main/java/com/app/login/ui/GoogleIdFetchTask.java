/*
 * Fetches the current Google Plus person id off the main thread. Back on the main thread, it
 * dismisses the loading dialog and logs in to the account manager with provider google and that
 * id.
 */
package com.app.login.ui;

import android.os.AsyncTask;

import com.sdk.account.AccountManager;
import com.sdk.social.LoginProvider;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

class GoogleIdFetchTask extends AsyncTask<Void, Void, String> {

    final GoogleConnectionCallbacks owner;

    GoogleIdFetchTask(GoogleConnectionCallbacks owner)
    {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchGooglePersonId(params);
    }

    @Override
    protected void onPostExecute(String personId) {
        onGoogleIdFetched(personId);
    }


    //region Functions...
    protected String fetchGooglePersonId(Void... params) {
        String personId = null;
        // Any exception, including a null person, is swallowed and yields a null id.
        try {
            Person person = Plus.PeopleApi.getCurrentPerson(owner.owner.googleApiClient);
            personId = person.getId();
        } catch (Exception e) {

        }

        return personId;
    }

    protected void onGoogleIdFetched(String personId) {

        if (owner.owner.loadingDialog.isShowing())
            owner.owner.loadingDialog.dismiss();

        // A null id ends the flow with only the dialog dismissed, so no login request is sent.
        if (personId != null) {
            AccountManager accountManager = AccountManager.getInstance();
            accountManager.setLoginListener(owner.owner);
            accountManager.login(LoginProvider.google, personId);
        }
    }
    //endregion
}
