package com.facebook;

/** Stand-in for the error of a Graph API request. */
public class FacebookRequestError {
}
