/*
 * Reads rows of the ts_horizon_dictionary table, in which each entry points to its parent through
 * parent_id, and returns them either as Dict or DictBean objects or as raw row lists from Access.
 * Single entries are found by id or dict_code, children by parent_id, and roots by the parent_id
 * value root_node_id. Some methods pass the tenant code of the current Context to Access, while
 * the rest use the Access overloads without it. For a static dictionary the values are its child
 * rows; for any other dictionary the values come from running the SQL text stored in its dict_sql
 * column.
 */
package com.evtetec.dict;

import com.evtetec.context.Context;
import com.evtetec.context.ContextFactory;
import com.evtetec.db.Access;
import com.evtetec.module.Dict;
import com.evtetec.util.Tools;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 提供数据字典处理的工具类
 * 
 */
public class DictUtil {
	
	/** 日志处理对象 */
	private Logger logger = Logger.getLogger(DictUtil.class);
	
	
	
	/** SQL语句：根据ID查询指定的数据字典项 */
	private static final String FIND_DICT_BY_ID = "select * from ts_horizon_dictionary where id=?";
	
	
	/** SQL语句：根据字典编码查询指定的数据字典项 */
	private static final String FIND_DICT_BY_CODE = "select * from ts_horizon_dictionary where dict_code=?";
	
	
	
	/**
	 * 根据字典ID，获得对应的字典数据
	 * @param dictId
	 * @return 指定的字典数据
	 */
	public static Dict getDictById(String dictId){
		// The tenant code comes from the context bound to the current call, so this must run where
		// ContextFactory can supply one.
		Context context = ContextFactory.getContext();
		String tenantCode = context.getTenantCode();
		
		List dictParameters = new ArrayList(1);
		dictParameters.add(dictId);
		Dict dict = (Dict)Access.getSingleObject(FIND_DICT_BY_ID, dictParameters, Dict.class, tenantCode);
		return dict;
	}
	
	/**
	 * 根据字典ID，获得对应的字典数据
	 * @param dictId
	 * @return 指定的字典数据
	 */
	public static DictBean getDictBeanById(String dictId){
		Context context = ContextFactory.getContext();
		String tenantCode = context.getTenantCode();
		
		List dictParameters = new ArrayList(1);
		dictParameters.add(dictId);
		// Runs the same query as getDictById but maps the row onto DictBean instead of Dict.
		DictBean dictBean = (DictBean)Access.getSingleObject(FIND_DICT_BY_ID, dictParameters, DictBean.class, tenantCode);
		return dictBean;
	}
	
	
	public static Dict getDictByCode(String dictCode){
		List dictParameters = new ArrayList(1);
		dictParameters.add(dictCode);
		// Unlike the id lookups, no tenant code is passed here.
		Dict dict = (Dict)Access.getSingleObject(FIND_DICT_BY_CODE, dictParameters, Dict.class);
		return dict;
	}
	
	
	/**
	 * 根据字典项的名称、编码、拼音等查询字典列表，其中包括根节点、分支节点、叶子节点，用于提供java字典项查询
	 * @param searchname
	 * @return
	 */
	public static List getDicts(String searchname){
		// Only active, non-category entries match, and they are sorted by order_no.
		String sql="select * from ts_horizon_dictionary where active=1 and is_category ='false' and (dict_name like ?" +
				" or dict_code like ? or dict_pinyin like ? or dict_jianpin like ? or dict_value like ?) order by order_no";
		// Name and value match anywhere, while code, pinyin and short pinyin must start with the
		// term: for " ab " the parameters are %ab%, ab%, ab%, ab%, %ab%. A null searchname fails
		// at trim.
		List lstConditions = new ArrayList(5);
		lstConditions.add("%"+searchname.trim()+"%");
		lstConditions.add(searchname.trim()+"%");
		lstConditions.add(searchname.trim()+"%");
		lstConditions.add(searchname.trim()+"%");
		lstConditions.add("%"+searchname.trim()+"%");
		List dicts = Access.getMultiObject(sql,lstConditions, Dict.class);
		return dicts;
	}
	
