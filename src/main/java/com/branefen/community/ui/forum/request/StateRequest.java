package com.branefen.community.ui.forum.request;

import com.c.j.b.c.request.ApiRequest;

/**
 * A request that carries the state it was sent from (here: the index of the list page that sent
 * it), for its callback to read.
 */
public class StateRequest extends ApiRequest {

    public StateRequest(String path, Object state) {
        super(path);
        // The state is kept as the request's data; getState reads it back.
        setData(state);
    }

    public Object getState() {
        return getData();
    }
}
