/*
 * Holds one node of a course outline as a plain serializable bean. Its scalar fields describe a
 * chapter or point, its playback and study fields record a learner's position, and childKpoints
 * nests further EntityCourse instances so one object can carry a whole subtree. No method computes
 * or validates anything: each setter stores its argument and each getter returns the stored value.
 * Callers therefore decide which ranges and relations between fields hold.
 */
package com.altafen.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes instances serialized before that change fail to deserialize with
 * InvalidClassException.
 */
public class EntityCourse implements Serializable {

    /**
     * Returns a field declared further down the class, which Java allows. It stays null until
     * setStudyStatus is called.
     */
    public String getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(String studyStatus) {
        this.studyStatus = studyStatus;
    }
    /**
     * breakpoint, userPlayTime and playProgress are plain ints with no link to playTime. Nothing
     * clamps them, so a negative value, or a progress larger than the total time, is stored as
     * given.
     */
    private int breakpoint;
    public int getBreakpoint() {
        return breakpoint;
    }

    public void setBreakpoint(int breakpoint) {
        this.breakpoint = breakpoint;
    }

    private int userPlayTime;

    public int getUserPlayTime() {
        return userPlayTime;
    }

    public void setUserPlayTime(int userPlayTime) {
        this.userPlayTime = userPlayTime;
    }

    private int playProgress;

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    /**
     *  章Id
     */
    private int id;
    public void setId(int id){
        this.id = id;
    }
    public int getId(){
        return this.id;
    }
    /**
     *  课程Id
     */
    private int courseId;
    public void setCourseId(int courseId){
        this.courseId = courseId;
    }
    public int getCourseId(){
        return this.courseId;
    }
    /**
     *  章名称
     */
    private String name;
    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return this.name;
    }
    /**
     *  父章节
     */
    private int parentId;
    public void setParentId(int parentId){
        this.parentId = parentId;
    }
    public int getParentId(){
        return this.parentId;
    }
    /**
     *  知识点类型  0：章节，1：知识点
     */
    private int type;
    public void setType(int type){
        this.type = type;
    }
    public int getType(){
        return this.type;
    }
    /**
     *  状态  0：可用，1：不可用，-1 删除
     */
    private int status;
    /**
     * An instance that never had setStatus called reads 0 here, which is the first state listed in
     * the comment above.
     */
    public void setStatus(int status){
        this.status = status;
    }
    public int getStatus(){
        return this.status;
    }
    /**
     *  发布时间
     */
    private String addTime;
    public void setAddTime(String addTime){
        this.addTime = addTime;
    }
    public String getAddTime(){
        return this.addTime;
    }
    /**
     *  排序
     */
    private int sort;
    public void setSort(int sort){
        this.sort = sort;
    }
    public int getSort(){
        return this.sort;
    }
    /**
     *  点赞次数
     */
    private int playcount;
    public void setPlaycount(int playcount){
        this.playcount = playcount;
    }
    public int getPlaycount(){
        return this.playcount;
    }
    /**
     *  查看次数
     */
    private int lookNumber;
    public void setLookNumber(int lookNumber){
        this.lookNumber = lookNumber;
    }
    public int getLookNumber(){
        return this.lookNumber;
    }
    /**
     *   播放总时长（单位：秒）
     */
    private int playTime;
    public void setPlayTime(int playTime){
        this.playTime = playTime;
    }
    public int getPlayTime(){
        return this.playTime;
    }
    /**
     *  0:不免费；1，免费
     */
    private int isfree;
    public void setIsfree(int isfree){
        this.isfree = isfree;
    }
    public int getIsfree(){
        return this.isfree;
    }
    /**
     *  视频类型（mp4,flv）
     */
    private String videotype;
    public void setVideotype(String videotype){
        this.videotype = videotype;
    }
    public String getVideotype(){
        return this.videotype;
    }
    /**
     *  视频地址
     */
    private String videourl;
    public void setVideourl(String videourl){
        this.videourl = videourl;
    }
    public String getVideourl(){
        return this.videourl;
    }

    /**
     * courseMinutes and courseSeconds are stored independently of playTime, and nothing here keeps
     * them in step. A caller showing 125 seconds this way must itself set 2 and 5.
     */
    private int courseMinutes;

    public void setCourseMinutes(int courseMinutes){
        this.courseMinutes = courseMinutes;
    }
    public int getCourseMinutes(){
        return this. courseMinutes;
    }

    private int courseSeconds;
    public void setCourseSeconds(int courseSeconds){
        this.courseSeconds = courseSeconds;
    }
    public int getCourseSeconds(){
        return this.courseSeconds;
    }

    private String courseType;
    public void setCourseType(String courseType){
        this.courseType = courseType;
    }
    public String getCourseType(){
        return this.courseType;
    }

    private String courseText;
    public void setCourseText(String courseText){
        this.courseText = courseText;
    }
    public String getCourseText(){
        return this.courseText;
    }

    /**
     * The setter keeps the caller's list reference rather than a copy, so later edits to that list
     * show through this node. Null means no children were set, which differs from an empty list.
     * Serializing a node also writes its whole nested subtree.
     */
    private List<EntityCourse> childKpoints;
    public void setChildKpoints(List<EntityCourse> childKpoints){
        this.childKpoints = childKpoints;
    }
    public List<EntityCourse> getChildKpoints(){
        return this.childKpoints;
    }
    private String studyStatus;

    private int finish;

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getFinish() {
        return finish;
    }


}
