package com.evtetec.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.WebAppServer;
import com.evtetec.db.Access;
import com.evtetec.module.Dict;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DictUtil的查询，及DictAction中返回字典List的方法。
 */
public class DictUtilTest {

    private static String code;
    private static String categoryId;
    private static String child1;
    private static String child2;
    private static String variableId;

    private static String insert(String parentId, String dictCode, String name, String value, String type, String sql) {
        String id = Access.getUUID();
        assertTrue(Access.executeUpdate("insert into ts_horizon_dictionary(id, parent_id, dict_code, dict_name, dict_value, "
            + "order_no, active, dict_type, dict_sql, is_category) values(?,?,?,?,?,?,1,?,?,'false')",
            Arrays.asList(new Object[] {id, parentId, dictCode, name, value, new Long(System.nanoTime()), type, sql}), null));
        return id;
    }

    @BeforeClass
    public static void insertDicts() throws Exception {
        WebAppServer.start();
        code = "util" + System.nanoTime();
        categoryId = insert("root_node_id", code, "静态类别" + code, "", "static", null);
        child1 = insert(categoryId, code + "a", "甲" + code, "1", "static", null);
        child2 = insert(child1, code + "b", "乙" + code, "2", "static", null);
        variableId = insert("root_node_id", code + "v", "动态" + code, "", "variable",
            "select id, dict_name from ts_horizon_dictionary where parent_id='" + categoryId + "'");
    }

    @Test
    public void findsDictsByIdCodeAndParent() {
        assertEquals("甲" + code, DictUtil.getDictById(child1).getDictName());
        assertEquals(child1, DictUtil.getDictBeanById(child1).getId());
        assertEquals(categoryId, DictUtil.getDictByCode(code).getId());
        assertEquals(categoryId, DictUtil.getParentDictById(child1).getId());
        assertEquals(1, DictUtil.getLowerDictsByCode(code).size());
        assertEquals(child2, ((Dict) DictUtil.getLowerDictsById(child1).get(0)).getId());
        assertEquals(child1, ((Dict) DictUtil.getDicts(code + "a").get(0)).getId());
        assertTrue(ids(DictUtil.getRootDicts()).contains(categoryId));
        assertTrue(ids(DictUtil.getAllRootDicts()).contains(variableId));
        assertFalse(ids(DictUtil.getDelRootDicts()).contains(categoryId));
    }

    @Test
    public void dictValuesComeFromChildrenOrFromTheDictSql() {
        List staticValues = DictUtil.getDictValuesById(categoryId);
        assertEquals(Arrays.asList(new Object[] {child1, "甲" + code, "1"}), staticValues.get(0));
        assertEquals(staticValues, DictUtil.getDictValuesByCode(code));
        List variableValues = DictUtil.getDictValuesById(variableId);
        assertEquals(Arrays.asList(new Object[] {child1, "甲" + code}), variableValues.get(0));

        assertTrue(DictUtil.hasLowerDict(DictUtil.getDictById(variableId)));
        assertTrue(DictUtil.hasLowerDict(DictUtil.getDictById(categoryId)));
        assertFalse(DictUtil.hasLowerDict(DictUtil.getDictById(child2)));
    }

    @Test
    public void dataIdsIncludeEveryLevelBelow() {
        List ids = new ArrayList();
        DictUtil.getDataIdsByDictId(ids, categoryId);
        assertEquals(Arrays.asList(new Object[] {categoryId, child1, child2}), ids);
    }

    @Test
    public void subDictsAndBusinessTreeOfDictAction() {
        DictAction action = new DictAction();
        // 静态字典不在内存树中，从数据库查询
        assertEquals(child1, ((Dict) action.getSubDictByCode(code).get(0)).getId());
        assertEquals(child2, ((Dict) action.getBusinessDictTree(child1).get(0)).getId());
        assertTrue(ids(action.getBusinessDictTree(null)).contains(categoryId));
    }

    private static List ids(List dicts) {
        List ids = new ArrayList();
        for (int i = 0; i < dicts.size(); i++) {
            ids.add(((Dict) dicts.get(i)).getId());
        }
        return ids;
    }
}
