/*
 * Read-only holder for one training plan (task): its id, type and status codes, progress, overdue
 * days, user count and limit, name, logo path, and begin and end times kept as strings. Only
 * getters are declared, and nothing in the class assigns the fields.
 */
package com.altafen.entity;

import java.io.Serializable;

/**
 *培训计划（任务）
 */
public class TaskEntity implements Serializable {
    private int id;
    private int type;
    private int status;
    private int progress;
    private int overDays;
    private int userCount;
    private int limitUserCount;
    private String name;
    private String logo;
    private String beginTime;
    private String endTime;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public int getOverDays() {
        return overDays;
    }

    public int getUserCount() {
        return userCount;
    }

    public int getLimitUserCount() {
        return limitUserCount;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
