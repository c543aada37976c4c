package com.evtetec.dict;

import static com.evtetec.WebAppServer.form;
import static com.evtetec.WebAppServer.get;
import static com.evtetec.WebAppServer.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtetec.WebAppServer;
import com.evtetec.db.Access;
import com.evtetec.module.Dict;
import com.evtetec.util.DictUtilAction;
import com.evtetec.util.tree.memory.MemoryTree;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DictAction的每个方法都通过Web应用调用。
 */
public class DictActionTest {

    @BeforeClass
    public static void startWebApp() throws Exception {
        WebAppServer.start();
    }

    private static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /** 通过add.do新增系统字典，返回其ID */
    private static String add(String parentId, String name, String code, String value) throws Exception {
        WebAppServer.Response response = post("/dict/add.do", form("parentId", parentId, "dictName", name, "dictCode", code,
            "dictValue", value, "dictType", "system", "active", "1", "comments", "备注"));
        assertEquals(response.text(), 302, response.status);
        assertTrue(response.connection.getHeaderField("Location").endsWith("/dict/getPagingDicts.do"));
        return idOf(code);
    }

    private static String idOf(String code) {
        List ids = Access.getSingleList("select id from ts_horizon_dictionary where dict_code=?", Arrays.asList(new Object[] {code}));
        return ids.isEmpty() ? null : (String) ids.get(0);
    }

    private static Dict row(String id) {
        return (Dict) Access.getSingleObject("select * from ts_horizon_dictionary where id=?", Arrays.asList(new Object[] {id}), Dict.class);
    }

    private static Dict memoryNode(String id) {
        return (Dict) MemoryTree.getInstance().getDictTree().getNode(id);
    }

    @Test
    public void addedCategoryAndChildrenShowInListsAndDictName() throws Exception {
        String code = unique("cat");
        String name = unique("类别");
        String categoryId = add("root_node_id", name, code, "");
        String child1 = add(categoryId, "子项一", unique("c1"), "v1");
        add(categoryId, "子项二", unique("c2"), "v2");

        assertTrue(get("/dict/getPagingDicts.do?txtSearch=" + name).text().contains(code));
        String children = get("/dict/getPagingDicts.do?dictId=" + categoryId).text();
        assertTrue(children, children.contains("子项一") && children.contains("子项二"));
        assertTrue(get("/dict/getPagingObject.do?dictCode=" + code).text().contains(code));
        assertTrue(get("/dict/findAllObjects.do").text().contains(code));
        assertEquals("true", Access.getSingleList("select is_category from ts_horizon_dictionary where id=?",
            Arrays.asList(new Object[] {categoryId})).get(0));

        Map names = DictUtilAction.dictName(code);
        assertEquals("子项一", names.get("v1"));
        assertEquals("子项二", names.get("v2"));
        assertEquals(categoryId, memoryNode(child1).getParentId());
    }

    @Test
    public void addIsRefusedForEmptyNameAndDuplicates() throws Exception {
        String code = unique("dup");
        String empty = post("/dict/add.do", form("parentId", "root_node_id", "dictName", "", "dictCode", code, "active", "1")).text();
        assertTrue(empty, empty.contains("字典名称为必须输入项"));
        assertNull(idOf(code));

        String name = unique("名称");
        add("root_node_id", name, code, "");
        String sameName = post("/dict/add.do", form("parentId", "root_node_id", "dictName", name, "dictCode", unique("x"),
            "dictType", "system", "active", "1")).text();
        assertTrue(sameName, sameName.contains("字典名称重复，禁止保存。"));
        String sameCode = post("/dict/add.do", form("parentId", "root_node_id", "dictName", unique("n"), "dictCode", code,
            "dictType", "system", "active", "1")).text();
        assertTrue(sameCode, sameCode.contains("字典代码重复，禁止保存。"));
    }

