/*
 * Orders keys by String.compareTo so the topic fragment's TreeMap walks the signing parameters
 * alphabetically; a non-String key throws ClassCastException.
 */
package com.branefen.community.ui.forum;

import java.util.Comparator;

class KeyComparator implements Comparator {
    final CommunityTopicFragment owner;

    KeyComparator(CommunityTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareKeys((String) o1, (String) o2);
    }

    public int compareKeys(String key1, String key2) {
        return key1.compareTo(key2);
    }
}
