package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

/** Stand-in for the Google+ API: no client ever connects, so there is no current person. */
public final class Plus {
    public static final Api<PlusOptions> API = new Api<PlusOptions>();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope();
    public static final People PeopleApi = new People();

    public static final class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            return null;
        }
    }

    public static final class PlusOptions {
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public Builder addActivityTypes(String... activityTypes) {
                return this;
            }

            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }
}
