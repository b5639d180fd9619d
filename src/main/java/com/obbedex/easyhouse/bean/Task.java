/*
 * Holds one set of task figures as a mutable bean: seven task* values (count, house, customer,
 * mobile, share, follow, leak), each paired with a fullTask* value of the same suffix, plus a
 * start and end date, ratio and growth values, and descriptive text. Every member is a private
 * field with a plain getter and setter. Values are only stored and read back; nothing here
 * computes, checks or links one field to another.
 */
package com.obbedex.easyhouse.bean;

import com.fenbenor.library.SerialCloneable;

import java.util.Date;


/**
 * Extends SerialCloneable, so any copy support comes from that base class rather than from code
 * here.
 */
public class Task extends SerialCloneable {
	/**
	 * All numeric fields are boxed Integer, so each is null until set. A caller that unboxes one
	 * into an int before it is set gets a NullPointerException.
	 */
	private Integer taskCount;
	private Integer taskHouse;
	private Integer taskCustomer;
	private Integer taskMobile;
	private Integer taskShare;
	private Integer taskFollow;
	private Integer taskLeak;
	private Date startTime;
	private Date endTime;
	/**
	 * Each fullTask* field sits beside the task* field with the same suffix, but the class keeps
	 * no rule between a pair. For example, taskHouse may be set above fullTaskHouse and nothing
	 * objects.
	 */
	private Integer fullTaskCount;
	private Integer fullTaskHouse;
	private Integer fullTaskCustomer;
	private Integer fullTaskMobile;
	private Integer fullTaskShare;
	private Integer fullTaskFollow;
	private Integer fullTaskLeak;
	/**
	 * totalTaskCount is stored, not derived. Setting the seven task* fields does not update it, so
	 * whoever fills this bean must set it as well.
	 */
	private Integer totalTaskCount;
	/**
	 * defeatRatio and, further down, taskRatio and growing are plain stored integers with no
	 * enforced scale; their range is whatever the source supplies.
	 */
	private Integer defeatRatio;
	private Integer userId;
	private String msg;
	/**
	 * Because status is an Integer, an unset status (null) stays distinct from every numeric
	 * status.
	 */
	private Integer status;
	private String title;
	private String taskNo;
	private String groupName;
	private Integer taskRatio;
	private Integer taskGrowing;
	private Integer growing;
	private String writer;
	private String context;

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context){this.context = context;}

	public String getTaskNo() {
		return taskNo;
	}

	public void setTaskNo(String taskNo) {
		this.taskNo = taskNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getDefeatRatio() {
		return defeatRatio;
	}

	public void setDefeatRatio(Integer defeatRatio) {
		this.defeatRatio = defeatRatio;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status){this.status = status;}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg){this.msg = msg;}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getTaskCount() {
		return taskCount;
	}

	public void setTaskCount(Integer taskCount) {
		this.taskCount = taskCount;
	}

	public Integer getTaskHouse() {
		return taskHouse;
	}

	public void setTaskHouse(Integer taskHouse) {
		this.taskHouse = taskHouse;
	}

	public Integer getTaskCustomer() {
		return taskCustomer;
	}

	public void setTaskCustomer(Integer taskCustomer) {
		this.taskCustomer = taskCustomer;
	}

	public Integer getTaskMobile() {
		return taskMobile;
	}

	public void setTaskMobile(Integer taskMobile) {
		this.taskMobile = taskMobile;
	}

	public Integer getTaskShare() {
		return taskShare;
	}

	public void setTaskShare(Integer taskShare) {
		this.taskShare = taskShare;
	}

	public Integer getTaskFollow() {
		return taskFollow;
	}

	public void setTaskFollow(Integer taskFollow) {
		this.taskFollow = taskFollow;
	}

	public Integer getTaskLeak() {
		return taskLeak;
	}

	public void setTaskLeak(Integer taskLeak) {
		this.taskLeak = taskLeak;
	}

	public Integer getTaskGrowing() {
		return taskGrowing;
	}

	public void setTaskGrowing(Integer taskGrowing) {
		this.taskGrowing = taskGrowing;
	}

	public Date getStartTime() {
		return startTime;
	}

	/**
	 * The Date setters and getters pass the same object reference in and out. A caller that later
	 * mutates a Date it passed in or received also changes this Task's value.
	 */
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Integer getFullTaskCount() {
		return fullTaskCount;
	}

	public void setFullTaskCount(Integer fullTaskCount) {
		this.fullTaskCount = fullTaskCount;
	}

	public Integer getFullTaskHouse() {
		return fullTaskHouse;
	}

	public void setFullTaskHouse(Integer fullTaskHouse) {
		this.fullTaskHouse = fullTaskHouse;
	}

	public Integer getFullTaskCustomer() {
		return fullTaskCustomer;
	}

	public void setFullTaskCustomer(Integer fullTaskCustomer) {
		this.fullTaskCustomer = fullTaskCustomer;
	}

	public Integer getFullTaskMobile() {
		return fullTaskMobile;
	}

	public void setFullTaskMobile(Integer fullTaskMobile) {
		this.fullTaskMobile = fullTaskMobile;
	}

	public Integer getFullTaskShare() {
		return fullTaskShare;
	}

	public void setFullTaskShare(Integer fullTaskShare) {
		this.fullTaskShare = fullTaskShare;
	}

	public Integer getFullTaskFollow() {
		return fullTaskFollow;
	}

	public void setFullTaskFollow(Integer fullTaskFollow) {
		this.fullTaskFollow = fullTaskFollow;
	}

	public Integer getFullTaskLeak() {
		return fullTaskLeak;
	}

	public void setFullTaskLeak(Integer fullTaskLeak) {
		this.fullTaskLeak = fullTaskLeak;
	}

	public Integer getTotalTaskCount() {
		return totalTaskCount;
	}

	public void setTotalTaskCount(Integer totalTaskCount) {
		this.totalTaskCount = totalTaskCount;
	}

	public Integer getTaskRatio() {
		return taskRatio;
	}

	public void setTaskRatio(Integer taskRatio) {
		this.taskRatio = taskRatio;
	}

	public Integer getGrowing() {
		return growing;
	}

	public void setGrowing(Integer growing){this.growing = growing;}
}
