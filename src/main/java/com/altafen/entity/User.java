/*
 * Pairs a numeric id with a name, both public and mutable after construction.
 */
package com.altafen.entity;

public class User {
    public long mId;
    public String mName;

    public User(long id, String name) {
        mId = id;
        mName = name;
    }
}
