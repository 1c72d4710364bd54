/*
 * Reuses WenkuTwoSubjectAdapter with no changes for the course second-level subjects; the
 * constructor only forwards its arguments.
 */
package com.altafen.adapter;

import android.content.Context;

import com.altafen.entity.EntityPublic;

import java.util.List;

/**
 * 课程二级科目适配器（与文库的二级科目列表相同）
 */
public class CourseTwoSubjectAdapter extends WenkuTwoSubjectAdapter {

    public CourseTwoSubjectAdapter(List<EntityPublic> list, Context context) {
        super(list, context);
    }
}
