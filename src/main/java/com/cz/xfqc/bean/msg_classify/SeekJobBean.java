/*
 * Data holder for one job-seeking entry: identifiers, the wanted job, personal details, salary and
 * experience text, a contact phone, a pin flag, a creation time and a preview counter. Each field
 * is reached through a plain getter and setter, and only getJobId/setJobId depart from the field's
 * own name. Text fields stay null and numbers stay zero until they are set.
 */
package com.cz.xfqc.bean.msg_classify;

import com.cz.xfqc.bean.BaseBean;

import java.io.Serializable;

/**
 * Implements Serializable directly, so instances can be written to object streams; the fixed
 * serialVersionUID of 1L keeps their stream identity.
 */
public class SeekJobBean  extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String job_id;
    private String expect_job;
    private String job_name;
    /**
     * As an int this starts at 0, which is neither of the two noted codes, until setGender runs.
     */
    private int gender;//	1:男； 2：女
    private String birthday;
    private String edu_bg;//学历背景
    private String expect_salary;//	期望薪资
    private String work_years;//	工作年限
    private String phone;//	联系电话
    private String self_assessment;//	自我评价
    /**
     * Read through getOn_top rather than an is-prefixed accessor, and false until set.
     */
    private boolean on_top;//	false：否； true：是
    private String create_time;//	创建时间
    /**
     * A plain counter: no method here increments it, so its value comes only from
     * setPreview_count.
     */
    private int preview_count;
    private String name;
    private int user_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Exposes job_id under the camel-case name JobId, while the other accessors keep the field's
     * underscores.
     */
    public String getJobId() {
        return job_id;
    }

    public void setJobId(String job_id) {
        this.job_id = job_id;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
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
