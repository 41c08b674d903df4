/*
 * Background job that replaces the sessions fragment's dataList with the current session list. It
 * then posts message 1, which the sessions handler uses to build the list adapter.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.mould.types.SessionInfo;

import java.util.ArrayList;
import java.util.List;

class LoadSessionsRunnable implements Runnable {
    final RelationshipSessionsFragment fragment;

    LoadSessionsRunnable(RelationshipSessionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<SessionInfo> sessions = ImManager.getInstance().getSessionList();
        if (this.fragment.dataList == null) {
            this.fragment.dataList = new ArrayList();
        }
        // Cleared first so a repeat run shows only the latest sessions; a null list leaves it
        // empty.
        this.fragment.dataList.clear();
        if (sessions != null) {
            for (SessionInfo session : sessions) {
                this.fragment.dataList.add(session);
            }
        }
        this.fragment.handler.sendEmptyMessage(1);
    }
}
