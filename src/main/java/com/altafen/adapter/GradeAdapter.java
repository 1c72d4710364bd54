/*
 * Reuses IntegerDetailAdapter as is for the credit detail list, only forwarding the list and
 * context.
 */
package com.altafen.adapter;

import android.content.Context;

import com.altafen.entity.EntityPublic;

import java.util.List;

/**
 * 学分明细：与积分明细同样的一行（说明、时间、分值）
 */
public class GradeAdapter extends IntegerDetailAdapter {

    public GradeAdapter(List<EntityPublic> list, Context context) {
        super(list, context);
    }
}
