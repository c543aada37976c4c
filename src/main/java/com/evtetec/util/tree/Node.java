package com.evtetec.util.tree;

import com.evtetec.exception.HorizonException;
import com.evtetec.module.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 树节点：以ID和父节点ID与其它节点相连。
 */
public abstract class Node extends Entity implements Cloneable {

    private static final long serialVersionUID = 1L;

    /** 父节点ID */
    private String parentId;

    /** 父节点 */
    private transient Node parent;

    /** 子节点 */
    private List children = new ArrayList();

    /**
     * 获得节点名称。
     *
     * @return 节点名称
     */
    public abstract String getNodeName();

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * 获得父节点。
     *
     * @return 父节点；根节点返回null
     */
    public Node getParent() {
        return parent;
    }

    void setParent(Node parent) {
        this.parent = parent;
    }

    /**
     * 获得子节点List，可以直接对其排序。
     *
     * @return 子节点List
     */
    public List getChildren() {
        return children;
    }

    /**
     * 获得所有上级节点，由父节点开始，直到最上层的节点。
     *
     * @return 上级节点List
     */
    public List getParents() {
        List lst = new ArrayList();
        for (Node node = parent; node != null; node = node.parent) {
            lst.add(node);
        }
        return lst;
    }

    /**
     * 获得由指定的根节点下一层开始、到本节点为止的各节点名称，以分隔符连接。
     *
     * @param splitor 分隔符
     * @param rootNode 根节点；不在上级节点中时，由最上层的节点开始
     * @return 节点名称路径
     */
    public String getNodeName(String splitor, Node rootNode) {
        StringBuffer sb = new StringBuffer(getNodeName());
        for (Node node = parent; node != null && node != rootNode; node = node.parent) {
            sb.insert(0, splitor).insert(0, node.getNodeName());
        }
        return sb.toString();
    }

    /**
     * 复制节点的属性，不包括父节点和子节点。
     */
    Node copy() {
        try {
            Node node = (Node) super.clone();
            node.parent = null;
            node.children = new ArrayList();
            return node;
        } catch (CloneNotSupportedException ex) {
            throw new HorizonException("复制树节点时发生异常：" + ex.getMessage(), ex);
        }
    }
}
