package com.google.android.gms.common.api;

/** Stand-in for a Google OAuth scope. */
public final class Scope {
}
