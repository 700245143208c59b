package com.branefen.community.ui.forum;

import com.c.j.b.c.request.ResultCallback;

class PageResultListener implements ResultCallback {
    final ListPage owner;
    private final int page;

    PageResultListener(ListPage owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onResult(String key, Object data, int code) {
        // Any non-zero code passes null, so onPage takes its error path.
        owner.onPage(page, code == 0 ? data : null);
    }
}
