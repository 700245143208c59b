package com.facebook;

/** Stand-in for the Facebook SDK's exception. */
public class FacebookException extends RuntimeException {
}
