/*
 * On a successful result, reloads one of the host's two pages, chosen by the request's state: 0
 * reloads firstPage, anything else reloads secondPage.
 */
package com.branefen.community.ui.forum;

import com.c.j.b.c.request.ResultCallback;
import com.branefen.community.ui.forum.request.StateRequest;

class ToggleStateListener implements ResultCallback {
    private final StateRequest stateSource;
    final TogglePagerHost owner;

    ToggleStateListener(TogglePagerHost owner, StateRequest stateSource) {
        this.owner = owner;
        this.stateSource = stateSource;
    }

    @Override // com.c.j.b.c.request.ResultCallback
    public void onResult(String path, Object result, int code) {
        // Needs code 0 and a result that parses to a positive integer; a non-numeric result throws
        // NumberFormatException.
        if (code == 0 && result != null && Integer.parseInt(result.toString()) > 0) {
            if (Integer.parseInt(this.stateSource.getState().toString()) == 0) {
                this.owner.firstPage.reload();
            } else {
                this.owner.secondPage.reload();
            }
        }
    }
}
