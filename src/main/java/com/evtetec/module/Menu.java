package com.evtetec.module;

import com.evtetec.util.tree.Node;

/**
 * 菜单项（表TS_HORIZON_MENU的记录），作为菜单树的节点。
 */
public class Menu extends Node {

    private static final long serialVersionUID = 1L;

    /** 菜单名称 */
    private String menuName;

    public String getNodeName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
