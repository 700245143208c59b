/*
 * Holds a fixed WebFragment reference, set once when constructed.
 */
package com.app.login.ui;

public class OwnerHolder {

    final WebFragment owner;
    
    public OwnerHolder(WebFragment owner) {
        this.owner = owner;
    }
}
