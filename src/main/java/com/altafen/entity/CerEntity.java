/*
 * Certificate record with a name, a url and a user creation time, all strings that are only read
 * through getters.
 */
package com.altafen.entity;

import java.io.Serializable;

/**
 *证书
 */
public class CerEntity implements Serializable {
    private String name;
    private String url;
    private String userCreateTime;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getUserCreateTime() {
        return userCreateTime;
    }
}
