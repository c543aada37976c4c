/*
 * Builds per-tenant menu, department and dictionary trees from the database and publishes them in
 * two places: as a map attribute in the ServletContext and in the MemoryTree singleton. Each
 * request form of a load method takes the session's ServletContext and passes it to the matching
 * context form. The context form picks a SQL statement and a row class and calls loadMemoryTree.
 * That helper reads the tenant list from the default database. Then, for each tenant, it queries
 * that tenant's rows, builds a tree with TreeFactory and stores it under the tenant code, which is
 * the key ClonedMemoryTreeGetter and MemoryTree later look up.
 */
package com.evtetec.util.tree.memory;

import com.evtetec.db.Access;
import com.evtetec.db.DBConfigInfoHelper;
import com.evtetec.exception.HorizonException;
import com.evtetec.module.Dept;
import com.evtetec.module.Dict;
import com.evtetec.module.Menu;
import com.evtetec.util.tree.Tree;
import com.evtetec.util.tree.TreeFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Description: 加载内存树的类。
 *
 */
public class MemoryTreeLoader implements Serializable
{
	private MemoryTreeLoader() {
		
	}
	
	/**
	 * 内部启动加载树
	 * 
	 * @param request
	 * @return
	 */
	public static boolean loadAllMemoryTree(HttpServletRequest request) {
		// Without a request there is no session from which to reach the ServletContext, so nothing
		// is loaded and false is returned.
		if ( request == null )
		{
			logger.error("The HttpServletRequest object is null.");
			
			return false;
		}
		
		ServletContext ctx = request.getSession().getServletContext();		
		
		boolean isOk = loadAllMemoryTree(ctx);
		
		return isOk;
	}
	
	/**
	 * 内部启动加载树
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean loadAllMemoryTree(ServletContext ctx) throws HorizonException 
	{
		if ( ctx == null )
		{
			logger.error("The ServletContext object is null.");
			
			return false;
		}
		
		// Loads run in the order dictionary, menu, department, and each one replaces its matching
		// map in MemoryTree as it goes, so earlier trees are already updated when a later check
		// fails.
		Map dictTree = loadDictMemoryTree(ctx);
		Map menuTree = loadMenuMemoryTree(ctx);
		Map deptTree = loadDeptMemoryTree(ctx);
		
		StringBuffer sb = new StringBuffer();
		
		if ( dictTree == null )
			sb.append("加载字典树失败；");
		
		if ( menuTree == null )
			sb.append("加载菜单树失败；");
		
		if ( deptTree == null )
			sb.append("加载部门树失败；");
		
		// Each loader that returned null adds its own message, so one exception names every failed
		// tree at once rather than only the first.
		if ( sb.length() > 0 )
		{
			sb.append("请检查原因。");
			
			HorizonException ex = new HorizonException(sb.toString());
			throw ex;
		}

		return true;
	}
	
	/**
	 * 加载树 map
	 * 
	 * @param request
	 * @return
	 */
	public static Map loadMenuMemoryTree(HttpServletRequest request)
	{
		if ( request == null )
		{
			logger.error("The HttpServletRequest object is null.");
			
			return null;
		}
		
		ServletContext ctx = request.getSession().getServletContext();	
		
		Map tree = loadMenuMemoryTree( ctx);
		
		return tree;
	}
	
	
	/**
	 * 加载树map
	 * 
	 * @param ctx
	 * @return
	 */
	public static Map loadMenuMemoryTree(ServletContext ctx)
	{
		if ( ctx == null )
		{
			logger.error("The ServletContext object is null.");
			return null;
		}
		
		// Only active menu rows whose PARENT_ID is null or not 'root' are read, and they arrive
		// sorted by ORDER_NO.
		String sql = 
			"SELECT * FROM TS_HORIZON_MENU WHERE (PARENT_ID IS NULL OR PARENT_ID!='root') AND ACTIVE=1 ORDER BY ORDER_NO";
		
		
		Map treeMap = loadMemoryTree(ctx,"HZ_APP_TREE_MENU",sql,Menu.class);
		
		if ( logger.isDebugEnabled() )
		{
		}
		MemoryTree.getInstance().setMenuMapTree(treeMap);
		return treeMap;
	}
	
