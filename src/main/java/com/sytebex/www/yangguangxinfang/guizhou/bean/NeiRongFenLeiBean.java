/*
 * Describes one node of a content-category tree: the com.zhy.tree annotations mark Id as the node
 * id, AreaParent as the parent id and AreaName as the label that library uses when it builds the
 * tree.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

import com.zhy.tree.bean.TreeNodeId;
import com.zhy.tree.bean.TreeNodeLabel;
import com.zhy.tree.bean.TreeNodePid;

/**
 * 内容分类树节点
 */

public class NeiRongFenLeiBean {
    @TreeNodeId
    private int Id;
    @TreeNodePid
    private int AreaParent;
    @TreeNodeLabel
    private String AreaName;
    /**
     * Not annotated, so it plays no part in the tree structure.
     */
    private String AreaValue;
    private int listid;

    /**
     * This is the only constructor, so every instance starts with the three tree values, while
     * AreaValue stays null and listid stays 0 until their setters run.
     */
    public NeiRongFenLeiBean(int id, int areaParent, String areaName) {
        Id = id;
        AreaParent = areaParent;
        AreaName = areaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    public String getAreaName() {
        return this.AreaName;
    }

    public void setAreaValue(String AreaValue) {
        this.AreaValue = AreaValue;
    }

    public String getAreaValue() {
        return this.AreaValue;
    }

    public void setAreaParent(int AreaParent) {
        this.AreaParent = AreaParent;
    }

    public int getAreaParent() {
        return this.AreaParent;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getId() {
        return this.Id;
    }

    public void setListid(int listid) {
        this.listid = listid;
    }

    public int getListid() {
        return this.listid;
    }
}