	/**
	 * 根据字典ID，获得对应的下层字典值
	 * 如果是静态字典，则获得该下层的所有数据字典项；如果是动态字典，则执行对应的SQL语句获得下层字典值 
	 * 
	 * @param dictId : 数据字典id
	 * @return 获取的静态或动态字典值（静态字典值包括id、名称、值）
	 */
	public static List getDictValuesById(String dictId){
		Dict dict = getDictById(dictId);
		
		// Null here means there is no such entry; the dynamic branch below also yields null when
		// no SQL is stored.
		if(dict == null){
			return null;
		}
		
		String sql = "";
		List sqlParameters = new ArrayList(1);
		sqlParameters.add(dictId);
		// 静态字典
		if(dict.isStaticDic()){
			// Static values are the non-category static children of this entry, and each row holds
			// id, dict_name and dict_value.
			sql = "select id,dict_name,dict_value from ts_horizon_dictionary where dict_type = 'static' and is_category ='false' and parent_id=? order by order_no";
			List staticDicValues = Access.getMultiList(sql,sqlParameters);
			return staticDicValues;
		} else { // 动态字典
			// dict_sql is read again by id rather than taken from the Dict object.
			sql = "select dict_sql from ts_horizon_dictionary where id=?";
			//取出业务SQL语句
			List dictSqlList = Access.getSingleList(sql, sqlParameters);
			if(dictSqlList != null && dictSqlList.size()>0){
				String dictSql = (String)dictSqlList.get(0);
				// A stored SQL that is empty or is the literal text "null" counts as absent and
				// falls through to the final return null; otherwise it runs without parameters and
				// its rows are returned unchanged.
				if(dictSql!=null && !dictSql.equals("") && !dictSql.equals("null")){
					//执行SQL语句
					return Access.getMultiList(dictSql, null);
				}
			}else{
				return null;
			}
		}
		return null;
	}
	
	public static List getDictValuesByCode(String dictCode){
		Dict dict = getDictByCode(dictCode);
		
		if(dict == null){
			return null;
		}
		
		String sql = "";
		List sqlParameters = new ArrayList(1);
		sqlParameters.add(dictCode);
		// 静态字典
		if(dict.isStaticDic()){
			// The subquery turns the code into the parent id, so the static rows match those that
			// getDictValuesById returns for the same entry.
			sql = "select id,dict_name,dict_value from ts_horizon_dictionary where dict_type = 'static'"
					+" and is_category ='false'"
					+" and parent_id=(select id from ts_horizon_dictionary where dict_code=?)"
					+" order by order_no";
			List staticDicValues = Access.getMultiList(sql,sqlParameters);
			return staticDicValues;
		} else { // 动态字典
			sql = "select dict_sql from ts_horizon_dictionary where dict_code=?";
			//取出业务SQL语句
			List dictSqlList = Access.getSingleList(sql, sqlParameters);
			if(dictSqlList != null && dictSqlList.size()>0){
				String dictSql = (String)dictSqlList.get(0);
				if(dictSql!=null && !dictSql.equals("") && !dictSql.equals("null")){
					//执行SQL语句
					return Access.getMultiList(dictSql, null);
				}
			}else{
				return null;
			}
		}
		return null;
	}
	
	/**
	 * 根据字典id,查得其父级字典
	 * @param dictId
	 * @return
	 */
	public static Dict getParentDictById(String dictId){
		// The inner select finds the parent_id and the outer one loads that row; a missing entry,
		// or a parent_id with no row, gives null.
		String sql="select * from ts_horizon_dictionary where id = (select parent_id from ts_horizon_dictionary where id = ?)";
		List sqlParameters = new ArrayList(1);
		sqlParameters.add(dictId);
		Dict dict = (Dict)Access.getSingleObject(sql, sqlParameters, Dict.class);
		return dict;
	}
	
