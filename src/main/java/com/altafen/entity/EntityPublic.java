/*
 * Plain data holder for server replies. The same class serves as a reply's entity, as nested
 * objects and as list elements, so a reply forms a tree of EntityPublic nodes mixed with the
 * specific types held by other fields. It has no logic; most fields have only a getter, and three
 * have setters so callers can adjust them afterwards. Unset fields keep Java defaults: null for
 * objects, lists and strings, 0 for ints, false for booleans.
 */
package com.altafen.entity;

import com.altafen.community.bean.EntityCommunityTopic;
import com.altafen.community.bean.EntityTopicComment;
import java.io.Serializable;
import java.util.List;

/**
 *公共实体类：几乎所有接口的 entity，也是多数列表的元素
 */
public class EntityPublic implements Serializable {
    /**
     * user, course, teacher and lastStudyCourse are themselves EntityPublic, so each can carry any
     * of these fields, including further nesting.
     */
    private EntityPublic user;
    private EntityPublic course;
    private EntityPublic teacher;
    private EntityPublic lastStudyCourse;
    /**
     * These single nested objects are typed by their own classes rather than EntityPublic.
     */
    private EntityCourse lastKpoint;
    private EntityExam paper;
    private EntityCommunityTopic topic;
    /**
     * Because the class is Serializable, writing an instance also writes every non-null referenced
     * object. Each type held in these fields, and each list implementation, must then be
     * Serializable, or writing fails with NotSerializableException.
     */
    private QuestionAndAnswer question;
    private SignUpDetailEntity planDto;
    private postCourseEntity courseCountMap;
    /**
     * Paging info for list replies; MoreGroupActivity and MoreTopicActivity stop load-more when it
     * is null or its totalPageSize has been reached.
     */
    private PageEntity page;
    /**
     * Lists of EntityPublic elements. Any of them may be null when a reply lacks it, so readers
     * must check, as MoreGroupActivity does for snsList before addAll.
     */
    private List<EntityPublic> courseList;
    private List<EntityPublic> teacherList;
    private List<EntityPublic> childSubjectList;
    private List<EntityPublic> subjectList;
    private List<EntityPublic> myList;
    private List<EntityPublic> hotList;
    private List<EntityPublic> snsList;
    private List<EntityPublic> articleList;
    private List<EntityPublic> assessList;
    private List<EntityPublic> creditList;
    private List<EntityPublic> userExpandCreditList;
    private List<EntityPublic> userIntegralRecordList;
    private List<EntityPublic> userIntegralGiftList;
    private List<EntityPublic> favouriteCourses;
    private List<EntityPublic> letterList;
    private List<EntityPublic> libraryList;
    /**
     * Lists typed EntityCourse and EntityExam. Similar-sounding lists are kept apart; for example,
     * paperList and paperMiddleList are separate fields with no link between them.
     */
    private List<EntityCourse> courseKpoints;
    private List<EntityCourse> kpointList;
    private List<EntityExam> paperList;
    private List<EntityExam> recordList;
    private List<EntityExam> questionList;
    private List<EntityExam> paperMiddleList;
    private List<EntityExam> testingFinishList;
    private List<EntityExam> testingNotFinishList;
    /**
     * This is the list MoreTopicActivity appends page by page.
     */
    private List<EntityCommunityTopic> topicList;
    private List<EntityTopicComment> commentDtoList;
    /**
     * planList and planEnrolmentList hold TaskEntity and SignUpDetailEntity, while planDto holds a
     * single SignUpDetailEntity.
     */
    private List<TaskEntity> planList;
    private List<SignUpDetailEntity> planEnrolmentList;
    private List<QuestionAndAnswer> answerList;
    private List<CommentQuestion> replyList;
    private List<CerEntity> certList;
    /**
     * fav and play read false unless set.
     */
    private boolean fav;
    private boolean play;
    /**
     * id is the value the list screens pass on as groupId or topicId extras; when unset it reads
     * 0.
     */
    private int id;
    private int courseId;
    private int kpointId;
    private int subjectId;
    private int recordId;
    private int typeId;
    private int companyId;
    private int gender;
    private int breakpoint;
    private int progress;
    private int courseProgress;
    private int score;
    private int totalScore;
    /**
     * isLike, isStar and whetherTheMembers are ints, so callers compare them with numbers rather
     * than test them as booleans.
     */
    private int isLike;
    private int isStar;
    private int whetherTheMembers;
    private int memberNum;
    private int topicCounts;
    private int learnUserNumber;
    private int lessionnum;
    private int clickTimes;
    private int viewcount;
    private int ranking;
    /**
     * The credit counts are separate ints; none is derived from another in this class.
     */
    private int userCredit;
    private int monthCredit;
    private int yearCredit;
    private int yearPassCredit;
    /**
     * Strings default to null, not empty, so the text getters can return null.
     */
    private String name;
    private String title;
    private String subjectName;
    private String kpointName;
    private String logo;
    /**
     * imageUrl, imgUrl, picture and picPath are independent; each getter returns only its own
     * field, with no fallback to the others.
     */
    private String imageUrl;
    private String imgUrl;
    private String picture;
    private String picPath;
    private String avatar;
    private String nickname;
    private String realname;
    private String mobile;
    private String email;
    private String token;
    private String ccId;
    private String groupName;
    /**
     * jobNames and jobsName are likewise two distinct fields.
     */
    private String jobNames;
    private String jobsName;
    private String career;
    private String education;
    /**
     * content and context, and intro and introduction, are also distinct pairs.
     */
    private String content;
    private String context;
    private String comment;
    private String description;
    private String intro;
    private String introduction;
    private String info;
    private String msg;
    private String handout;
    private String fileName;
    private String fileType;
    private String pdfUrl;
    private String videoUrl;
    private String url;
    private String videoType;
    private String playType;
    private String sellType;
    private String type;
    /**
     * Times are kept as strings, with no parsing in this class.
     */
    private String addTime;
    private String createTime;
    private String updateTime;

