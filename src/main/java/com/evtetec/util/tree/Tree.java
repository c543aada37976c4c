package com.evtetec.util.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 树：以节点ID索引所有节点。
 */
public class Tree implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 根节点 */
    private Node rootNode;

    /** 键为节点ID，值为节点 */
    private Map mapNodes = new LinkedHashMap();

    /**
     * 根据ID获得节点。
     *
     * @param id 节点ID
     * @return 节点；不存在时返回null
     */
    public Node getNode(String id) {
        return (Node) mapNodes.get(id);
    }

    public Node getRootNode() {
        return rootNode;
    }

    /**
     * 获得树中的所有节点。
     */
    public List getAllNodes() {
        return new ArrayList(mapNodes.values());
    }

    /**
     * 加入节点及其所有子节点，并挂到父节点下；已有相同ID的节点时，以新节点替换之并保留其子节点。
     * 父节点不在树中、且树还没有根节点时，该节点成为根节点。
     *
     * @param node 节点
     */
    public void addNode(Node node) {
        Node oldNode = getNode(node.getId());
        if (oldNode != null) {
            removeNode(oldNode);
            if (oldNode != node) {
                node.getChildren().addAll(oldNode.getChildren());
            }
        }
        Node parent = getNode(node.getParentId());
        node.setParent(parent);
        if (parent != null) {
            parent.getChildren().add(node);
        } else if (rootNode == null) {
            rootNode = node;
        }
        putNode(node);
    }

    /**
     * 移除节点及其所有子节点。
     *
     * @param node 节点
     */
    public void removeNode(Node node) {
        if (node.getParent() != null) {
            node.getParent().getChildren().remove(node);
        }
        if (node == rootNode) {
            rootNode = null;
        }
        unregister(node);
    }

    /**
     * 根据ID移除节点及其所有子节点。
     *
     * @param id 节点ID
     */
    public void removeNode(String id) {
        Node node = getNode(id);
        if (node != null) {
            removeNode(node);
        }
    }

    /**
     * 把节点及其所有子节点加入索引，并设置子节点的父节点。
     */
    void putNode(Node node) {
        mapNodes.put(node.getId(), node);
        List children = node.getChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            Node child = (Node) children.get(i);
            child.setParent(node);
            putNode(child);
        }
    }

    void setRootNode(Node rootNode) {
        this.rootNode = rootNode;
    }

    private void unregister(Node node) {
        mapNodes.remove(node.getId());
        List children = node.getChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            unregister((Node) children.get(i));
        }
    }
}
