/*
 * Carries one boolean result flag and one note string, set and read through plain accessors that
 * do no checks.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

/**
 * 评价判断是否能评价
 */

public class IsCanPjBean {
    private String Note;

    public void setResultState(boolean ResultState) {
        this.ResultState = ResultState;
    }

    public boolean getResultState() {
        return this.ResultState;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getNote() {
        return this.Note;
    }

    /**
     * A new instance reports false until setResultState is called.
     */
    private boolean ResultState;


}
