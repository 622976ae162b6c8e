/*
 * Holds one event log entry: user, sign, event code, role level and an optional payload of type T,
 * with game code and session id set afterwards through setters. It is Serializable for local
 * caching, so any payload must also be serializable for an entry to be written.
 */
package com.talnora.ads.bean;

import java.io.Serializable;

/**
 * 事件日志实体（本地缓存序列化，上报时转为json）
 *
 * @param <T> 事件附带数据
 */
public class EfunEventEntity<T> implements Serializable {

    /**
     * Kept at 1 so that cached entries still deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String sign;
    /**
     * Neither constructor sets it, so it stays null until setGameCode is called.
     */
    private String gameCode;
    private String sessionId;
    private String eventCode;
    private String roleLevel;
    private T data;

    public EfunEventEntity(String userId, String sign, String eventCode, String roleLevel) {
        // An entry with no payload; data stays null.
        this(userId, sign, eventCode, roleLevel, null);
    }

    public EfunEventEntity(String userId, String sign, String eventCode, String roleLevel, T data) {
        this.userId = userId;
        this.sign = sign;
        this.eventCode = eventCode;
        this.roleLevel = roleLevel;
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
