package com.evtetec.db;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.info.ConfigurationInfo;
import com.evtetec.datasource.config.DatabaseConnectionInfo;
import com.evtetec.db.module.Pages;
import com.evtetec.exception.HorizonException;
import com.evtetec.util.StringUtil;

import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Logger;

/**
 * 数据库访问类：通过JDBC执行SQL语句。
 * <p>数据库由数据库标识符（即配置信息中数据库连接组的名称）指定，依次取：参数指定的标识符、
 * 当前线程通过setDatabaseIdentifier设置的标识符、默认的数据库连接。</p>
 * <p>查询结果映射为对象时，列名去掉下划线后按不区分大小写的方式与对象的set方法匹配。</p>
 */
public class Access {

    private static Logger logger = Logger.getLogger(Access.class);

    /** 查询结果的行类型：第一列的值 */
    private static final int ROW_SINGLE = 0;

    /** 查询结果的行类型：各列值的List */
    private static final int ROW_LIST = 1;

    /** 查询结果的行类型：小写列名为键、字符串为值的Map */
    private static final int ROW_MAP = 2;

    /** 查询结果的行类型：数据对象 */
    private static final int ROW_OBJECT = 3;

    /** 当前线程使用的数据库标识符 */
    private static ThreadLocal threadLocalDbIdentifier = new ThreadLocal();

    private Access() {
    }

    /**
     * 设置当前线程使用的数据库标识符。
     *
     * @param dbIdentifier 数据库标识符（租户编码）
     */
    public static void setDatabaseIdentifier(String dbIdentifier) {
        threadLocalDbIdentifier.set(dbIdentifier);
    }

    /**
     * 生成32位的唯一主键值。
     *
     * @return 主键值
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 执行一条更新语句。
     *
     * @param sql SQL语句
     * @param params 参数
     * @param dbIdentifier 数据库标识符
     * @return 成功为true；失败时回滚并返回false
     */
    public static boolean executeUpdate(String sql, List params, String dbIdentifier) {
        Map mapSqlParams = new LinkedHashMap(1);
        mapSqlParams.put(sql, params);
        return executeUpdate(mapSqlParams, dbIdentifier);
    }

    /**
     * 在一个事务中依次执行多条更新语句。
     *
     * @param mapSqlParams 键为SQL语句，值为其参数List
     * @param dbIdentifier 数据库标识符
     * @return 全部成功为true；失败时回滚并返回false
     */
    public static boolean executeUpdate(Map mapSqlParams, String dbIdentifier) {
        Map mapSqlRows = new LinkedHashMap(mapSqlParams.size());
        for (Iterator it = mapSqlParams.keySet().iterator(); it.hasNext();) {
            Object sql = it.next();
            List rows = new ArrayList(1);
            rows.add(mapSqlParams.get(sql));
            mapSqlRows.put(sql, rows);
        }
        return executeMultiUpdate(mapSqlRows, dbIdentifier);
    }

