/*
 * Holds two parallel sets of evaluation data, each made of a type, a grade and a content string,
 * told apart only by the suffix 1 or 2. Every value passes through its setter unchanged.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

/**
 * 评价
 */

public class PingJiaBean {

    private String Type1;
    private String Type2;
    /**
     * Grades are Strings, so no numeric range is enforced and any comparison must parse them
     * first.
     */
    private String Grade1;
    private String Grade2;
    /**
     * The content fields accept null or empty text, and nothing here checks length.
     */
    private String Content1;
    private String Content2;

    public void setType1(String Type1) {
        this.Type1 = Type1;
    }

    public String getType1() {
        return this.Type1;
    }

    public void setType2(String Type2) {
        this.Type2 = Type2;
    }

    public String getType2() {
        return this.Type2;
    }

    public void setGrade1(String Grade1) {
        this.Grade1 = Grade1;
    }

    public String getGrade1() {
        return this.Grade1;
    }

    public void setGrade2(String Grade2) {
        this.Grade2 = Grade2;
    }

    public String getGrade2() {
        return this.Grade2;
    }

    public void setContent1(String Content1) {
        this.Content1 = Content1;
    }

    public String getContent1() {
        return this.Content1;
    }

    public void setContent2(String Content2) {
        this.Content2 = Content2;
    }

    public String getContent2() {
        return this.Content2;
    }
}
