/*
 * Holds a numeric session id and its start date as text; both are set once in the constructor and
 * only read afterwards.
 */
package com.welsara.android.model;

public class SessionInfo {

    private long sessionId;
    private String startDate;

    public SessionInfo(long sessionId, String startDate) {
        this.sessionId = sessionId;
        this.startDate = startDate;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getStartDate() {
        return startDate;
    }
}