    @Test
    public void updateChangesRowAndMemoryTree() throws Exception {
        String code = unique("upd");
        String id = add("root_node_id", unique("旧名称"), code, "");
        WebAppServer.Response response = post("/dict/update.do", form("id", id, "parentId", "root_node_id", "dictName", "新名称" + code,
            "dictCode", code, "dictValue", "nv" + code, "dictType", "system", "active", "1"));
        assertEquals(response.text(), 302, response.status);
        assertEquals("新名称" + code, row(id).getDictName());
        assertEquals("nv" + code, row(id).getDictValue());
        assertEquals("新名称" + code, memoryNode(id).getDictName());
    }

    @Test
    public void updateEncodesMarkupLikeAddAndMovesToTheNewParent() throws Exception {
        String code = unique("mv");
        String id = add("root_node_id", unique("移动"), code, "");
        String newParentId = add("root_node_id", unique("新上级"), unique("np"), "");
        assertEquals(302, post("/dict/update.do", form("id", id, "parentId", newParentId, "dictName", "<b>R&D</b>" + code,
            "dictCode", code, "dictType", "system", "active", "1")).status);
        String encoded = "&lt;b&gt;R&amp;D&lt;/b&gt;" + code;
        assertEquals(encoded, row(id).getDictName());
        String updateForm = get("/dict/findObject.do?id=" + id + "&operType=update").text();
        assertTrue(updateForm, updateForm.contains("name=\"dictName\" value=\"" + encoded + "\""));
        assertEquals(newParentId, row(id).getParentId());
        assertEquals(newParentId, memoryNode(id).getParent().getId());
    }

    @Test
    public void nonSystemDictsAreUpdatedOutsideTheMemoryTree() throws Exception {
        String code = unique("st");
        assertEquals(302, post("/dict/add.do", form("parentId", "root_node_id", "dictName", unique("静态"), "dictCode", code,
            "dictType", "static", "active", "1")).status);
        String id = idOf(code);
        assertTrue(get("/dict/findObject.do?id=" + id + "&operType=update").text().contains("未获得需要修改的字典对象"));
        assertEquals(302, post("/dict/update.do", form("id", id, "parentId", "root_node_id", "dictName", "新静态" + code,
            "dictCode", code, "dictType", "static", "active", "1")).status);
        assertEquals("新静态" + code, row(id).getDictName());
    }

    @Test
    public void deleteListsAsDeletedAndUndeleteRestores() throws Exception {
        String name = unique("删除");
        String id = add("root_node_id", name, unique("del"), "");
        String childId = add(id, "删除的子项", unique("delc"), "");
        assertEquals(302, post("/dict/delete.do", form("ids", id)).status);
        assertEquals(-1, row(id).getActive());
        assertEquals(-1, row(childId).getActive());
        assertNull(memoryNode(id));
        assertTrue(get("/dict/getPagingDelDicts.do?txtSearch=" + name).text().contains(id));

        assertEquals(302, post("/dict/undelete.do", form("ids", id)).status);
        assertEquals(1, row(id).getActive());
        assertNotNull(memoryNode(id));
    }

    @Test
    public void inactiveAndActiveChangeRowAndTree() throws Exception {
        String id = add("root_node_id", unique("停用"), unique("act"), "");
        String page = get("/dict/inactive.do?activeId=" + id).text();
        assertTrue(page.contains("parent.location.href = parent.getPageUrl()"));
        assertEquals(0, row(id).getActive());
        assertNull(memoryNode(id));

        get("/dict/active.do?activeId=" + id);
        assertEquals(1, row(id).getActive());
        assertNotNull(memoryNode(id));
    }