	/**
	 * 加载树 map
	 * 
	 * @param request
	 * @return
	 */
	public static Map loadDeptMemoryTree(HttpServletRequest request)
	{
		ServletContext ctx = null;
		
		// Unlike the menu and dictionary forms, a null request only logs a warning, and the load
		// continues with a null context.
		if ( request == null )
		{
			logger.warn("The HttpServletRequest object is null.");
		}
		else 
			ctx = request.getSession().getServletContext();	
		
		Map tree = loadDeptMemoryTree( ctx);
		
		return tree;
	}
	
	/**
	 * 加载树map
	 * 
	 * @param ctx
	 * @return
	 */
	public static Map loadDeptMemoryTree(ServletContext ctx)
	{
		if ( ctx == null )
		{
			logger.warn("The ServletContext object is null.");
		}
		
		// All department rows are read, with no active filter.
		String sql = "select * from TO_HORIZON_dept order by order_no";
		
		// With a null ctx the trees are still built and set in MemoryTree, but no ServletContext
		// attribute is written (see loadMemoryTree).
		Map treeMap = loadMemoryTree(ctx,"HZ_APP_TREE_DEPT",sql,Dept.class);
		
		MemoryTree.getInstance().setDeptMapTree(treeMap);
		return treeMap;
	}
	
	/**
	 * 加载树 map
	 * 
	 * @param request
	 * @return
	 */
	public static Map loadDictMemoryTree(HttpServletRequest request)
	{
		if ( request == null )
		{
			logger.error("The HttpServletRequest object is null.");
			
			return null;
		}
		
		ServletContext ctx = request.getSession().getServletContext();	
		
		Map tree = loadDictMemoryTree( ctx);
		
		return tree;
	}
	
	/**
	 * 加载树 Map
	 * 
	 * @param ctx
	 * @return
	 */
	public static Map loadDictMemoryTree(ServletContext ctx)
	{
		if ( ctx == null )
		{
			logger.error("The ServletContext object is null.");
			return null;
		}
		
		String sql = "select * from TS_HORIZON_Dictionary where dict_type='system' and  active=1 order by order_no";
		
		Map treeMap = loadMemoryTree(ctx,"HZ_APP_TREE_DICT",sql, Dict.class);
		
		// Only this loader guards the MemoryTree setter, so a null result leaves the previously
		// set dictionary map in place.
		if ( treeMap == null )
		{
			logger.error("Failed to load Dict memory tree.");
			
			return null;
		}
		
		MemoryTree.getInstance().setDictMapTree(treeMap);
		return treeMap;
	}
	
	/**
	 * 获取2层树 map
	 * 
	 * @param ctx ServletContext
	 * 
	 * @param key 树关键字
	 * 
	 * @param sql 查询sql
	 * 
	 * @param objectClass 反射的类类型
	 *
	 * @return map 各个租户的树 map
	 */
	private static Map loadMemoryTree(ServletContext ctx, String key, String sql,Class objectClass)
	{
		//获取默认数据空编码
		String dbIdentifier = DBConfigInfoHelper.getDefaultDatabaseIdentifier();
		//用于存放树。
		Map treeMap = new HashMap();
		
		//获取所有租户编码。
		String getAllTenSql = "SELECT TENANT_CODE FROM TS_HORIZON_TENANT";
		// The tenant list always comes from the default database identifier; if it is empty, the
		// returned map is empty rather than null.
		List<Map<String,String>> tenants = Access.getMultiMap(getAllTenSql,null, dbIdentifier);
		List allNodes = null;
		//逐个租户加载树表，构建树。
		for(Map<String, String> map : tenants)
		{//当前租户。
			// The code is read under the lowercase key tenant_code, and the same string serves
			// both as the database identifier for this tenant's query and as the map key.
			String tenantCode = map.get("tenant_code");
			//判断是否可以等同默认租户。
			dbIdentifier = dbIdentifier.equals(tenantCode) ? dbIdentifier : tenantCode;
			// Each tenant's rows are mapped to objectClass and passed to TreeFactory.buildTree; if
			// two rows carry the same tenant code, the later tree overwrites the earlier one in
			// treeMap.
			allNodes = Access.getMultiObject(sql, null, objectClass, dbIdentifier);
			//根据当前租户的数据列表，创建树实例。
			Tree tree = TreeFactory.buildTree(allNodes);
			//放入到树集合。
			treeMap.put(tenantCode,tree);
		}
		
		// The whole map, keyed by tenant code, is stored under key (such as HZ_APP_TREE_MENU),
		// replacing any earlier attribute; readers then pick their own tenant's tree from it.
		if ( ctx != null )
			ctx.setAttribute(key, treeMap);
		
		return treeMap;
	}
	
	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(MemoryTreeLoader.class);
}
