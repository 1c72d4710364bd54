/*
 * Uses PDFOneSubjectAdapter unchanged for the course first-level subject list, passing the list
 * and context straight to it.
 */
package com.altafen.adapter;

import android.content.Context;

import com.altafen.entity.EntityPublic;

import java.util.List;

/**
 * 课程一级科目适配器（与文库的一级科目列表相同：科目及其二级科目，点击回调科目名和科目id）
 */
public class CourseOneSubjectAdapter extends PDFOneSubjectAdapter {

    public CourseOneSubjectAdapter(List<EntityPublic> list, Context context) {
        super(list, context);
    }
}
