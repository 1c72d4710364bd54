/*
 * Carries one sign-up archive detail response: the payload entity, a success flag and the server
 * message, all read through getters only.
 */
package com.altafen.entity;

/**
 *培训档案详情返回值
 */
public class SignUpEntity {
    private EntitySignUpPublic entity;
    private boolean success;
    private String message;

    public EntitySignUpPublic getEntity() {
        return entity;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