	/**
	 * 根据字典编码，获得其下一级的所有字典值
	 * @param dictCode : 字典编码
	 * @return 指定字典的下一级字典集合
	 */
	public static List getLowerDictsByCode(String dictCode){
		Context context = ContextFactory.getContext();
		String tenantCode = context.getTenantCode();
		
		// Returns every direct child, whatever its active flag or category.
		String sql = "select * from ts_horizon_dictionary where parent_id=(select id from ts_horizon_dictionary where dict_code=?)"
				+" order by order_no";
		List sqlParameters = new ArrayList(1);
		sqlParameters.add(dictCode);
		return Access.getMultiObject(sql, sqlParameters, Dict.class, tenantCode);
	}
	
	public static List getLowerDictsById(String dictId){
		String sql = "select * from ts_horizon_dictionary where parent_id=? order by order_no";
		List sqlParameters = new ArrayList(1);
		sqlParameters.add(dictId);
		return Access.getMultiObject(sql, sqlParameters, Dict.class);
	}
	
	public static List getRootDicts(){
		// Returns only active roots; getAllRootDicts also includes active=0, and getDelRootDicts
		// takes every active=-1 row at any depth.
		String sql = "select * from ts_horizon_dictionary where active=1 and parent_id='root_node_id' order by order_no";
		return Access.getMultiObject(sql, null, Dict.class);
	}
	
	public static List getDelRootDicts(){
		String sql = "select * from ts_horizon_dictionary where active=-1 order by order_no";
		return Access.getMultiObject(sql, null, Dict.class);
	}
	
	public static List getAllRootDicts(){
		String sql = "select * from ts_horizon_dictionary where parent_id='root_node_id' and (active=0 or active=1) order by order_no";
		return Access.getMultiObject(sql, null, Dict.class);
	}
	
	public static boolean hasLowerDict(Dict dict){
		boolean isHas = false;
		
		// A variable dictionary is reported as having lower entries without a query; any other
		// dictionary counts its direct children through getLowerDictsById.
		if(dict.isVariableDic()){
			isHas = true;
		}else{
			List lowerDicts = getLowerDictsById(dict.getId());
			isHas = lowerDicts!=null && !lowerDicts.isEmpty();
		}
		
		return isHas;
	}
	
	
	/**
	 * (内部方法)得到指定字典所有的级联子类节点（包括自身节点）
	 * @param lstDictIds
	 * @param dictId
	 */
	public static void getDataIdsByDictId(List lstDictIds, String dictId){
		String tenantCode = ContextFactory.getContext().getTenantCode();
		String sql = "";
	    // A null or blank id ends this branch of the walk; otherwise the id is trimmed before use.
	    if(dictId == null) return;
	    dictId = dictId.trim();
	    if(dictId.trim().length()==0) return;
	    
	    List sqlParameters = new ArrayList(1);
	    sqlParameters.add(dictId);
        // The id must exist first. The list returned by getUnion is kept in lstDictIds, and that
        // is the list the recursive calls below receive.
        sql = "select id from ts_horizon_dictionary where id=?";
        List lstId = Access.getSingleList(sql,sqlParameters, tenantCode);

        lstDictIds = Tools.getUnion(lstDictIds, lstId, true);
       
        // An id with no row stops this branch, so its children are not searched.
        if(lstId == null || lstId.isEmpty()) {
            return;
        }
		
	    // Each child row is a list whose first column is the child id. Children are walked depth
	    // first, so the recursion goes as deep as the tree.
	    sql = "select id from ts_horizon_dictionary where parent_id=?";
	    List sonDictIds = Access.getMultiList(sql,sqlParameters, tenantCode);
	 
	    if(sonDictIds!=null && sonDictIds.size()>0){
	    	List sonDict = null;
	    	String sonDictId = null;
	    	int len = sonDictIds.size();
	    	for(int i=0; i<len; i++){
	    		sonDict = (List)sonDictIds.get(i);
	    		sonDictId = (String)sonDict.get(0);
	    		
	    		getDataIdsByDictId(lstDictIds, sonDictId);
	    	}
	    }
	    
	}
	
}
