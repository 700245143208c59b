package com.sdk.ui.main.community;

/**
 * Gives a list item's identity, so a reloaded list can tell entries apart.
 */
public interface KeyProvider {
	String getKey();
}
