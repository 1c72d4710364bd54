/*
 * Adds to EntitySignUpTask the user's apply status, a finish flag held as an int, a free URL and a
 * password, all read-only through getters.
 */
package com.altafen.entity;

/**
 *培训计划中的一项任务（课程、考试、测评、直播、作业）
 */
public class TrainResultEntity extends EntitySignUpTask {
    private int applyStatus;
    private int isFinish;
    private String freeurl;
    private String password;

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public String getFreeurl() {
        return freeurl;
    }

    public String getPassword() {
        return password;
    }
}
