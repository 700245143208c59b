package com.facebook.share;

/** Stand-in for the Facebook SDK's sharer: the result a share answers with. */
public interface Sharer {
    class Result {
    }
}