    /**
     * Getters return the stored references, so a caller that changes a returned list changes this
     * object's list too.
     */
    public EntityPublic getUser() {
        return user;
    }

    public EntityPublic getCourse() {
        return course;
    }

    public EntityPublic getTeacher() {
        return teacher;
    }

    public EntityPublic getLastStudyCourse() {
        return lastStudyCourse;
    }

    public EntityCourse getLastKpoint() {
        return lastKpoint;
    }

    public EntityExam getPaper() {
        return paper;
    }

    public EntityCommunityTopic getTopic() {
        return topic;
    }

    public QuestionAndAnswer getQuestion() {
        return question;
    }

    public SignUpDetailEntity getPlanDto() {
        return planDto;
    }

    public postCourseEntity getCourseCountMap() {
        return courseCountMap;
    }

    /**
     * Null when the reply has no paging; the list screens treat that as the last page.
     */
    public PageEntity getPage() {
        return page;
    }

    public List<EntityPublic> getCourseList() {
        return courseList;
    }

    public List<EntityPublic> getTeacherList() {
        return teacherList;
    }

    public List<EntityPublic> getChildSubjectList() {
        return childSubjectList;
    }

    public List<EntityPublic> getSubjectList() {
        return subjectList;
    }

    public List<EntityPublic> getMyList() {
        return myList;
    }

    public List<EntityPublic> getHotList() {
        return hotList;
    }

    /**
     * Returns the list itself or null; MoreGroupActivity checks for null before appending it.
     */
    public List<EntityPublic> getSnsList() {
        return snsList;
    }

    public List<EntityPublic> getArticleList() {
        return articleList;
    }

    public List<EntityPublic> getAssessList() {
        return assessList;
    }

    public List<EntityPublic> getCreditList() {
        return creditList;
    }

    public List<EntityPublic> getUserExpandCreditList() {
        return userExpandCreditList;
    }

    public List<EntityPublic> getUserIntegralRecordList() {
        return userIntegralRecordList;
    }

    public List<EntityPublic> getUserIntegralGiftList() {
        return userIntegralGiftList;
    }

