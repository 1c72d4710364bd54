/*
 * Holds a chapter name together with its course playback URL.
 */
package com.altafen.course.video;

public class CourseListData {
	public String  courseName;//章节名称
	public String courseUrl;//课程播放地址
}
