/*
 * Carries exam-related data in one wide serializable bean that is reused for several roles. Paper
 * settings, question and option content, a user's answer and result, posting counters and customer
 * profile fields all sit side by side. The type nests itself through paper, queryCustomer and
 * several List<EntityExam> fields, so a paper can hold its questions and a question its options or
 * sub-questions, each as another EntityExam. Every accessor only stores or returns a field. Fields
 * not filled for a given role keep their Java defaults of 0, false or null.
 */
package com.altafen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure, and any field
 * change breaks deserializing data written before it. Nested EntityExam objects and lists are
 * written along with their parent, so serializing a paper also writes its questions and options.
 */
public class EntityExam implements Serializable {
    private String editText;

    public String getEditText() {
        return editText;
    }

    public void setEditText(String editText) {
        this.editText = editText;
    }

    /**
     * nickname, avatar and the counters below sit on the same type as the exam data. When an
     * instance describes a question, these keep their defaults, so a caller cannot tell an unset 0
     * from a real count of zero.
     */
    private String nickname;

    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private String avatar;


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Holds a nested EntityExam instead of a separate profile type. It is null until set, so
     * callers reading data through it must check for null first.
     */
    private EntityExam queryCustomer;
    public EntityExam getQueryCustomer() {
        return queryCustomer;
    }

    public void setQueryCustomer(EntityExam queryCustomer) {
        this.queryCustomer = queryCustomer;
    }

    /**
     * replycount here and replyTime further down are two separate fields; setting one leaves the
     * other unchanged.
     */
    private int replycount;

    public int getReplycount() {
        return replycount;
    }

    public void setReplycount(int replycount) {
        this.replycount = replycount;
    }

    /**
     * addtime and addTime are distinct fields whose names differ only in case, and so are
     * updatetime and updateTime. Code that fills one and reads the other sees null.
     */
    private String addtime;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    private int browseNum;
    public int getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    private int top;
    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    private  int heat;
    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    private String updatetime;
    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    private String acceptshowname;
    public String getAcceptshowname() {
        return acceptshowname;
    }

    public void setAcceptshowname(String acceptshowname) {
        this.acceptshowname = acceptshowname;
    }

    private String summary;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    private int common;
    public int getCommon() {
        return common;
    }

    public void setCommon(int common) {
        this.common = common;
    }

    private int publishedNum;
    public int getPublishedNum() {
        return publishedNum;
    }

    public void setPublishedNum(int publishedNum) {
        this.publishedNum = publishedNum;
    }

    private int praiseNum;
    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    private String password;
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private String customerkey;
    public String getCustomerkey() {
        return customerkey;
    }

    public void setCustomerkey(String customerkey) {
        this.customerkey = customerkey;
    }

    private int studysubject;
    public int getStudysubject() {
        return studysubject;
    }

    public void setStudysubject(int studysubject) {
        this.studysubject = studysubject;
    }

    private int sysGroupId;
    public int getSysGroupId() {
        return sysGroupId;
    }

    public void setSysGroupId(int sysGroupId) {
        this.sysGroupId = sysGroupId;
    }

