package com.evtetec.log;

import static org.junit.Assert.assertEquals;

import com.evtetec.WebAppServer;
import com.evtetec.db.Access;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * 配置了写日志的Action执行后，操作日志表中有一条记录。
 */
public class OperatorLogTest {

    @Test
    public void dictAddWritesAnOperatorLogRow() throws Exception {
        String sql = "select * from ts_horizon_operator_log where servlet_path=? order by oper_time";
        List params = Arrays.asList(new Object[] {"/dict/add.do"});
        WebAppServer.start();
        int count = Access.getRsCount(sql, params, null);
        String code = "log" + System.nanoTime();
        WebAppServer.post("/dict/add.do", WebAppServer.form("parentId", "root_node_id", "dictName", code, "dictCode", code,
            "dictType", "system", "active", "1"));

        List rows = Access.getMultiMap(sql, params, null);
        assertEquals(count + 1, rows.size());
        Map row = (Map) rows.get(rows.size() - 1);
        assertEquals("1", row.get("oper_result"));
        assertEquals("POST", row.get("request_type"));
        assertEquals("127.0.0.1", row.get("ip"));
        assertEquals("system", row.get("tenant_code"));
        assertEquals(19, ((String) row.get("oper_time")).length());
    }
}
