/*
 * One type serves as a training's detail and as an item in material and homework lists, so which
 * fields are filled depends on the use. The nested plan and libList use this same class, so one
 * object can carry a plan and list items inside a detail.
 */
package com.altafen.entity;

import java.io.Serializable;
import java.util.List;

/**
 *培训详情；也是资料、作业列表的元素
 */
public class EntityTrainPublic implements Serializable {
    private int id;
    private int applyStatus;
    private String name;
    private String endTime;
    /**
     * Kept as a string, not a number, so any arithmetic needs parsing first.
     */
    private String progress;
    private String url;
    private String description;
    /**
     * Null unless filled in, as are libList and resultList.
     */
    private EntityTrainPublic plan;
    private List<EntityTrainPublic> libList;
    private List<TrainResultEntity> resultList;

    public int getId() {
        return id;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getName() {
        return name;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public EntityTrainPublic getPlan() {
        return plan;
    }

    public List<EntityTrainPublic> getLibList() {
        return libList;
    }

    public List<TrainResultEntity> getResultList() {
        return resultList;
    }
}
