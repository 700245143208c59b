package com.google.android.gms.plus.model.people;

/** Stand-in for a Google+ person. */
public interface Person {
    String getId();
}
