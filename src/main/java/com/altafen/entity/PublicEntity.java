/*
 * Response wrapper that pairs a single EntityPublic payload with a success flag and a message.
 */
package com.altafen.entity;

/**
 *接口返回值
 */
public class PublicEntity {
    private EntityPublic entity;
    private boolean success;
    private String message;

    public EntityPublic getEntity() {
        return entity;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
