package com.evtetec.util.tree;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树的构建、裁剪和复制。
 */
public class TreeFactory {

    private TreeFactory() {
    }

    /**
     * 由节点对象构建树：按父节点ID挂到父节点下；第一个父节点不在其中的节点为根节点。
     *
     * @param nodeBeans 节点对象List
     * @return 树
     */
    public static Tree buildTree(List nodeBeans) {
        Tree tree = new Tree();
        Map mapNodes = new HashMap(nodeBeans.size());
        for (int i = 0, size = nodeBeans.size(); i < size; i++) {
            Node node = (Node) nodeBeans.get(i);
            mapNodes.put(node.getId(), node);
        }
        for (int i = 0, size = nodeBeans.size(); i < size; i++) {
            Node node = (Node) nodeBeans.get(i);
            Node parent = (Node) mapNodes.get(node.getParentId());
            if (parent != null) {
                parent.getChildren().add(node);
                node.setParent(parent);
            } else if (tree.getRootNode() == null) {
                tree.setRootNode(node);
            }
        }
        for (int i = 0, size = nodeBeans.size(); i < size; i++) {
            Node node = (Node) nodeBeans.get(i);
            if (node.getParent() == null) {
                tree.putNode(node);
            }
        }
        return tree;
    }

    /**
     * 裁剪树：只保留指定的节点及其上级节点。
     *
     * @param tree 树
     * @param leafNodeIds 要保留的（叶子）节点ID
     */
    public static void clipTree(Tree tree, List leafNodeIds) {
        Map mapKept = new HashMap();
        for (int i = 0, size = leafNodeIds.size(); i < size; i++) {
            for (Node node = tree.getNode((String) leafNodeIds.get(i)); node != null; node = node.getParent()) {
                mapKept.put(node.getId(), node);
            }
        }
        List allNodes = tree.getAllNodes();
        for (int i = 0, size = allNodes.size(); i < size; i++) {
            Node node = (Node) allNodes.get(i);
            if (!mapKept.containsKey(node.getId())) {
                tree.removeNode(node.getId());
            }
        }
    }

    /**
     * 复制树，节点对象也被复制。
     *
     * @param tree 树
     * @return 复制的树；参数为null时返回null
     */
    public static Tree cloneTree(Tree tree) {
        if (tree == null) {
            return null;
        }
        Tree clonedTree = new Tree();
        List allNodes = tree.getAllNodes();
        for (int i = 0, size = allNodes.size(); i < size; i++) {
            Node node = (Node) allNodes.get(i);
            if (node.getParent() == null) {
                Node clonedNode = copyBranch(node);
                if (node == tree.getRootNode()) {
                    clonedTree.setRootNode(clonedNode);
                }
                clonedTree.putNode(clonedNode);
            }
        }
        return clonedTree;
    }

    private static Node copyBranch(Node node) {
        Node clonedNode = node.copy();
        List children = node.getChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            clonedNode.getChildren().add(copyBranch((Node) children.get(i)));
        }
        return clonedNode;
    }
}
