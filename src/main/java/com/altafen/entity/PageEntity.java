/*
 * Paging totals for a list response: total page count and total result count, both 0 when not
 * filled in.
 */
package com.altafen.entity;

import java.io.Serializable;

/**
 *分页信息
 */
public class PageEntity implements Serializable {
    private int totalPageSize;
    private int totalResultSize;

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public int getTotalResultSize() {
        return totalResultSize;
    }
}
