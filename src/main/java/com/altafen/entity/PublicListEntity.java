/*
 * Same shape as PublicEntity, but entity is a list; it is null rather than empty if the response
 * leaves it unset.
 */
package com.altafen.entity;

import java.util.List;

/**
 *接口返回值（entity 为列表）
 */
public class PublicListEntity {
    private List<EntityPublic> entity;
    private boolean success;
    private String message;

    public List<EntityPublic> getEntity() {
        return entity;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
