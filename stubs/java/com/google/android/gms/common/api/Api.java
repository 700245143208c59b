package com.google.android.gms.common.api;

/** Stand-in for a Google Play services API key. */
public final class Api<O> {
}