    /**
     * 在一个事务中依次执行多条更新语句，每条语句按多组参数执行多次。
     *
     * @param mapSqlParams 键为SQL语句，值为参数List的List（每组参数执行一次）
     * @param dbIdentifier 数据库标识符
     * @return 全部成功为true；失败时回滚并返回false
     */
    public static boolean executeMultiUpdate(Map mapSqlParams, String dbIdentifier) {
        Connection conn = null;
        String sql = null;
        try {
            conn = getConnection(dbIdentifier);
            conn.setAutoCommit(false);
            for (Iterator it = mapSqlParams.keySet().iterator(); it.hasNext();) {
                sql = (String) it.next();
                PreparedStatement ps = conn.prepareStatement(sql);
                try {
                    List rows = (List) mapSqlParams.get(sql);
                    for (int i = 0, size = rows.size(); i < size; i++) {
                        setParameters(ps, (List) rows.get(i));
                        ps.executeUpdate();
                    }
                } finally {
                    ps.close();
                }
            }
            conn.commit();
            return true;
        } catch (SQLException ex) {
            logger.error("执行更新语句时发生异常，已回滚：" + ex.getMessage() + " sql: " + sql);
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException rollbackEx) {
                    logger.error("回滚时发生异常：" + rollbackEx.getMessage());
                }
            }
            return false;
        } finally {
            close(conn);
        }
    }

    /**
     * 获得查询结果的记录数。
     */
    public static int getRsCount(String sql, List params, String dbIdentifier) {
        return query(sql, params, dbIdentifier, null, ROW_SINGLE, 0, -1).size();
    }

    /**
     * 获得查询结果的第一条记录对应的数据对象。
     *
     * @return 数据对象；没有记录时返回null
     */
    public static Object getSingleObject(String sql, List params, Class cls) {
        return getSingleObject(sql, params, cls, null);
    }

    /**
     * 获得查询结果的第一条记录对应的数据对象。
     *
     * @return 数据对象；没有记录时返回null
     */
    public static Object getSingleObject(String sql, List params, Class cls, String dbIdentifier) {
        List lst = query(sql, params, dbIdentifier, cls, ROW_OBJECT, 0, 1);
        return lst.isEmpty() ? null : lst.get(0);
    }

    /**
     * 获得查询结果对应的数据对象List。
     */
    public static List getMultiObject(String sql, List params, Class cls) {
        return getMultiObject(sql, params, cls, null);
    }

    /**
     * 获得查询结果对应的数据对象List。
     */
    public static List getMultiObject(String sql, List params, Class cls, String dbIdentifier) {
        return query(sql, params, dbIdentifier, cls, ROW_OBJECT, 0, -1);
    }

    /**
     * 获得分页对象所指页的数据对象List。
     */
    public static List getPagingObject(String sql, List params, Pages pages, Class cls, String dbIdentifier) {
        int pageSize = pages.getPageSize();
        return query(sql, params, dbIdentifier, cls, ROW_OBJECT, (pages.getPage() - 1) * pageSize, pageSize);
    }

    /**
     * 获得查询结果，每条记录为其各列值的List。
     */
    public static List getMultiList(String sql, List params) {
        return getMultiList(sql, params, null);
    }

    /**
     * 获得查询结果，每条记录为其各列值的List。
     */
    public static List getMultiList(String sql, List params, String dbIdentifier) {
        return query(sql, params, dbIdentifier, null, ROW_LIST, 0, -1);
    }

    /**
     * 获得查询结果，每条记录为小写列名为键、列值字符串为值的Map。
     */
    public static List getMultiMap(String sql, List params, String dbIdentifier) {
        return query(sql, params, dbIdentifier, null, ROW_MAP, 0, -1);
    }

    /**
     * 获得查询结果第一列的值List。
     */
    public static List getSingleList(String sql, List params) {
        return getSingleList(sql, params, null);
    }

    /**
     * 获得查询结果第一列的值List。
     */
    public static List getSingleList(String sql, List params, String dbIdentifier) {
        return query(sql, params, dbIdentifier, null, ROW_SINGLE, 0, -1);
    }

    /**
     * 执行查询，跳过前skip条记录，最多取max条记录（max小于0时不限）。
     */
    private static List query(String sql, List params, String dbIdentifier, Class cls, int rowType, int skip, int max) {
        if (logger.isDebugEnabled()) {
            logger.debug("sql: " + sql + " params: " + params);
        }
        Connection conn = null;
        try {
            conn = getConnection(dbIdentifier);
            PreparedStatement ps = conn.prepareStatement(sql);
            setParameters(ps, params);
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            int columnCount = md.getColumnCount();
            List lst = new ArrayList();
            int rowNo = 0;
            while ((max < 0 || lst.size() < max) && rs.next()) {
                if (rowNo++ < skip) {
                    continue;
                }
                if (rowType == ROW_SINGLE) {
                    lst.add(getValue(rs, 1));
                } else if (rowType == ROW_LIST) {
                    List row = new ArrayList(columnCount);
                    for (int i = 1; i <= columnCount; i++) {
                        row.add(getValue(rs, i));
                    }
                    lst.add(row);
                } else if (rowType == ROW_MAP) {
                    Map row = new HashMap(columnCount);
                    for (int i = 1; i <= columnCount; i++) {
                        Object value = getValue(rs, i);
                        row.put(md.getColumnLabel(i).toLowerCase(), value == null ? null : value.toString());
                    }
                    lst.add(row);
                } else {
                    lst.add(toObject(rs, md, cls));
                }
            }
            rs.close();
            ps.close();
            return lst;
        } catch (SQLException ex) {
            throw new HorizonException("执行查询语句时发生异常：" + ex.getMessage() + " sql: " + sql, ex);
        } finally {
            close(conn);
        }
    }

    /**
     * 把当前记录映射为数据对象：列名去掉下划线后，不区分大小写地匹配set方法。
     */
    private static Object toObject(ResultSet rs, ResultSetMetaData md, Class cls) throws SQLException {
        Object obj;
        try {
            obj = cls.newInstance();
        } catch (Exception ex) {
            throw new HorizonException("无法实例化数据对象类：" + cls.getName(), ex);
        }
        Method[] methods = cls.getMethods();
        for (int i = 1, columnCount = md.getColumnCount(); i <= columnCount; i++) {
            String setterName = "set" + md.getColumnLabel(i).replaceAll("_", "");
            Object value = getValue(rs, i);
            for (int j = 0; j < methods.length; j++) {
                Method m = methods[j];
                if (m.getParameterTypes().length != 1 || !m.getName().equalsIgnoreCase(setterName)) {
                    continue;
                }
                Class type = m.getParameterTypes()[0];
                Object arg = convert(value, type);
                if (arg == null && (value != null || type.isPrimitive())) {
                    continue;
                }
                try {
                    m.invoke(obj, new Object[] {arg});
                } catch (Exception ex) {
                    throw new HorizonException("设置数据对象属性时发生异常：" + cls.getName() + "." + m.getName(), ex);
                }
                break;
            }
        }
        return obj;
    }

    /**
     * 把列值转换为set方法的参数类型，无法转换时返回null。
     */
    private static Object convert(Object value, Class type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return value.toString();
        }
        try {
            String s = value.toString().trim();
            if (type == int.class || type == Integer.class) {
                return value instanceof Number ? new Integer(((Number) value).intValue()) : Integer.valueOf(s);
            } else if (type == long.class || type == Long.class) {
                return value instanceof Number ? new Long(((Number) value).longValue()) : Long.valueOf(s);
            }
        } catch (NumberFormatException ex) {
            return null;
        }
        return null;
    }

    /**
     * 获得列值；大对象读为byte[]或String。
     */
    private static Object getValue(ResultSet rs, int column) throws SQLException {
        Object value = rs.getObject(column);
        if (value instanceof Blob) {
            Blob blob = (Blob) value;
            return blob.getBytes(1, (int) blob.length());
        }
        if (value instanceof Clob) {
            Clob clob = (Clob) value;
            return clob.getSubString(1, (int) clob.length());
        }
        return value;
    }

    private static void setParameters(PreparedStatement ps, List params) throws SQLException {
        if (params == null) {
            return;
        }
        for (int i = 0, size = params.size(); i < size; i++) {
            ps.setObject(i + 1, params.get(i));
        }
    }

    /**
     * 按数据库标识符获得数据库连接。
     */
    private static Connection getConnection(String dbIdentifier) throws SQLException {
        if (!StringUtil.hasValue(dbIdentifier)) {
            dbIdentifier = (String) threadLocalDbIdentifier.get();
        }
        ConfigurationInfo configurationInfo = ConfigurationInfoFactory.getConfigurationInfo();
        DatabaseConnectionInfo dci;
        if (StringUtil.hasValue(dbIdentifier)) {
            dci = configurationInfo.getDatabaseConnectionInfo(dbIdentifier);
        } else {
            dci = configurationInfo.getDefaultDatabaseConnectionInfo();
        }
        if (dci == null) {
            throw new HorizonException("没有数据库标识符对应的数据库连接配置：" + dbIdentifier);
        }
        try {
            Class.forName(dci.getDriver());
        } catch (ClassNotFoundException ex) {
            throw new HorizonException("找不到数据库驱动类：" + dci.getDriver(), ex);
        }
        return DriverManager.getConnection(dci.getUrl(), dci.getUser(), dci.getPassword());
    }

    private static void close(Connection conn) {
        if (conn == null) {
            return;
        }
        try {
            conn.close();
        } catch (SQLException ex) {
            logger.error("关闭数据库连接时发生异常：" + ex.getMessage());
        }
    }
}