    /**
     * msgNum and sysMsgNum are separate counters with no code relating them. lastSystemTime is a
     * String, so ordering by time requires the caller to parse it.
     */
    private int msgNum;
    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }
    private int sysMsgNum;

    public int getSysMsgNum() {
        return sysMsgNum;
    }

    public void setSysMsgNum(int sysMsgNum) {
        this.sysMsgNum = sysMsgNum;
    }
    private String lastSystemTime;

    public String getLastSystemTime() {
        return lastSystemTime;
    }

    public void setLastSystemTime(String lastSystemTime) {
        this.lastSystemTime = lastSystemTime;
    }
    private String userInfo;
    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
    private int current;
    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }
    private String registerFrom;

    public String getRegisterFrom() {
        return registerFrom;
    }

    public void setRegisterFrom(String registerFrom) {
        this.registerFrom = registerFrom;
    }
    private String replyContent;
    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    /**
     * loginNum through examNum are independent counters. Nothing increments them here, so whoever
     * builds the instance must set each one.
     */
    private int loginNum;
    public int getLoginNum() {
        return loginNum;
    }

    public void setLoginNum(int loginNum) {
        this.loginNum = loginNum;
    }

    private int noteNum;

    public int getNoteNum() {
        return noteNum;
    }

    public void setNoteNum(int noteNum) {
        this.noteNum = noteNum;
    }
    private int answerNum;
    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }
    private int studyNum;
    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }
    private int assessNum;
    public int getAssessNum() {
        return assessNum;
    }

    public void setAssessNum(int assessNum) {
        this.assessNum = assessNum;
    }

    private int examNum;
    public int getExamNum() {
        return examNum;
    }

    public void setExamNum(int examNum) {
        this.examNum = examNum;
    }

    private String lastLoginTime;
    public String getLastLoginTime() {
        return lastLoginTime;
    }


    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    /**
     *  主键id
     */
    private int id;
    /**
     * id, cusId, epId, subjectId, paperId, qstId and the other id fields are plain ints, so 0 also
     * means "never set". A lookup made with an id that was never assigned uses 0.
     */
    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }
    /**
     *  学生id
     */
    private int cusId;
    public int getCusId() {
        return cusId;
    }

    public void setCusId(int cusId) {
        this.cusId = cusId;
    }
    /**
     *  职员id
     */
    private int epId;
    public int getEpId() {
        return epId;
    }

    public void setEpId(int epId) {
        this.epId = epId;
    }

    private int subjectId;
    public void setSubjectId(int subjectId){
        this.subjectId = subjectId;
    }
    public int getSubjectId(){
        return this.subjectId;
    }

    /**
     *  科目名
     */
    private String subjectName;
    public void setSubjectName(String subjectName){
        this.subjectName = subjectName;
    }
    public String getSubjectName(){
        return this.subjectName;
    }
    /**
     *  标题
     */
    private String name;
    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return this.name;
    }
    /**
     *  话题内容
     */
    private String info;
    public void setInfo(String info){
        this.info = info;
    }
    public String getInfo(){
        return this.info;
    }
    /**
     *  回复次数
     */
    private int replyTime;
    public void setReplyTime(int replyTime){
        this.replyTime = replyTime;
    }
    public int getReplyTime(){
        return this.replyTime;
    }

    /**
     *  话题发布时间
     */
    private String addTime;
    /**
     * Every time value in this class is a String stored exactly as passed, and no format is
     * enforced. Comparing or sorting these values as text matches time order only if every writer
     * uses the same fixed-width format.
     */
    public void setAddTime(String addTime){
        this.addTime = addTime;
    }
    public String getAddTime(){
        return this.addTime;
    }
    /**
     *  数据状态：0：启用，1：禁用，-1：删除
     */
    private int status;
    /**
     * A new instance reads status 0, the first state in the comment above, until setStatus runs. A
     * partially filled object therefore reports that state.
     */
    public void setStatus(int status){
        this.status = status;
    }
    public int getStatus(){
        return this.status;
    }
    /**
     *  版级：0:校版，1:班版
     */
    private int level;
    public void setLevel(int level){
        this.level = level;
    }
    public int getLevel(){
        return this.level;
    }
    /**
     *  参加人数
     */
    private int joinNum;
    public void setJoinNum(int joinNum){
        this.joinNum = joinNum;
    }
    public int getJoinNum(){
        return this.joinNum;
    }

    /**
     *  平均分数
     */
    private int avgScore;
    /**
     * avgScore is an int, so a fractional average must be rounded before it is set. For example,
     * scores of 70 and 75 average 72.5, which can only be stored as 72 or 73.
     */
    public void setAvgScore(int avgScore){
        this.avgScore = avgScore;
    }
    public int getAvgScore(){
        return this.avgScore;
    }
    /**
     *  试卷类型
     */
    private String type;
    public void setType(String type){
        this.type = type;
    }
    public String getType(){
        return this.type;
    }
    /**
     *  试题总数
     */
    private int qstCount;
    public void setQstCount(int qstCount){
        this.qstCount = qstCount;
    }
    public int getQstCount(){
        return this.qstCount;
    }
    /**
     *  发布人
     */
    private String author;
    public void setAuthor(String author){
        this.author = author;
    }
    public String getAuthor(){
        return this.author;
    }
    /**
     *  发布时间
     */
    private String updateTime;
    public void setUpdateTime(String updateTime){
        this.updateTime = updateTime;
    }
    public String getUpdateTime(){
        return this.updateTime;
    }
    /**
     *  满分
     */
    private int score;
    /**
     * score, userScore, subjectiveScore and objectiveScore are independent ints. Nothing here
     * checks that userScore stays within score or that the two parts add up to it.
     */
    public void setScore(int score){
        this.score = score;
    }
    public int getScore(){
        return this.score;
    }

    /**
     *  判分方式:  0：随便发挥，1：朴素选点（半对半错），2：迷瞪选点（对半给分），3：严谨选点（错一半对），4：无敌严谨（错一半为0)
     */
    private int judgeType;
    /**
     * The codes in the comment above are documentation only. This class stores any int, including
     * values outside 0 to 4, and does no marking itself.
     */
    public void setJudgeType(int judgeType){
        this.judgeType = judgeType;
    }
    public int getJudgeType(){
        return this.judgeType;
    }
    /**
     * examPassNum, examUnpassNum and examPassRate are given an explicit 0, which is the same as
     * the Java default for these types.
     */
    private int examPassNum = 0;
    public void setExamPassNum(int examPassNum){
        this.examPassNum = examPassNum;
    }
    public int getExamPassNum(){
        return this.examPassNum;
    }
    private int examUnpassNum = 0;
    public void setExamUnpassNum(int examUnpassNum){
        this.examUnpassNum = examUnpassNum;
    }
    public int getExamUnpassNum(){
        return this.examUnpassNum;
    }
    /**
     * examPassRate is a float, while accuracy further down is a double, and neither is computed
     * here. With 3 passes and 1 failure, a caller must compute 3 / (3 + 1) = 0.75 itself and must
     * avoid dividing when both counts are 0.
     */
    private float examPassRate = 0.0f;
    public void setExamPassRate(float examPassRate){
        this.examPassRate = examPassRate;
    }
    public float getExamPassRate(){
        return this.examPassRate;
    }
    /**
     *  0:不分等级；大于0：设置通过线
     */
    private int passLine;
    /**
     * Nothing here compares userScore with passLine. isPass is a separate field that callers set
     * on their own.
     */
    public void setPassLine(int passLine){
        this.passLine = passLine;
    }
    public int getPassLine(){
        return this.passLine;
    }
    /**
     *  公司
     */
    private int companyId;
    public void setCompanyId(int companyId){
        this.companyId = companyId;
    }
    public int getCompanyId(){
        return this.companyId;
    }
    /**
     * ids is held as one String and is never split or checked here, unlike the single int id
     * fields.
     */
    private String ids;
    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }

    private int finish;

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getFinish() {
        return finish;
    }

    /**
     *  组卷方式：0：手动组卷，1：自动组卷
     */
    private int assembleType;
    public void setAssembleType(int assembleType){
        this.assembleType = assembleType;
    }
    public int getAssembleType(){
        return this.assembleType;
    }
    /**
     *  自动组卷试题数
     */
    private int assembleQstNum;
    /**
     * assembleQstNum and randomType are stored whatever assembleType holds. Nothing clears them
     * when the paper is switched to manual assembly.
     */
    public void setAssembleQstNum(int assembleQstNum){
        this.assembleQstNum = assembleQstNum;
    }
    public int getAssembleQstNum(){
        return this.assembleQstNum;
    }
    /**
     *  随机类型:0：按科目，1：按知识点
     */
    private int randomType;
    public void setRandomType(int randomType){
        this.randomType = randomType;
    }
    public int getRandomType(){
        return this.randomType;
    }
    /**
     *  开始时间
     */
    private String beginTime;
    public void setBeginTime(String beginTime){
        this.beginTime = beginTime;
    }
    public String getBeginTime(){
        return this.beginTime;
    }
    /**
     *  用户得分
     */
    private int userScore;
    public void setUserScore(int userScore){
        this.userScore = userScore;
    }
    public int getUserScore(){
        return this.userScore;
    }
    /**
     *  用时
     */
    private int useTime;
    /**
     * useTime, answerTime and testTime are separate ints with no conversion between them.
     */
    public void setUseTime(int useTime){
        this.useTime = useTime;
    }
    public int getUseTime(){
        return this.useTime;
    }
    /**
     *  正确数
     */
    private int correctNum;
    public void setCorrectNum(int correctNum){
        this.correctNum = correctNum;
    }
    public int getCorrectNum(){
        return this.correctNum;
    }
    /**
     *  试卷id
     */
    private int paperId;
    public void setPaperId(int paperId){
        this.paperId = paperId;
    }
    public int getPaperId(){
        return this.paperId;
    }
    /**
     *  题目数量
     */
    private int num;
    /**
     * num, qstCount and questionSize are separate counts. None is derived from the size of
     * qstMiddleList or any other list, so they can disagree with the lists actually set.
     */
    public void setNum(int num){
        this.num = num;
    }
    public int getNum(){
        return this.num;
    }
    /**
     *  标题
     */
    private String title;
    public void setTitle(String title){
        this.title = title;
    }
    public String getTitle(){
        return this.title;
    }
    /**
     *  排序
     */
    private int sort = 0;
    public void setSort(int sort){
        this.sort = sort;
    }
    public int getSort(){
        return this.sort;
    }
    /**
     * List fields are stored by reference, not copied, so changes the caller makes to the list
     * afterwards are visible here. A null list means it was never set, which differs from an empty
     * one and must be checked before iterating.
     */
    private List<EntityExam> qstMiddleList;
    public List<EntityExam> getQstMiddleList() {
        return qstMiddleList;
    }

    public void setQstMiddleList(List<EntityExam> qstMiddleList) {
        this.qstMiddleList = qstMiddleList;
    }

    /**
     *  试题id
     */
    private int qstId;
    public void setQstId(int qstId){
        this.qstId = qstId;
    }
    public int getQstId(){
        return this.qstId;
    }

    /**
     *  题型
     */
    private int qstType;
    public void setQstType(int qstType){
        this.qstType = qstType;
    }
    public int getQstType(){
        return this.qstType;
    }

    /**
     *  复合id
     */
    private int complexId;
    public void setComplexId(int complexId){
        this.complexId = complexId;
    }
    public int getComplexId(){
        return this.complexId;
    }

    /**
     *  试卷题目id
     */
    private int paperMiddleId;
    public void setPaperMiddleId(int paperMiddleId){
        this.paperMiddleId = paperMiddleId;
    }
    public int getPaperMiddleId(){
        return this.paperMiddleId;
    }

    /**
     *  试题内容
     */
    private String qstContent;
    public void setQstContent(String qstContent){
        this.qstContent = qstContent;
    }
    public String getQstContent(){
        return this.qstContent;
    }
    private List<EntityExam> optionList;
    public void setOptionList(List<EntityExam> optionList){
        this.optionList = optionList;
    }
    public List<EntityExam> getOptionList(){
        return this.optionList;
    }
    /**
     *  是否官方定义
     */
    private String isAsr;
    public void setIsAsr(String isAsr){
        this.isAsr = isAsr;
    }
    public String getIsAsr(){
        return this.isAsr;
    }
    /**
     *  试题解析
     */
    private String qstAnalyze;
    public void setQstAnalyze(String qstAnalyze){
        this.qstAnalyze = qstAnalyze;
    }
    public String getQstAnalyze(){
        return this.qstAnalyze;
    }
    /**
     *  知识要点id
     */
    private int pointId;
    public void setPointId(int pointId){
        this.pointId = pointId;
    }
    public int getPointId(){
        return this.pointId;
    }
    /**
     *  用户答案
     */
    private String userAnswer;
    /**
     * userAnswer is a single String. This class does not decide how several chosen options are
     * encoded in it; callers do.
     */
    public void setUserAnswer(String userAnswer){
        this.userAnswer = userAnswer;
    }
    public String getUserAnswer(){
        return this.userAnswer;
    }
    /**
     *  题库类型
     */
    private int questionType;
    public void setQuestionType(int questionType){
        this.questionType = questionType;
    }
    public int getQuestionType(){
        return this.questionType;
    }
    /**
     *  是否回答
     */
    private int state;
    public void setState(int state){
        this.state = state;
    }
    public int getState(){
        return this.state;
    }
    /**
     * complexList holds further EntityExam objects, so a question can nest another level of
     * question objects, each with its full set of fields and lists.
     */
    private List<EntityExam> complexList;
    public List<EntityExam> getComplexList(){
        return this.complexList;
    }
    public void setComplexList(List<EntityExam> complexList){
        this.complexList = complexList;
    }
    /**
     * userFillList holds answers as a list of Strings alongside the single userAnswer String. The
     * two are not synchronised, so setting one does not change the other.
     */
    private List<String> userFillList;
    public List<String> getUserFillList(){
        return this.userFillList;
    }
    public void setUserFillList(List<String> userFillList){
        this.userFillList = userFillList;
    }
    /**
     * questionPosition is not bounded by questionSize. No check stops a position equal to or above
     * the size.
     */
    private int questionSize;
    public void setQuestionSize(int questionSize){
        this.questionSize = questionSize;
    }
    public int getQuestionSize(){
        return this.questionSize;
    }
    private int questionPosition;
    public void setQuestionPosition(int questionPosition){
        this.questionPosition = questionPosition;
    }
    public int getQuestionPosition(){
        return this.questionPosition;
    }

    private List<EntityExam> queryQstMiddleList;
    public List<EntityExam> getQueryQstMiddleList() {
        return queryQstMiddleList;
    }

    public void setQueryQstMiddleList(List<EntityExam> queryQstMiddleList) {
        this.queryQstMiddleList = queryQstMiddleList;
    }

    /**
     * paper nests a whole EntityExam, so a question object can refer to a paper that in turn lists
     * that question. Java serialization writes such a cycle once and restores the shared
     * references. Code that walks these links recursively needs its own stop condition.
     */
    private EntityExam paper;
    public EntityExam getPaper() {
        return paper;
    }

    public void setPaper(EntityExam paper) {
        this.paper = paper;
    }
    private String complexContent;
    public String getComplexContent() {
        return complexContent;
    }

    public void setComplexContent(String complexContent) {
        this.complexContent = complexContent;
    }
    /**
     * optionList and options are two list fields of the same type. Filling one leaves the other
     * null, so readers must use the one the writer filled.
     */
    private List<EntityExam> options;
    public List<EntityExam> getOptions() {
        return options;
    }

    public void setOptions(List<EntityExam> options) {
        this.options = options;
    }
    /**
     * The WithOutHtml fields are set separately. Nothing here derives them from optContent or
     * qstContent, so changing one does not change the other.
     */
    private String optContentWithOutHtml;
    public String getOptContentWithOutHtml() {
        return optContentWithOutHtml;
    }

    public void setOptContentWithOutHtml(String optContentWithOutHtml) {
        this.optContentWithOutHtml = optContentWithOutHtml;
    }

    private String qstContentWithOutHtml;

    public String getQstContentWithOutHtml() {
        return qstContentWithOutHtml;
    }

    public void setQstContentWithOutHtml(String qstContentWithOutHtml) {
        this.qstContentWithOutHtml = qstContentWithOutHtml;
    }

    private String optContent;
    public String getOptContent() {
        return optContent;
    }

    public void setOptContent(String optContent) {
        this.optContent = optContent;
    }
    private String optOrder;
    public String getOptOrder() {
        return optOrder;
    }

    public void setOptOrder(String optOrder) {
        this.optOrder = optOrder;
    }
    private String planTime;
    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }
    private String paperName;
    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }
    private int testTime;
    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }
    private String publishTime;
    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
    private int questionStatus;

    public int getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }
    /**
     * accuracy is not computed from correctNum and qstCount. For example, 8 correct out of 10
     * gives 0.8 only if a caller sets it.
     */
    private double accuracy;

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    private int subjectiveScore;

    public int getSubjectiveScore() {
        return subjectiveScore;
    }

    public void setSubjectiveScore(int subjectiveScore) {
        this.subjectiveScore = subjectiveScore;
    }
    private int objectiveScore;
    public int getObjectiveScore() {
        return objectiveScore;
    }

    public void setObjectiveScore(int objectiveScore) {
        this.objectiveScore = objectiveScore;
    }
    /**
     * beginTime and endTime are Strings, and nothing checks that endTime comes after beginTime.
     */
    private String endTime;
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    private int answerTime;

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }
    private int isPass;

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    private String optName;
    public String getOptName() {
        return optName;
    }

    public void setOptName(String optName) {
        this.optName = optName;
    }

    private int qstScoreType;
    public int getQstScoreType() {
        return qstScoreType;
    }

    public void setQstScoreType(int qstScoreType) {
        this.qstScoreType = qstScoreType;
    }

    public int optId;
    public int getOptId() {
        return optId;
    }

    public void setOptId(int optId) {
        this.optId = optId;
    }

    private int planId;
    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    /**
     * The isCheck/setCheck pair is the JavaBeans form for a boolean property named check. It
     * starts out false.
     */
    private boolean check;
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * recordId and recordStatus default to 0 like the other int fields, so 0 cannot be told apart
     * from never set.
     */
    private int recordId;
    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    private int recordStatus;
    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }
}
