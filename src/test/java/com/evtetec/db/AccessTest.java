package com.evtetec.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evtetec.WebAppServer;
import com.evtetec.db.module.Pages;
import com.evtetec.exception.HorizonException;
import com.evtetec.module.Dict;
import com.evtetec.util.SystemParameterUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Access的映射、分页和回滚规则。
 */
public class AccessTest {

    private static final String INSERT = "insert into ts_horizon_dictionary(id, parent_id, dict_code, dict_name, order_no, active) values(?,?,?,?,?,?)";

    private static String parentId;

    @BeforeClass
    public static void insertRows() throws Exception {
        WebAppServer.start();
        parentId = Access.getUUID().substring(0, 24);
        for (int i = 1; i <= 5; i++) {
            assertTrue(Access.executeUpdate(INSERT, row("r" + i + parentId, parentId, "第" + i + "项", i), "system"));
        }
    }

    private static List row(String id, String parent, String name, int orderNo) {
        return Arrays.asList(new Object[] {id, parent, id, name, new Long(orderNo), new Integer(orderNo % 2)});
    }

    private static List params(Object value) {
        return Arrays.asList(new Object[] {value});
    }

    @Test
    public void columnsMapToSettersAndMapsHaveLowerCaseKeys() {
        Dict dict = (Dict) Access.getSingleObject("select * from ts_horizon_dictionary where id=?", params("r3" + parentId), Dict.class);
        assertEquals(parentId, dict.getParentId());
        assertEquals("第3项", dict.getDictName());
        assertEquals(3L, dict.getOrderNo());
        assertEquals(1, dict.getActive());
        assertNull(Access.getSingleObject("select * from ts_horizon_dictionary where id=?", params("none"), Dict.class));

        List maps = Access.getMultiMap("select dict_name, order_no from ts_horizon_dictionary where parent_id=? order by order_no",
            params(parentId), null);
        assertEquals("2", ((Map) maps.get(1)).get("order_no"));
        List rows = Access.getMultiList("select dict_name, order_no from ts_horizon_dictionary where parent_id=? order by order_no",
            params(parentId));
        assertEquals(Arrays.asList(new Object[] {"第1项", new Long(1)}), rows.get(0));
        assertEquals(5, Access.getRsCount("select id from ts_horizon_dictionary where parent_id=?", params(parentId), null));
    }

    @Test
    public void pagingReturnsTheRowsOfThePage() {
        String sql = "select * from ts_horizon_dictionary where parent_id=? order by order_no";
        Pages pages = new Pages("2", "2", 10);
        pages.setTotalRecordNumber(5);
        List page2 = Access.getPagingObject(sql, params(parentId), pages, Dict.class, null);
        assertEquals(2, page2.size());
        assertEquals(3L, ((Dict) page2.get(0)).getOrderNo());

        pages.setPage(3);
        List page3 = Access.getPagingObject(sql, params(parentId), pages, Dict.class, null);
        assertEquals(1, page3.size());
        assertEquals(5L, ((Dict) page3.get(0)).getOrderNo());
    }

    @Test
    public void failedStatementRollsBackTheWholeTransaction() {
        String newId = Access.getUUID().substring(0, 24);
        LinkedHashMap mapSqlRows = new LinkedHashMap();
        mapSqlRows.put(INSERT, Arrays.asList(new Object[] {row(newId, parentId, "新项", 9), row("r1" + parentId, parentId, "重复主键", 9)}));
        assertFalse(Access.executeMultiUpdate(mapSqlRows, null));
        assertEquals(0, Access.getRsCount("select id from ts_horizon_dictionary where id=?", params(newId), null));

        LinkedHashMap mapSqlParams = new LinkedHashMap();
        mapSqlParams.put("update ts_horizon_dictionary set dict_name='改过' where id=?", params("r1" + parentId));
        mapSqlParams.put("update ts_horizon_dictionary set no_such_column=1 where id=?", params("r1" + parentId));
        assertFalse(Access.executeUpdate(mapSqlParams, null));
        assertEquals("第1项", Access.getSingleList("select dict_name from ts_horizon_dictionary where id=?", params("r1" + parentId)).get(0));
    }

    @Test
    public void databaseIsChosenByIdentifierThenThreadThenDefault() {
        try {
            Access.getRsCount("select 1", null, "no_such_db");
            fail("HorizonException expected");
        } catch (HorizonException ex) {
            assertTrue(ex.getMessage().contains("no_such_db"));
        }
        Access.setDatabaseIdentifier("no_such_db");
        try {
            Access.getSingleList("select 1", null);
            fail("HorizonException expected");
        } catch (HorizonException ex) {
            assertTrue(ex.getMessage().contains("no_such_db"));
        } finally {
            Access.setDatabaseIdentifier(null);
        }
        assertEquals(1, Access.getRsCount("select 1", null, null));
    }

    @Test
    public void systemParameterIsReadThroughItsBean() {
        String name = "param" + System.nanoTime();
        Access.executeUpdate("insert into ts_horizon_system_parameter(param_name, param_value) values(?,?)",
            Arrays.asList(new Object[] {name, "值"}), null);
        assertEquals("值", SystemParameterUtil.getSystemInfo(name));
        assertNull(SystemParameterUtil.getSystemInfo("no_such_param"));
    }
}
