/*
 * Holds one training-task entry as a serializable bean with getters and setters only: task and
 * record ids, an int progress, a name, an exam count, a type kept as text and a publish time kept
 * as a raw string.
 */
package com.altafen.entity;

import java.io.Serializable;

/**
 *培训档案访问返回值
 */
public class EntitySignUpTask implements Serializable{
    private int id;
    private int recordId;
    /**
     * Unlike the text progress field elsewhere, this one is an int, so only a numeric value can be
     * held; a text label cannot.
     */
    private int progress;
    private String name;
    private int examCount;//课程份数
    private String type;
    private String examPublicTime;//考试公布时间

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExamPublicTime() {
        return examPublicTime;
    }

    public void setExamPublicTime(String examPublicTime) {
        this.examPublicTime = examPublicTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
