/*
 * Describes one sign-up plan as a serializable bean: dates and descriptive text, enrollment counts
 * and limits, task totals and finished counts, review and edit codes, and the applicant's name and
 * phone. Every accessor only stores or returns its field, so nothing here checks ranges, keeps
 * counts consistent or derives one value from another. Fields are declared in several places
 * between the methods; their position has no effect on behaviour.
 */
package com.altafen.entity;

import java.io.Serializable;

/**
 *报名实体类
 */
public class SignUpDetailEntity implements Serializable{
    /**
     * Int fields read 0 when never set, and for several codes below 0 is itself a meaningful
     * state.
     */
    private int id;
    private String name;
    private String description;
    /**
     * beginTime, endTime and releaseTime are unparsed strings, so ordering or comparing them needs
     * parsing first.
     */
    private String beginTime;
    private String endTime;
    private String releaseTime;
    private int status;
    /**
     * type and status are bare int codes that their setters accept without validation.
     */
    private int type;
    /**
     * signUp and ifSignUp are separate fields with independent setters; setting one leaves the
     * other unchanged.
     */
    private int signUp;
    private int sequence;
    private int sort;
    private int userCount;
    private int userFinishCount;
    private int courseCount;
    private int examCount;
    private int testingCount;
    private int homeworkCount;
    private int companyId;
    /**
     * limitApplyPeople, applyCount, enrlmtCount and surplusCount are each stored as given; none is
     * computed from the others, so a limit of 50 with 30 applied does not set surplusCount to 20.
     */
    private int limitApplyPeople;
    private int applyCount;//已报名人数
    private String planUrl;//计划附件
    /**
     * Left unset, this reads 0, the same as the no value in its comment.
     */
    private int whetherCert;//是否关联证书 0:否 1：是
    private int planId;//关联计划编号
    private int credit;//学分
    private int enrlmtCount;//已报名人数
    /**
     * An unset value reads 0, which matches the not-reviewed state rather than -1, so a missing
     * review status looks like a pending review.
     */
    private int auditing;//(PC 计划审核状态-1未开启/0未审核/1重新审核/2审核通过/3审核不通过)
    private int surplusCount;//剩余名额
    /**
     * Left unset, this reads 0, which its comment marks as the multi-select case.
     */
    private int whetherSingle;//0：多选，1：单选
    /**
     * The listed codes are kept as text, so checks must compare strings, for example
     * "99999".equals(suggest); an unset field is null.
     */
    private String suggest;//审核意见（0未填写，99999未通过详情，99998未选择计划）
    /**
     * Held as an int so the multi-digit codes in its comment fit alongside 0 and 1.
     */
    private int whetherAmend;//是否可修改，(0否， 1是，计划开启状态，并且审核不通过。项目编号，1001项目开放至：{开始时间},30022已选择其他计划)
    /**
     * Name and phone are plain strings with no format check.
     */
    private String enrolmentName;//报名人姓名
    private String enrolmentMobile;//电话
    /**
     * certId is independent of whetherCert; nothing ties a nonzero id to whetherCert being 1.
     */
    private int certId;

    public String getEditText() {
        return editText;
    }

    public void setEditText(String editText) {
        this.editText = editText;
    }

    /**
     * Declared after its accessors; the listed states are strings, so compare with
     * "1".equals(editText), and null means unset.
     */
    private String editText;//0：不可编辑，1：编辑，查看，2：查看，审核详情

    public int getCoursenumfinish() {
        return coursenumfinish;
    }

    public void setCoursenumfinish(int coursenumfinish) {
        this.coursenumfinish = coursenumfinish;
    }

    public int getTestingnumfinish() {
        return testingnumfinish;
    }

    public void setTestingnumfinish(int testingnumfinish) {
        this.testingnumfinish = testingnumfinish;
    }

