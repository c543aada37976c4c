package com.evtetec.util.tree.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.evtetec.Fakes;
import com.evtetec.WebAppServer;
import com.evtetec.util.tree.Tree;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

/**
 * 复制启动时加载的内存树。
 */
public class ClonedMemoryTreeGetterTest {

    @Test
    public void clonesTheTenantTreeFromTheApplicationScope() throws Exception {
        HttpSession session = (HttpSession) Fakes.of(HttpSession.class, "getServletContext",
            WebAppServer.webapp().getServletContext());
        HttpServletRequest request = (HttpServletRequest) Fakes.of(HttpServletRequest.class, "getSession", session);
        Tree menuTree = ClonedMemoryTreeGetter.getClonedMenuMemoryTree(request);
        assertEquals("数据字典", menuTree.getNode("menu_dict").getNodeName());
        assertNotSame(MemoryTree.getInstance().getMenuTree().getNode("menu_dict"), menuTree.getNode("menu_dict"));

        assertEquals("技术部", ClonedMemoryTreeGetter.getClonedDeptMemoryTree(request).getNode("dept_tech").getNodeName());
        assertEquals("性别", ClonedMemoryTreeGetter.getClonedDictMemoryTree().getNode("dict_gender").getNodeName());
    }
}
