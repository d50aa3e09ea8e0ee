/*
 * Holds one job seeker's profile record: ids, the expected and named job, a gender flag, birthday,
 * education, expected salary, years of work, phone, self-assessment, an on_top flag, creation
 * time, a preview_count counter, name and user id. Every accessor only reads or writes one field
 * with no validation. Dates, salary and years of work are kept as plain strings, so any parsing or
 * range check is left to whoever reads them.
 */
package com.cz.xfqc.bean;

import java.io.Serializable;

/**
 * 个人信息
 */
public class SeekJobBean extends BaseBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from computing one from the class shape,
     * so stored or passed forms stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * Its accessors are named getJobId and setJobId, unlike the other fields whose accessors keep
     * the underscore name.
     */
    private String job_id;
    private String expect_job;
    private String job_name;
    /**
     * Held as a boolean, so it has only two states and defaults to false when never set.
     */
    private boolean gender;
    private String birthday;
    private String edu_bg;
    private String expect_salary;
    private String work_years;
    private String phone;
    private String self_assessment;
    /**
     * Defaults to false until setOn_top is called.
     */
    private boolean on_top;
    private String create_time;
    /**
     * An int that starts at 0; nothing here increments it, only the setter changes it.
     */
    private int preview_count;
    private String name;
    /**
     * Stored as an int while id and job_id are Strings.
     */
    private int user_id;

    public String getId() {
	return id;
    }

    public void setId(String id) {
	this.id = id;
    }

    public String getJobId() {
	return job_id;
    }

    public void setJobId(String jobId) {
	this.job_id = jobId;
    }

    public String getExpect_job() {
	return expect_job;
    }

    public void setExpect_job(String expect_job) {
	this.expect_job = expect_job;
    }

    public String getJob_name() {
	return job_name;
    }

    public void setJob_name(String job_name) {
	this.job_name = job_name;
    }


    public boolean getGender() {
    	return gender;
        }


    public void setGender(boolean gender) {
    	this.gender = gender;
    }

    public String getBirthday() {
	return birthday;
    }

    public void setBirthday(String birthday) {
	this.birthday = birthday;
    }

    public String getEdu_bg() {
	return edu_bg;
    }

    public void setEdu_bg(String edu_bg) {
	this.edu_bg = edu_bg;
    }

    public String getExpect_salary() {
	return expect_salary;
    }

    public void setExpect_salary(String expect_salary) {
	this.expect_salary = expect_salary;
    }

    public String getWork_years() {
	return work_years;
    }

    public void setWork_years(String work_years) {
	this.work_years = work_years;
    }

    public String getPhone() {
	return phone;
    }

    public void setPhone(String phone) {
	this.phone = phone;
    }

    public String getSelf_assessment() {
	return self_assessment;
    }

    public void setSelf_assessment(String self_assessment) {
	this.self_assessment = self_assessment;
    }

    public boolean getOn_top() {
	return on_top;
    }

    public void setOn_top(boolean on_top) {
	this.on_top = on_top;
    }

    public String getCreate_time() {
	return create_time;
    }

    public void setCreate_time(String create_time) {
	this.create_time = create_time;
    }

    public int getPreview_count() {
	return preview_count;
    }

    public void setPreview_count(int preview_count) {
	this.preview_count = preview_count;
    }

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public int getUser_id() {
	return user_id;
    }

    public void setUser_id(int user_id) {
	this.user_id = user_id;
    }
}