    /**
     * Finished counters are stored independently of every count field; no setter checks that a
     * finished count stays at or below a total.
     */
    private int coursenumfinish;//已完成课程
    private int testingnumfinish ;//已完成考试
    /**
     * courseNum, examNum, testingNum and homeworkNum are separate from courseCount, examCount,
     * testingCount and homeworkCount; each is set on its own.
     */
    private int courseNum;//培训完成输课程
    private int examNum;//完成测试数
    private int testingNum;//习题总数
    private int homeworkNum;
    private int examPasst;//考试通过文件数
    /**
     * An unset value reads 0, so the training tasks stay hidden unless 1 is set.
     */
    private int planStatus;//值为1时才展示培训任务
    private String areaName;



    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public int getExamNum() {
        return examNum;
    }

    public void setExamNum(int examNum) {
        this.examNum = examNum;
    }

    public int getTestingNum() {
        return testingNum;
    }

    public void setTestingNum(int testingNum) {
        this.testingNum = testingNum;
    }

    public int getHomeworkNum() {
        return homeworkNum;
    }

    public void setHomeworkNum(int homeworkNum) {
        this.homeworkNum = homeworkNum;
    }

    public int getExamPasst() {
        return examPasst;
    }

    public void setExamPasst(int examPasst) {
        this.examPasst = examPasst;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    /**
     * Declared mid-class between accessors, but it is an ordinary field like the rest.
     */
    private int ifSignUp;


    public int getSurplusCount() {
        return surplusCount;
    }

    /**
     * Accepts any int, including negatives; nothing clamps the value at zero.
     */
    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public int getIfSignUp() {
        return ifSignUp;
    }

    public void setIfSignUp(int ifSignUp) {
        this.ifSignUp = ifSignUp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSignUp() {
        return signUp;
    }

    public void setSignUp(int signUp) {
        this.signUp = signUp;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getUserFinishCount() {
        return userFinishCount;
    }

    public void setUserFinishCount(int userFinishCount) {
        this.userFinishCount = userFinishCount;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getExamCount() {
        return examCount;
    }

    public void setExamCount(int examCount) {
        this.examCount = examCount;
    }

    public int getTestingCount() {
        return testingCount;
    }

    public void setTestingCount(int testingCount) {
        this.testingCount = testingCount;
    }

    public int getHomeworkCount() {
        return homeworkCount;
    }

    public void setHomeworkCount(int homeworkCount) {
        this.homeworkCount = homeworkCount;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getLimitApplyPeople() {
        return limitApplyPeople;
    }

    public void setLimitApplyPeople(int limitApplyPeople) {
        this.limitApplyPeople = limitApplyPeople;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public String getPlanUrl() {
        return planUrl;
    }

    public void setPlanUrl(String planUrl) {
        this.planUrl = planUrl;
    }

    public int getWhetherCert() {
        return whetherCert;
    }

    public void setWhetherCert(int whetherCert) {
        this.whetherCert = whetherCert;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getEnrlmtCount() {
        return enrlmtCount;
    }

    public void setEnrlmtCount(int enrlmtCount) {
        this.enrlmtCount = enrlmtCount;
    }

    public int getAuditing() {
        return auditing;
    }

    public void setAuditing(int auditing) {
        this.auditing = auditing;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getWhetherSingle() {
        return whetherSingle;
    }

    public void setWhetherSingle(int whetherSingle) {
        this.whetherSingle = whetherSingle;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public int getWhetherAmend() {
        return whetherAmend;
    }

    public void setWhetherAmend(int whetherAmend) {
        this.whetherAmend = whetherAmend;
    }

    public String getEnrolmentName() {
        return enrolmentName;
    }

    public void setEnrolmentName(String enrolmentName) {
        this.enrolmentName = enrolmentName;
    }

    public String getEnrolmentMobile() {
        return enrolmentMobile;
    }

    public void setEnrolmentMobile(String enrolmentMobile) {
        this.enrolmentMobile = enrolmentMobile;
    }

    public int getCertId() {
        return certId;
    }

    public void setCertId(int certId) {
        this.certId = certId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
