/*
 * Holds a total and two finished/total count pairs as plain serializable ints with getters and
 * setters and no logic.
 */
package com.altafen.entity;

import java.io.Serializable;

public class postCourseEntity implements Serializable {
    /**
     * total is stored on its own, not computed from the pairs below, and every field reads 0 when
     * unset.
     */
    private int total;
    /**
     * Nothing keeps a finished count at or below its total; for eleFinishCount 2 and eleTotalCount
     * 5 the caller computes the ratio and must guard a total of 0.
     */
    private int eleFinishCount;
    private int eleTotalCount;
    private int comFinishCount;
    private int comTotalCount;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getEleFinishCount() {
        return eleFinishCount;
    }

    public void setEleFinishCount(int eleFinishCount) {
        this.eleFinishCount = eleFinishCount;
    }

    public int getEleTotalCount() {
        return eleTotalCount;
    }

    public void setEleTotalCount(int eleTotalCount) {
        this.eleTotalCount = eleTotalCount;
    }

    public int getComFinishCount() {
        return comFinishCount;
    }

    public void setComFinishCount(int comFinishCount) {
        this.comFinishCount = comFinishCount;
    }

    public int getComTotalCount() {
        return comTotalCount;
    }

    public void setComTotalCount(int comTotalCount) {
        this.comTotalCount = comTotalCount;
    }
}
