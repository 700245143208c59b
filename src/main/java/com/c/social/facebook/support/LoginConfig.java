package com.c.social.facebook.support;

/**
 * What the SDK asks of Google sign-in.
 */
public class LoginConfig {

    /** The Google+ app activity types the game writes. */
    public static final String[] activityTypes = {"http://schemas.google.com/AddActivity"};
}
