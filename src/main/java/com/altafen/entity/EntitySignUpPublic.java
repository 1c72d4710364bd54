/*
 * Carries one training-record entry as a plain serializable bean: every field has a getter and
 * setter that only store or return the value, with no checks or derived values. Progress is held
 * as complete/total counter pairs for courses, exams, testing and homework, alongside status codes
 * and times kept as text. An entry can nest objects of its own type through plan and libList, so
 * one object may hold a small tree of entries, and lists are held by reference rather than copied.
 */
package com.altafen.entity;

import java.io.Serializable;
import java.util.List;

/**
 *培训档案详情
 */
public class EntitySignUpPublic implements Serializable{
    /**
     * Plain int fields read 0 when never set, so a 0 cannot tell an unset value from a real zero.
     */
    private int id;
    private String name;
    private String logo;
    /**
     * Each complete/total pair is stored independently; nothing keeps complete at or below total,
     * and a caller showing a ratio such as 3 of 5 must handle a total of 0 itself.
     */
    private int courseComplete;
    private int courseTotal;
    private int examComplete;
    private int examTotal;
    private int testingTotal;
    private int testingComplete;
    private int type;
    /**
     * Times are raw strings; comparing or formatting them needs parsing by the caller.
     */
    private String  endTime;
    private String  description;
    /**
     * Stays null until set, and the getter returns that same reference, so callers need a null
     * check before iterating.
     */
    private List<EntityTrainPublic> homeworkList;
    private int homeworkComplete;
    private int homeworkTotal;
    private int status;
    private int auditing;
    private String progress;//进度（最新培训记录取progress 值，无记录展示：未学习）
    /**
     * Nested entry of this same type; serializing an instance also writes this object and
     * everything it nests.
     */
    private EntitySignUpPublic plan;
    private int userCount;
    private int scoreStatus;//成绩状态（最新培训记录取 scoreStatus ，0：未录入，1：正常，2：补考中，3：超限，4：无效）
    private int planType;
    private String areaName;
    private int sequence;
    private int limitApplyPeople;
    private int isFinish;
    private int applyStatus;
    private String  updateTime;
    public List<EntityTrainPublic> getHomeworkList() {
        return homeworkList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object.
     */
    public void setHomeworkList(List<EntityTrainPublic> homeworkList) {
        this.homeworkList = homeworkList;
    }
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }




    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Declared after several methods but still an ordinary instance field; holds child entries of
     * this same type and is null until set.
     */
    private List<EntitySignUpPublic> libList;

    /**
     * For Java serialization to succeed, every element here, in homeworkList and in libList, and
     * every nested entry, must also be Serializable.
     */
    private List<TrainResultEntity> resultList;
    public int getCourseComplete() {
        return courseComplete;
    }

    public void setCourseComplete(int courseComplete) {
        this.courseComplete = courseComplete;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTestingComplete() {
        return testingComplete;
    }

    public void setTestingComplete(int testingComplete) {
        this.testingComplete = testingComplete;
    }

    public int getExamComplete() {
        return examComplete;
    }

    public void setExamComplete(int examComplete) {
        this.examComplete = examComplete;
    }

    public int getExamTotal() {
        return examTotal;
    }

    public void setExamTotal(int examTotal) {
        this.examTotal = examTotal;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTestingTotal() {
        return testingTotal;
    }

    public void setTestingTotal(int testingTotal) {
        this.testingTotal = testingTotal;
    }

    public int getCourseTotal() {
        return courseTotal;
    }

    public void setCourseTotal(int courseTotal) {
        this.courseTotal = courseTotal;
    }

    public List<EntitySignUpPublic> getLibList() {
        return libList;
    }

    public void setLibList(List<EntitySignUpPublic> libList) {
        this.libList = libList;
    }

    public List<TrainResultEntity> getResultList() {
        return resultList;
    }

    public void setResultList(List<TrainResultEntity> resultList) {
        this.resultList = resultList;
    }

    /**
     * Returns the nested entry or null, so reading its fields needs a null check first.
     */
    public EntitySignUpPublic getPlan() {
        return plan;
    }

    public void setPlan(EntitySignUpPublic plan) {
        this.plan = plan;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getLimitApplyPeople() {
        return limitApplyPeople;
    }

    public void setLimitApplyPeople(int limitApplyPeople) {
        this.limitApplyPeople = limitApplyPeople;
    }

    public int getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(int scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getHomeworkComplete() {
        return homeworkComplete;
    }

    public void setHomeworkComplete(int homeworkComplete) {
        this.homeworkComplete = homeworkComplete;
    }

    public int getHomeworkTotal() {
        return homeworkTotal;
    }

    public void setHomeworkTotal(int homeworkTotal) {
        this.homeworkTotal = homeworkTotal;
    }

    public int getAuditing() {
        return auditing;
    }

    public void setAuditing(int auditing) {
        this.auditing = auditing;
    }

    /**
     * planType is separate from type; both are bare int codes that their setters accept without
     * checks.
     */
    public int getPlanType() {
        return planType;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }
}
