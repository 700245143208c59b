package com.sdk.social;

/**
 * Third-party accounts the SDK server can log in with; the name is sent as the provider.
 */
public enum LoginProvider {
    facebook,
    google
}
