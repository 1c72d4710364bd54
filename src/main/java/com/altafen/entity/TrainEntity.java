/*
 * Carries one training detail response: the payload entity, a success flag and the server message,
 * all read through getters only.
 */
package com.altafen.entity;

/**
 *培训详情返回值
 */
public class TrainEntity {
    private EntityTrainPublic entity;
    private boolean success;
    private String message;

    public EntityTrainPublic getEntity() {
        return entity;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
