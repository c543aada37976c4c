package com.evtetec.util.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.evtetec.module.Menu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

/**
 * 树的构建、增删、裁剪和复制。
 */
public class TreeTest {

    private static Menu menu(String id, String parentId) {
        Menu menu = new Menu();
        menu.setId(id);
        menu.setParentId(parentId);
        menu.setMenuName("M" + id);
        return menu;
    }

    /** root - a - (a1, a2)；root - b */
    private static Tree sample() {
        List nodes = new ArrayList(Arrays.asList(new Object[] {menu("a1", "a"), menu("root", null), menu("a", "root"),
            menu("b", "root"), menu("a2", "a")}));
        return TreeFactory.buildTree(nodes);
    }

    private static List ids(List nodes) {
        List ids = new ArrayList();
        for (int i = 0; i < nodes.size(); i++) {
            ids.add(((Node) nodes.get(i)).getId());
        }
        return ids;
    }

    @Test
    public void buildLinksNodesByParentId() {
        Tree tree = sample();
        assertEquals("root", tree.getRootNode().getId());
        assertEquals(5, tree.getAllNodes().size());
        assertEquals(Arrays.asList(new Object[] {"a1", "a2"}), ids(tree.getNode("a").getChildren()));
        assertEquals(Arrays.asList(new Object[] {"a", "root"}), ids(tree.getNode("a2").getParents()));
        assertNull(tree.getNode("none"));
        assertEquals("Ma -> Ma2", tree.getNode("a2").getNodeName(" -> ", tree.getRootNode()));
        assertEquals("Mroot/Ma/Ma2", tree.getNode("a2").getNodeName("/", null));

        List children = tree.getNode("a").getChildren();
        Collections.sort(children, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((Node) o2).getId().compareTo(((Node) o1).getId());
            }
        });
        assertEquals("a2", ((Node) tree.getNode("a").getChildren().get(0)).getId());
    }

    @Test
    public void addAndRemoveNodesWithTheirBranches() {
        Tree tree = sample();
        Menu c = menu("c", "b");
        c.getChildren().add(menu("c1", "c"));
        tree.addNode(c);
        assertSame(c, tree.getNode("c1").getParent());
        assertEquals(Arrays.asList(new Object[] {"c"}), ids(tree.getNode("b").getChildren()));

        // 相同ID的节点被替换，子节点保留
        Menu newC = menu("c", "b");
        tree.addNode(newC);
        assertSame(newC, tree.getNode("c1").getParent());
        assertEquals(1, tree.getNode("b").getChildren().size());

        tree.removeNode(tree.getNode("a"));
        assertNull(tree.getNode("a1"));
        tree.removeNode("c");
        assertNull(tree.getNode("c1"));
        assertEquals(Arrays.asList(new Object[] {"root", "b"}), ids(tree.getAllNodes()));
    }

    @Test
    public void clipKeepsOnlyTheBranchesToTheLeaves() {
        Tree tree = sample();
        TreeFactory.clipTree(tree, Arrays.asList(new Object[] {"a2"}));
        assertEquals(Arrays.asList(new Object[] {"root", "a", "a2"}), ids(tree.getAllNodes()));
        assertEquals(1, tree.getRootNode().getChildren().size());
    }

    @Test
    public void cloneCopiesEveryNode() {
        Tree tree = sample();
        Tree clone = TreeFactory.cloneTree(tree);
        assertEquals(ids(tree.getAllNodes()).size(), clone.getAllNodes().size());
        assertNotSame(tree.getNode("a"), clone.getNode("a"));
        assertSame(clone.getRootNode(), clone.getNode("a").getParent());
        clone.removeNode("a");
        assertEquals(2, tree.getNode("a").getChildren().size());
        assertEquals(2, tree.getRootNode().getChildren().size());
        assertNull(TreeFactory.cloneTree(null));
    }
}
