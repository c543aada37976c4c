package com.evtetec.module;

import com.evtetec.util.tree.Node;

/**
 * 部门（表TO_HORIZON_DEPT的记录），作为部门树的节点。
 */
public class Dept extends Node {

    private static final long serialVersionUID = 1L;

    /** 部门名称 */
    private String deptName;

    public String getNodeName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
