package com.facebook;

import android.content.Intent;

/** Stand-in for the Facebook SDK's activity-result router; results arrive directly here. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // Always false, unlike the SDK's manager, which hands results to registered callbacks.
            return false;
        }
    }
}