    @Test
    public void moveAndDictMoveSwapOrderNumbers() throws Exception {
        String id1 = add("root_node_id", unique("甲"), unique("m1"), "");
        String id2 = add("root_node_id", unique("乙"), unique("m2"), "");
        long order1 = row(id1).getOrderNo();
        long order2 = row(id2).getOrderNo();
        get("/dict/move.do?srcId=" + id1 + "&exchangeId=" + id2);
        assertEquals(order2, row(id1).getOrderNo());
        assertEquals(order1, row(id2).getOrderNo());

        String xml = get("/dict/dictMove.do?id=" + id1 + "&order=7&tarId=" + id2 + "&tarOrder=9").text();
        assertTrue(xml, xml.contains("<data>1</data>"));
        assertEquals(9, row(id1).getOrderNo());
        assertEquals(7, row(id2).getOrderNo());
    }

    @Test
    public void dictActiveSwitchesStateAndAnswersXml() throws Exception {
        String id = add("root_node_id", unique("开关"), unique("sw"), "");
        WebAppServer.Response response = get("/dict/dictActive.do?id=" + id + "&active=0");
        assertTrue(response.text().contains("<data>1</data>"));
        assertEquals(0, row(id).getActive());
        assertNull(memoryNode(id));
        get("/dict/dictActive.do?id=" + id + "&active=1");
        assertEquals(1, row(id).getActive());
        assertNotNull(memoryNode(id));
    }

    @Test
    public void dictDelRecyclesOrDeletes() throws Exception {
        String recycled = add("root_node_id", unique("回收"), unique("rc"), "");
        String removed = add("root_node_id", unique("删掉"), unique("rm"), "");
        String page = get("/dict/dictDel.do?recycle=true&idsList=" + recycled).text();
        assertTrue(page, page.contains("<span id=\"result\">1</span>"));
        assertEquals(-1, row(recycled).getActive());
        get("/dict/dictDel.do?recycle=false&idsList=" + removed);
        assertNull(row(removed));
        assertNull(memoryNode(removed));
    }

    @Test
    public void findObjectShowsDetailOrFormWithParentName() throws Exception {
        String parentName = unique("上级");
        String parentId = add("root_node_id", parentName, unique("fp"), "");
        String code = unique("fo");
        String id = add(parentId, "查找的字典", code, "fv");
        String detail = get("/dict/findObject.do?id=" + id).text();
        assertTrue(detail.contains("查找的字典") && detail.contains(code));
        String updateForm = get("/dict/findObject.do?id=" + id + "&operType=update").text();
        assertTrue(updateForm, updateForm.contains("<span id=\"parentName\">" + parentName + "</span>"));
        assertTrue(updateForm.contains("action=\"update.do\""));
        assertTrue(get("/dict/findObject.do").text().contains("未获得参数值：字典id"));
    }

    @Test
    public void dictBackLinksToTheParent() throws Exception {
        String parentId = add("root_node_id", unique("返回"), unique("bk"), "");
        String page = get("/dict/dictBack.do?parentId=" + parentId).text();
        assertTrue(page.contains("findObject.do?id=" + parentId));
        assertTrue(page.contains("getPagingDicts.do?dictId=root_node_id"));
        assertTrue(get("/dict/dictBack.do?parentId=none").text().contains("没有找到上级字典"));
    }

    @Test
    public void getPagingDictsShowsFifteenAPage() throws Exception {
        String parentId = add("root_node_id", unique("分页"), unique("pg"), "");
        for (int i = 0; i < 16; i++) {
            Access.executeUpdate("insert into ts_horizon_dictionary(id, parent_id, dict_code, dict_name, active, dict_type) values(?,?,?,?,1,'system')",
                Arrays.asList(new Object[] {Access.getUUID(), parentId, unique("p" + i), "分页项" + i}), null);
        }
        assertEquals(15, count(get("/dict/getPagingDicts.do?dictId=" + parentId).text()));
        assertEquals(1, count(get("/dict/getPagingDicts.do?HZ_PAGE_NO=2&dictId=" + parentId).text()));
        assertFalse(get("/dict/getPagingDicts.do?HZ_PAGE_NO=2&dictId=" + parentId).text().contains("分页项0<"));
    }

    private static int count(String html) {
        return html.split("<tr class=\"dict\">", -1).length - 1;
    }
}