    public List<EntityPublic> getFavouriteCourses() {
        return favouriteCourses;
    }

    public List<EntityPublic> getLetterList() {
        return letterList;
    }

    public List<EntityPublic> getLibraryList() {
        return libraryList;
    }

    public List<EntityCourse> getCourseKpoints() {
        return courseKpoints;
    }

    public List<EntityCourse> getKpointList() {
        return kpointList;
    }

    public List<EntityExam> getPaperList() {
        return paperList;
    }

    public List<EntityExam> getRecordList() {
        return recordList;
    }

    public List<EntityExam> getQuestionList() {
        return questionList;
    }

    public List<EntityExam> getPaperMiddleList() {
        return paperMiddleList;
    }

    public List<EntityExam> getTestingFinishList() {
        return testingFinishList;
    }

    public List<EntityExam> getTestingNotFinishList() {
        return testingNotFinishList;
    }

    /**
     * Returns the list itself or null; MoreTopicActivity checks for null before appending it.
     */
    public List<EntityCommunityTopic> getTopicList() {
        return topicList;
    }

    public List<EntityTopicComment> getCommentDtoList() {
        return commentDtoList;
    }

    public List<TaskEntity> getPlanList() {
        return planList;
    }

    public List<SignUpDetailEntity> getPlanEnrolmentList() {
        return planEnrolmentList;
    }

    public List<QuestionAndAnswer> getAnswerList() {
        return answerList;
    }

    public List<CommentQuestion> getReplyList() {
        return replyList;
    }

    public List<CerEntity> getCertList() {
        return certList;
    }

    public boolean isFav() {
        return fav;
    }

    public boolean isPlay() {
        return play;
    }

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getKpointId() {
        return kpointId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    /**
     * setSubjectId and setSubjectName let callers change the subject after the object is built;
     * nothing else in the class depends on them.
     */
    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getRecordId() {
        return recordId;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getGender() {
        return gender;
    }

    public int getBreakpoint() {
        return breakpoint;
    }

    public int getProgress() {
        return progress;
    }

    public int getCourseProgress() {
        return courseProgress;
    }

    public int getScore() {
        return score;
    }

    public int getTotalScore() {
        return totalScore;
    }

    /**
     * Returns the raw int, which is 0 when the reply left it out.
     */
    public int getIsLike() {
        return isLike;
    }

    public int getIsStar() {
        return isStar;
    }

    public int getWhetherTheMembers() {
        return whetherTheMembers;
    }

    /**
     * whetherTheMembers can be changed in place, and since the object is shared by reference,
     * every holder sees the new value.
     */
    public void setWhetherTheMembers(int whetherTheMembers) {
        this.whetherTheMembers = whetherTheMembers;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public int getTopicCounts() {
        return topicCounts;
    }

    public int getLearnUserNumber() {
        return learnUserNumber;
    }

    public int getLessionnum() {
        return lessionnum;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public int getViewcount() {
        return viewcount;
    }

    public int getRanking() {
        return ranking;
    }

    public int getUserCredit() {
        return userCredit;
    }

    public int getMonthCredit() {
        return monthCredit;
    }

    public int getYearCredit() {
        return yearCredit;
    }

    public int getYearPassCredit() {
        return yearPassCredit;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getKpointName() {
        return kpointName;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns only imageUrl; a reply that fills imgUrl instead leaves this null.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPicture() {
        return picture;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public String getCcId() {
        return ccId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getJobNames() {
        return jobNames;
    }

    public String getJobsName() {
        return jobsName;
    }

    public String getCareer() {
        return career;
    }

    public String getEducation() {
        return education;
    }

    public String getContent() {
        return content;
    }

    public String getContext() {
        return context;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns null when absent, with no fallback to intro or introduction.
     */
    public String getDescription() {
        return description;
    }

    public String getIntro() {
        return intro;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public String getHandout() {
        return handout;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getPlayType() {
        return playType;
    }

    public String getSellType() {
        return sellType;
    }

    public String getType() {
        return type;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Returns url unchanged; like every getter here, it may return null.
     */
    public String getUrl() {
        return url;
    }
}
