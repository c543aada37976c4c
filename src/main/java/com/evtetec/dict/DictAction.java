/*
 * Manages rows of the ts_horizon_dictionary table for the current tenant and keeps the shared
 * in-memory dictionary tree from MemoryTree in step with them. Each public action reads its input
 * from the request-scoped Context and runs parameterized SQL through Access against the tenant's
 * database. It returns an outcome string such as "success" or "error", and leaves a message,
 * request attributes or an XML response body for the page. Rows carry an active flag set to 1
 * (active), 0 (inactive) or -1 (deleted, shown in the deleted-items view). Only after a database
 * write succeeds are rows whose Dict reports isSystemDic added to, moved in or removed from the
 * memory tree, and sortNode then reorders the affected parent's children by order number.
 */
package com.evtetec.dict;

import com.evtetec.context.Context;
import com.evtetec.context.ContextFactory;
import com.evtetec.db.Access;
import com.evtetec.db.module.Pages;
import com.evtetec.module.Dict;
import com.evtetec.util.HTMLHelper;
import com.evtetec.util.StringUtil;
import com.evtetec.util.tree.Node;
import com.evtetec.util.tree.Tree;
import com.evtetec.util.tree.TreeFactory;
import com.evtetec.util.tree.memory.MemoryTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class DictAction {
	private static final long	serialVersionUID				= 1L;
	private Logger				logger							= Logger.getLogger(DictAction.class);

	/**
	 * Placeholder order is id, parent_id, dict_code, dict_name, dict_value, order_no, active,
	 * comments, dict_type, dict_abbr, dict_sql, category; add() must append its parameters in
	 * exactly this order.
	 */
	private static final String	ADD_DICT						= "insert into ts_horizon_dictionary(id, parent_id, dict_code, dict_name, " + "dict_value, order_no, active, comments, dict_type, dict_abbr,dict_sql,category) "
			+ "values(?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Leaves order_no untouched; order numbers change only through move() and dictMove(). The id
	 * placeholder comes last, so update() appends the id after all other values.
	 */
	private static final String	UPDATE_DICT						= "update ts_horizon_dictionary set parent_id=?, dict_code=?, dict_name=?, dict_value=?,"
			+ "active=?, comments=?, dict_type=?, dict_abbr=?, dict_sql=?,category=? where id=?";

	/**
	 * Soft delete: the row stays in the table with active=-1, so getPagingDelDicts can list it and
	 * undelete() can restore it.
	 */
	private static final String	DEL_DICT						= "update ts_horizon_dictionary set active=-1 where id=?";

	private static final String	UNDEL_DICT						= "update ts_horizon_dictionary set active=1 where id=?";

	/**
	 * Feeds both findAllObjects and the tree rebuilt in active(), so only active rows of type
	 * 'system' are ever loaded this way.
	 */
	private static final String	FIND_DICTS						= "select d.* from ts_horizon_dictionary d "
			+ "where d.active = 1 and d.dict_type='system' " + "order by d.order_no";

	/**
	 * Base query only; existedRepeatDictName appends id and parent_id filters, and
	 * Access.getRsCount counts the matching rows.
	 */
	private static final String	COUNT_FOR_CHECK_DICT_NAME		= "select id from ts_horizon_dictionary where dict_name=?";

	private static final String	COUNT_FOR_CHECK_DICT_CODE		= "select id from ts_horizon_dictionary where dict_code=?";

	/**
	 * parent_id is already bound here, so values only need to be unique among siblings of the same
	 * parent.
	 */
	private static final String	COUNT_FOR_CHECK_DICT_VALUE		= "select id from ts_horizon_dictionary where dict_value=? and parent_id=?";

	/**
	 * The subselect resolves the parent row by its code, then returns that parent's active
	 * children ordered by order_no.
	 */
	private static final String	FIND_SUB_DICT_BY_CODE			= "select d.* from ts_horizon_dictionary d "
			+ "where d.parent_id=(select d.id from ts_horizon_dictionary d where d.dict_code=?) "
			+ "and d.active=1 " + "order by d.order_no";

	private static final String	FUN_TYPE						= "dict";

	/**
	 * Creates a dictionary row from the submitted Dict and marks its parent as a category. Returns
	 * "error" with a message if there is no Dict, if any duplicate check hits, or if either write
	 * fails.
	 */
	public String add()	{
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		LinkedHashMap map = new LinkedHashMap();
		Dict dict = (Dict) context.getDataObject(Dict.class);
		String category = context.getParameter("category");
		if (dict == null) {
			context.setMessage(" 未获得需要保存数据的字典对象");
			return "error";
		}
		// The three duplicate checks run on the values as submitted, before any HTML encoding is
		// applied.
		if (existedRepeatDictName(dict)) {
			context.setMessage("字典名称重复，禁止保存。");
			return "error";
		}
		if (existedRepeatDictCode(dict)) {
			context.setMessage("字典代码重复，禁止保存。");
			return "error";
		}
		if (existedRepeatDictValue(dict)) {
			context.setMessage("字典值重复，禁止保存。\\r\\r提示：相同父级字典下的字典值不允许重复。");
			return "error";
		}
		String dictId = Access.getUUID();
		dict.setId(dictId);
		// These six text fields are HTML-encoded before being bound; parentId and dictSql are
		// stored as given.
		dict.setDictCode(HTMLHelper.encode(dict.getDictCode()));
		dict.setDictName(HTMLHelper.encode(dict.getDictName()));
		dict.setDictValue(HTMLHelper.encode(dict.getDictValue()));
		dict.setComments(HTMLHelper.encode(dict.getComments()));
		dict.setDictType(HTMLHelper.encode(dict.getDictType()));
		dict.setDictAbbr(HTMLHelper.encode(dict.getDictAbbr()));
		List addList = new ArrayList();
		addList.add(dict.getId());
		addList.add(dict.getParentId());
		addList.add(dict.getDictCode());
		addList.add(dict.getDictName());
		addList.add(dict.getDictValue());
		// The new row goes after every existing one: the query returns the largest order_no in the
		// whole table plus 2. For example, a maximum of 10 yields 12. "2" is used only when the
		// query returns no row.
		String orderNoStr = "2";
		String findMaxOrderNoSql = "select max(order_no)+2 from ts_horizon_dictionary";
		List lst = Access.getSingleList(findMaxOrderNoSql, null, dbIdentifier);
		if (lst != null && lst.size() > 0){
			orderNoStr = lst.get(0).toString();
		}
		// The value must parse as a long, because order_no is bound as a Long.
		addList.add(new Long(orderNoStr));
		addList.add(new Integer(dict.getActive()));
		addList.add(dict.getComments());
		addList.add(dict.getDictType());
		addList.add(dict.getDictAbbr());
		addList.add(dict.getDictSql());
		addList.add(category);
		map.put(ADD_DICT, addList);
		boolean isOk = Access.executeUpdate(map, dbIdentifier);
		// The parent row is flagged is_category='true' in a separate statement. If that second
		// update fails, "error" is reported even though the insert call already returned true.
		if (isOk) {
			String updateParSql="update ts_horizon_dictionary set is_category='true' where id=?";
			List updateParList = new ArrayList(1);
			updateParList.add(String.valueOf(dict.getParentId()));
			isOk=Access.executeUpdate(updateParSql,updateParList,dbIdentifier);
			if (isOk) {
				// Only system dictionaries are mirrored in the memory tree. addNode attaches the
				// node under its parent, and sortNode then puts the new child into order_no
				// position among its siblings.
				if (dict.isSystemDic()) {
					Tree tree = MemoryTree.getInstance().getDictTree();
					tree.addNode(dict);
					sortNode((Dict)dict.getParent());
				}
				return "success";
			}else{
				context.setMessage("字典保存失败，请再试一次。");
				return "error";
			}
		} else {
			context.setMessage("字典保存失败，请再试一次。");
			return "error";
		}
	}

	/**
	 * Saves an edited Dict with the same checks and encoding as add(). It then brings the memory
	 * tree in line: it updates the cached node, re-parents or adds it, or drops it when the dict
	 * is no longer a system dictionary.
	 */
	public String update() {
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		Dict dict = (Dict) context.getDataObject(Dict.class);
		if (dict == null) {
			context.setMessage(" 未获得需要保存数据的字典对象");
			return "error";
		}
		if (existedRepeatDictName(dict)) {
			context.setMessage("字典名称重复，禁止保存。");
			return "error";
		}
		if (existedRepeatDictCode(dict)) {
			context.setMessage("字典代码重复，禁止保存。");
			return "error";
		}
		if (existedRepeatDictValue(dict)) {
			context.setMessage("字典值重复，禁止保存。\\r\\r提示：相同父级字典下的字典值不允许重复。");
			return "error";
		}
		dict.setDictCode(HTMLHelper.encode(dict.getDictCode()));
		dict.setDictName(HTMLHelper.encode(dict.getDictName()));
		dict.setDictValue(HTMLHelper.encode(dict.getDictValue()));
		dict.setComments(HTMLHelper.encode(dict.getComments()));
		dict.setDictType(HTMLHelper.encode(dict.getDictType()));
		dict.setDictAbbr(HTMLHelper.encode(dict.getDictAbbr()));
		List updateLst = new ArrayList();
		updateLst.add(dict.getParentId());
		updateLst.add(dict.getDictCode());
		updateLst.add(dict.getDictName());
		updateLst.add(dict.getDictValue());
		updateLst.add(new Integer(dict.getActive()));
		updateLst.add(dict.getComments());
		updateLst.add(dict.getDictType());
		updateLst.add(dict.getDictAbbr());
		updateLst.add(dict.getDictSql());
		updateLst.add(context.getParameter("category"));
		updateLst.add(dict.getId());
		boolean isOk = Access.executeUpdate(UPDATE_DICT, updateLst, dbIdentifier);
		if (isOk) {
			if (dict.isSystemDic()) {
				String pid = dict.getParentId();
				String id = dict.getId();
				Tree tree = MemoryTree.getInstance().getDictTree();
				Dict dictMemory = (Dict) tree.getNode(id);
				// The cached node is kept and its fields are overwritten, so any other holder of
				// that node object also sees the new values.
				if (dictMemory != null) {
					dictMemory.setDictCode(dict.getDictCode());
					dictMemory.setDictName(dict.getDictName());
					dictMemory.setDictValue(dict.getDictValue());
					dictMemory.setOrderNo(dict.getOrderNo());
					dictMemory.setComments(dict.getComments());
					Dict oldParentDict = (Dict)dictMemory.getParent();
					Dict newParentDict = (Dict)tree.getNode(pid);
					// Re-parenting is detected by node identity. The node is removed and added
					// again so that addNode attaches it under the node for the new parentId.
					if (oldParentDict != null && oldParentDict != newParentDict) {
						tree.removeNode(dictMemory);
						dictMemory.setParentId(pid);
						tree.addNode(dictMemory);
					}
					sortNode((Dict)dictMemory.getParent());
				}else {
					// No cached node exists yet, for example when a dict has just become a system
					// dictionary, so the submitted object itself is inserted into the tree.
					dict.setParentId(pid);
					tree.addNode(dict);
				}
			}else {
				// A dict that is no longer a system dictionary must not stay in the memory tree,
				// so any cached node for it is dropped.
				String id = dict.getId();
				Tree tree = MemoryTree.getInstance().getDictTree();
				Dict dictMemory = (Dict) tree.getNode(id);
				if (dictMemory != null) {
					tree.removeNode(dictMemory);
				}
			}
			return "success";
		}else{
			context.setMessage("字典更新失败，请再试一次。");
			return "error";
		}
	}

	/**
	 * Moves the dictionaries selected in the "ids" request values to the deleted state. One batch
	 * sets active=-1 for every id that DictUtil.getDataIdsByDictId collects for the selection, and
	 * the memory tree then drops the selected system dictionaries.
	 */
	public String delete() {
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		String[] ids = context.getParameterValues("ids");
		if (ids != null && ids.length != 0) {
			List lstDelConditions = new ArrayList();
			List dictIds = new ArrayList();
			List lstRTanant=new ArrayList();
			int iLen = ids.length;
			for (int i = 0; i < iLen; i++) {
				// DictUtil fills the shared dictIds list for each selected id, so that list, not
				// the raw selection, decides which rows the batch updates.
				DictUtil.getDataIdsByDictId(dictIds, ids[i]);
				lstRTanant.add(ids[i]);
			}
			if(dictIds == null) {
				context.setMessage("请您选择要删除的文档！");
				return "error";
			}
			int len = dictIds.size();
			// Each id becomes its own one-element parameter list, so executeMultiUpdate runs
			// DEL_DICT once per id in a single call.
			for (int i = 0; i < len; i++) {
				List lstParameters = new ArrayList();
				String tmpId = (String) dictIds.get(i);
				lstParameters.add(tmpId);
				lstRTanant.add(tmpId);
				lstDelConditions.add(lstParameters);
			}
			LinkedHashMap mapSqlParameters = new LinkedHashMap(1);
			mapSqlParameters.put(DEL_DICT, lstDelConditions);
			boolean isOk = Access.executeMultiUpdate(mapSqlParameters, dbIdentifier);
			if (isOk) {
				Tree tree = MemoryTree.getInstance().getDictTree();
				int iLen1 = ids.length;
				for (int i = 0; i < iLen1; i++) {
					// This is looked up again after the update, and only ids that are system
					// dictionaries are removed from the memory tree.
					Dict dict = DictUtil.getDictById(ids[i]);
					if (dict.isSystemDic()) {
						tree.removeNode(ids[i]);
					}
				}
				return "success";
			} else {
				context.setMessage("字典删除失败，请再试一次。");
				return "error";
			}
		} else {
			context.setMessage("请您选择要删除的文档！");
			return "error";
		}

	}

	/**
	 * Restores only the selected ids to active=1; rows collected under them by delete() are not
	 * restored here. Restored system dictionaries are put back into the memory tree and ordered
	 * among their siblings.
	 */
	public String undelete() {
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		String[] ids = context.getParameterValues("ids");
		if (ids != null && ids.length != 0) {
			List lstDelConditions = new ArrayList();
			int iLen = ids.length;
			for (int i = 0; i < iLen; i++) {
				List lstParameters = new ArrayList();
				lstParameters.add(ids[i]);
				lstDelConditions.add(lstParameters);
			}
			LinkedHashMap mapSqlParameters = new LinkedHashMap(1);
			mapSqlParameters.put(UNDEL_DICT, lstDelConditions);
			boolean isOk = Access.executeMultiUpdate(mapSqlParameters, dbIdentifier);
			if (isOk) {
				int iLen1 = ids.length;
				for (int i = 0; i < iLen1; i++) {
					Dict dict = DictUtil.getDictById(ids[i]);
					if (dict.isSystemDic()) {
						Tree tree = MemoryTree.getInstance().getDictTree();
						tree.addNode(dict);
						sortNode((Dict)dict.getParent());
					}
				}
				return "success";
			} else {
				context.setMessage("字典还原失败，请再试一次。");
				return "error";
			}
		} else {
			context.setMessage("请您选择要还原的文档！");
			return "error";
		}
	}

	/**
	 * Returns true if another row has the same trimmed name. When id is set, the row itself is
	 * excluded, so update() does not match its own record. When parentId is set, the search is
	 * limited to siblings. An empty name skips the query and counts as unique.
	 */
	private boolean existedRepeatDictName(Dict dict) {
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		String dictName = dict.getDictName();
		if (StringUtil.hasValue(dictName)) {
			String sql = COUNT_FOR_CHECK_DICT_NAME;
			List lstConditions = new ArrayList(2);
			lstConditions.add(dictName.trim());
			String id = dict.getId();
			if (StringUtil.hasValue(id)) {
				sql += " and id != ?";
				lstConditions.add(id.trim());
			}
			String parentid = dict.getParentId();
			if (StringUtil.hasValue(parentid)) {
				sql += " and parent_id = ?";
				lstConditions.add(parentid.trim());
			}
			int count = Access.getRsCount(sql, lstConditions, dbIdentifier);
			return count > 0;
		}
		return false;
	}

	/**
	 * Same scheme as the name check, applied to dict_code: the row's own id is excluded, the
	 * search is scoped to the same parent when one is given, and an empty code counts as unique.
	 */
	private boolean existedRepeatDictCode(Dict dict) {
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		String dictCode = dict.getDictCode();
		if (StringUtil.hasValue(dictCode)) {
			String sql = COUNT_FOR_CHECK_DICT_CODE;
			List lstConditions = new ArrayList(2);
			lstConditions.add(dictCode.trim());
			String id = dict.getId();
			if (StringUtil.hasValue(id)) {
				sql += " and id != ?";
				lstConditions.add(id.trim());
			}
			String parentid = dict.getParentId();
			if (StringUtil.hasValue(parentid)) {
				sql += " and parent_id = ?";
				lstConditions.add(parentid.trim());
			}
			int count = Access.getRsCount(sql, lstConditions, dbIdentifier);
			return count > 0;
		}
		return false;
	}

	/**
	 * Checks value uniqueness among siblings. Unlike the other two checks, parentId is trimmed
	 * whether or not a value is present, so the Dict must carry a parent id whenever dictValue is
	 * non-empty.
	 */
	private boolean existedRepeatDictValue(Dict dict) {
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		String dictValue = dict.getDictValue();
		String parentId = dict.getParentId();
		if (StringUtil.hasValue(dictValue)) {
			String sql = COUNT_FOR_CHECK_DICT_VALUE;
			List lstConditions = new ArrayList(3);
			lstConditions.add(dictValue.trim());
			lstConditions.add(parentId.trim());
			String id = dict.getId();
			if (StringUtil.hasValue(id)) {
				sql += " and id!=?";
				lstConditions.add(id.trim());
			}
			String parentid = dict.getParentId();
			if (StringUtil.hasValue(parentid)) {
				sql += " and parent_id = ?";
				lstConditions.add(parentid.trim());
			}
			int count = Access.getRsCount(sql, lstConditions, dbIdentifier);
			return count > 0;
		}
		return false;
	}

	/**
	 * 获得分页字典
	 * @return
	 */
	public String getPagingObject() {
		// Matches dictName and dictCode as substrings by wrapping each in % for LIKE. Conditions
		// are appended in the same order as their placeholders. The count and the page query share
		// the same SQL, with 30 rows per page.
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		String dictName = context.getParameter("dictName");
		String dictCode = context.getParameter("dictCode");
		List lstConditions = new ArrayList(2);
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("select d.* from ts_horizon_dictionary d where 1=1");
		if (StringUtil.hasValue(dictName)) {
			lstConditions.add("%" + dictName + "%");
			sbSql.append(" and d.dict_name like ?");
		}
		if (StringUtil.hasValue(dictCode)) {
			lstConditions.add("%" + dictCode + "%");
			sbSql.append(" and d.dict_code like ?");
		}

		sbSql.append(" order by d.order_no");

		String sql = sbSql.toString();
		Pages pages = context.getPages(Access.getRsCount(sql, lstConditions, dbIdentifier), 30);
		List lstDicts = Access.getPagingObject(sql, lstConditions, pages, Dict.class, dbIdentifier);
		context.setRequestAttribute("dictPageList", lstDicts);
		return "success";
	}

	/**
	 * 获得所有的系统字典
	 * @return
	 */
	public String findAllObjects() {
		// Publishes all active system dictionaries, in order_no order, under the request attribute
		// "dictLst".
		Context context = ContextFactory.getContext();
		List lstDicts = getFindDicts();
		context.setRequestAttribute("dictLst", lstDicts);
		return "success";
	}

	/**
	 * Reads the dictionary from the memory tree only, so ids that are not system dictionaries or
	 * not loaded are not found. In "update" mode a missing node is an error and the parent's name
	 * is copied onto the dict. Other modes publish the dict even when it is null.
	 */
	public String findObject() {
		Context context = ContextFactory.getContext();
		String id = context.getParameter("id");
		String operType = context.getParameter("operType");
		if (!StringUtil.hasValue(id)) {
			context.setMessage("未获得参数值：字典id");
			return "error";
		}
		Tree tree = MemoryTree.getInstance().getDictTree();
		Node node = tree.getNode(id);
		Dict dict = (Dict) node;
		if ("update".equals(operType)) {
			if (node == null) {
				context.setMessage("未获得需要修改的字典对象");
				return "error";
			}
			Dict parentDict = (Dict)node.getParent();
			if (parentDict != null) {
				dict.setParentName(parentDict.getNodeName());
			}
			context.setRequestAttribute("dict", dict);
			return "updateSuccess";
		} else {
			context.setRequestAttribute("dict", dict);
			return "success";
		}
	}

	/**
	 * Reactivates one dict from "activeId". It refuses, by sending an alert script, when any
	 * ancestor has active 0. It then sets active=1 and, for a system dict, mounts its branch into
	 * the memory tree. "success" is returned in every case except a missing id, and a failed
	 * update only sets a message.
	 */
	public String active() {
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		String id = context.getParameter("activeId");
		if (!StringUtil.hasValue(id)) {
			return "error";
		}
		id = id.trim();
		Dict dict = DictUtil.getDictById(id);
		List parentNodes = dict.getParents();
		for (int i = 0; i < parentNodes.size(); i++) {
			Dict parentDict = (Dict) parentNodes.get(i);
			// Only ancestors with active 0 block reactivation; an ancestor with active -1 is not
			// checked here.
			if (parentDict.getActive() == 0) {
				String strJsCodes = "alert('该字典上级字典已被删除，请先还原所有上级字典!');";
				context.setRequestAttribute("jsCodes", strJsCodes);
				return "success";
			}
		}
		String sql = "update ts_horizon_dictionary set active=1 where id=?";
		List lstCondition = new ArrayList(1);
		lstCondition.add(id);
		boolean isOk = Access.executeUpdate(sql, lstCondition, dbIdentifier);
		if (isOk) {
			if (dict != null && dict.isSystemDic()) {
				List lstLeafNodeIds = new ArrayList(1);
				lstLeafNodeIds.add(id);
				// A separate tree is built from all active system dictionaries and clipped with
				// this id as the only leaf id. This yields the branch leading to it, which may
				// contain ancestors that are absent from the memory tree.
				List lstAllDicts = getFindDicts();
				Tree dictTree = TreeFactory.buildTree(lstAllDicts);
				TreeFactory.clipTree(dictTree, lstLeafNodeIds);
				Tree memoryDictTree = MemoryTree.getInstance().getDictTree();
				// 向上找到父节点已在内存树中的节点，把该分支整体挂入内存树
				Node mountNode = dictTree.getNode(id);
				while (memoryDictTree.getNode(mountNode.getParentId()) == null) {
					mountNode = mountNode.getParent();
				}
				// The branch is detached from the temporary tree before being added, so the memory
				// tree takes over nodes that no other tree still holds.
				dictTree.removeNode(mountNode);
				memoryDictTree.addNode(mountNode);
			}
			String strJsCodes = "parent.location.href = parent.getPageUrl()";
			context.setRequestAttribute("jsCodes", strJsCodes);
		} else {
			context.setMessage(" 操作失败  ");
		}
		return "success";
	}

	/**
	 * Sets active=0 for the "activeId" row and removes a system dict's node from the memory tree
	 * if it is present. The JavaScript attribute asks the parent frame to reload its page.
	 */
	public String inactive() {
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		String id = context.getParameter("activeId");
		if (!StringUtil.hasValue(id)) {
			return "error";
		}
		id = id.trim();
		List lstCondition = new ArrayList(1);
		lstCondition.add(id);
		String sql = "update ts_horizon_dictionary set active=0 where id=?";
		boolean isOk = Access.executeUpdate(sql, lstCondition, dbIdentifier);
		if (isOk) {
			Dict dict = DictUtil.getDictById(id);
			if (dict != null && dict.isSystemDic()) {
				Tree dictTree = MemoryTree.getInstance().getDictTree();
				Node node = dictTree.getNode(id);
				if (node != null) {
					dictTree.removeNode(node);
				}
			}
			String strJsCodes = "parent.location.href = parent.getPageUrl()";
			context.setRequestAttribute("jsCodes", strJsCodes);
		} else {
			context.setMessage(" 操作失败  ");
		}
		return "success";
	}

	/**
	 * Swaps the order numbers of srcId and exchangeId in one batch. For example, src 4 and
	 * exchange 6 become src 6 and exchange 4. The memory tree is not re-sorted here.
	 */
	public String move() {
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		String exchangeId = context.getParameter("exchangeId");
		String srcId = context.getParameter("srcId");
		if (srcId != null && exchangeId != null) {
			Dict dict = DictUtil.getDictById(srcId);
			Dict exDict = DictUtil.getDictById(exchangeId);
			if (dict != null && exDict != null) {
				long dictNo = dict.getOrderNo();
				long exDictNo = exDict.getOrderNo();
				String sql = "update ts_horizon_dictionary set ORDER_NO=? where id=?";
				LinkedHashMap lhm = new LinkedHashMap(1);
				List paras = new ArrayList(2);
				List lst1 = new ArrayList(2);
				lst1.add(new Long(exDictNo));
				lst1.add(srcId);
				paras.add(lst1);
				List lst2 = new ArrayList(2);
				lst2.add(new Long(dictNo));
				lst2.add(exchangeId);
				paras.add(lst2);
				lhm.put(sql, paras);
				boolean isOk = Access.executeMultiUpdate(lhm, dbIdentifier);
				if (!isOk) {
					context.setMessage(" 操作失败  ");
					return "error";
				}
				String strJsCodes = "parent.location.href = parent.getPageUrl()";
				context.setRequestAttribute("jsCodes", strJsCodes);
				return "success";
			} else {
				return "error";
			}
		} else {
			return "error";
		}
	}
	/**
	 * jquery移动节点
	 * @return
	 */
	public String dictMove(){
		Context ctx = ContextFactory.getContext();
		String dbIdentifier = ctx.getTenantCode();
		String id = ctx.getParameter("id");
		String order = ctx.getParameter("order");
		String tarId = ctx.getParameter("tarId");
		String tarOrder = ctx.getParameter("tarOrder");
		String sql = "update ts_horizon_dictionary set ORDER_NO=? where id=?";
		LinkedHashMap lhm = new LinkedHashMap(1);
		List paras = new ArrayList(2);
		List lst1 = new ArrayList(2);
		lst1.add(new Long(order));
		lst1.add(tarId);
		paras.add(lst1);
		List lst2 = new ArrayList(2);
		lst2.add(new Long(tarOrder));
		lst2.add(id);
		paras.add(lst2);
		lhm.put(sql, paras);
		if(Access.executeMultiUpdate(lhm, dbIdentifier)){
			ctx.setResponseContent("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Result><data>1</data></Result>");
		}
		return "success";
	}
	/**
	 * jquery激活、停用
	 * @return
	 */
	public String dictActive(){
		Context ctx = ContextFactory.getContext();
		String dbIdentifier = ctx.getTenantCode();
		String id = ctx.getParameter("id");
		String active = ctx.getParameter("active");
		
		if(active.equals("1")){//激活，检查父节点是否被删除
			Dict dictParent = DictUtil.getParentDictById(id);
			if(dictParent.getActive()==-1){
				ctx.setResponseContent("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Result><data>-1,"+dictParent.getDictName()+"</data></Result>");
				return "success";
			}
		}
		
		String sql = "update ts_horizon_dictionary set active=? where id=?";
		List paraList = new ArrayList(2);
		// The active value is bound as the raw request string, not as a number.
		paraList.add(active);
		paraList.add(id);
		if(Access.executeUpdate(sql, paraList, dbIdentifier)){
			ctx.setResponseContent("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Result><data>1</data></Result>");
			//更新字典树
			Dict dict = DictUtil.getDictById(id);
			if(dict.isSystemDic()){
				Tree memoryDictTree = MemoryTree.getInstance().getDictTree();
				if(active.equals("0")){
					memoryDictTree.removeNode(id);
				}else{
					memoryDictTree.addNode(dict);
					sortNode((Dict)dict.getParent());
				}
			}
		}
		return "success";
	}
	/**
	 * jquery删除
	 * @return
	 */
	public String dictDel(){
		Context ctx = ContextFactory.getContext();
		String dbIdentifier = ctx.getTenantCode();
		String ids = ctx.getParameter("idsList");
		String recycle = ctx.getParameter("recycle");
		String[] idArr = ids.split("\\|");
		String bak = "1";
		// A string made only of pipes, such as "|", splits into an empty array, so no SQL runs and
		// the result stays "1".
		if(idArr.length>0){
			List paraLst = new ArrayList();
			LinkedHashMap lhm = new LinkedHashMap();
			List dictIds = new ArrayList();
			List lstRTanant=new ArrayList();
			List lstDelConditions = new ArrayList();
			for(int i=0, n=idArr.length;i<n;i++){
				List tmpList = new ArrayList(1);
				tmpList.add(idArr[i]);
				paraLst.add(tmpList);
				// As in delete(), the rows affected are the ids DictUtil collects into dictIds,
				// not the raw selection.
				DictUtil.getDataIdsByDictId(dictIds, idArr[i]);
			}
			int len = dictIds.size();
			for (int i = 0; i < len; i++) {
				List lstParameters = new ArrayList();
				String tmpId = (String) dictIds.get(i);
				lstParameters.add(tmpId);
				lstDelConditions.add(lstParameters);
			}
			if(Boolean.parseBoolean(recycle)){
				lhm.put(DEL_DICT, lstDelConditions);
			}else{
				lhm.put("delete from ts_horizon_dictionary where id=?", lstDelConditions);
			}
				
			if(!Access.executeMultiUpdate(lhm,dbIdentifier)){
				bak = "0";
			}else{
				Tree tree = MemoryTree.getInstance().getDictTree();
				// Only the selected ids are removed from the memory tree, and only when a node
				// exists for them.
				for(int i=0, n=idArr.length;i<n;i++){
					Node node = tree.getNode(idArr[i]);
					if(node != null){
						tree.removeNode(idArr[i]);
					}
				}
			}
		}
		ctx.setRequestAttribute("result", bak);
		return "success";
	}
	/**
	 * Request-driven form that reads "dictCode" and delegates to the overload.
	 */
	public List getSubDictByCode() {
		Context ctx = ContextFactory.getContext();
		String dictCode = ctx.getParameter("dictCode");
		return getSubDictByCode(dictCode);
	}

	/**
	 * 根据字典代码获取子字典
	 */
	public  List getSubDictByCode(String dictCode) {
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		if (!StringUtil.hasValue(dictCode)) {
			context.setMessage("参数非法：字典代码为null或空值。");
			return null;
		}
		Tree tree = MemoryTree.getInstance().getDictTree();
		List allNodes = tree.getAllNodes();
		int len = allNodes.size();
		for (int i = 0; i < len; i++) {
			Dict dict = (Dict) allNodes.get(i);
			if (dictCode.equals(dict.getDictCode())){
				return dict.getChildren();
			}
		}
		List lstConditions = new ArrayList(1);
		lstConditions.add(dictCode);
		List lstSubDicts = Access.getMultiObject(FIND_SUB_DICT_BY_CODE, lstConditions, Dict.class, dbIdentifier);
		if (lstSubDicts == null || lstSubDicts.isEmpty()){
			logger.error("dictCode: " + dictCode + "    sql: " + FIND_SUB_DICT_BY_CODE);
		}
		return lstSubDicts;
	}

	/**
	 * 查询某字典下的有效子字典，未指定时查询根节点下的字典
	 * @param dictId 字典id
	 * @return
	 */
	public List getBusinessDictTree(String dictId) {
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		String sql=null;
		List lstConditions = null;
		if(dictId==null){
			 sql = "select * from ts_horizon_dictionary where active=1 and parent_id='root_node_id' order by order_no";
		}else{
			sql = "select * from ts_horizon_dictionary where active=1 and parent_id=? order by order_no";
			lstConditions = new ArrayList(1);
			lstConditions.add(dictId);
		}
		List allNodes = Access.getMultiObject(sql, lstConditions, Dict.class, dbIdentifier);
		return allNodes;
	}

	/**
	 * Loads all active system dictionaries via FIND_DICTS with an empty parameter list.
	 */
	private List getFindDicts() {
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		List lstDicts = Access.getMultiObject(FIND_DICTS, new ArrayList(0), Dict.class, dbIdentifier);
		return lstDicts;
	}

	/**
	 * Sorts the children list of the given dict in place, ascending by order_no. The dict must not
	 * be null. The long difference is reduced modulo 65536 before the int cast; for example,
	 * orders 4 and 6 give -2, so the node with order 4 comes first.
	 */
	private void sortNode(Dict dict) {
		Collections.sort(dict.getChildren(), new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				Dict d1 = (Dict)o1;
				Dict d2 = (Dict)o2;
				int result = (int)((d1.getOrderNo() - d2.getOrderNo())%65536);
				return result;
			}
		});
	}
	/**
	 * jquery获得分页字典
	 * @return
	 */
	public static String getPagingDicts(){
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		String dictId = context.getParameter("dictId");
		String sql = "";
		List lstConditions = new ArrayList(2);
		if(dictId==null||dictId.equals("")||dictId.equals("null")){
			dictId="";
			sql = "select t.* from ts_horizon_dictionary t where t.parent_id='root_node_id' and (t.active=0 or t.active=1) ";
		}else{
			sql = "select t.* from ts_horizon_dictionary t where t.parent_id=? and (t.active=0 or t.active=1) ";
			lstConditions.add(dictId);
		}
		String txtSearch = context.getParameter("txtSearch");
		if(txtSearch!=null&&!txtSearch.equals("")){
			// The search text is HTML-encoded because add() and update() store names encoded, so
			// the LIKE pattern is compared in the same form.
			txtSearch = HTMLHelper.encode(txtSearch);
			sql+=" and t.dict_name like ? ";
			lstConditions.add("%"+txtSearch+"%");
		}
		
		sql+="order by order_no";
		Pages pages = context.getPages(Access.getRsCount(sql, lstConditions, dbIdentifier),15);
		context.setRequestAttribute("dictId", dictId);
		context.setRequestAttribute("viewlist", Access.getPagingObject(sql, lstConditions, pages, Dict.class, dbIdentifier));
		return "success";
	}
	
	/**
	 * For the root, lists deleted rows whose parent is not itself deleted, that is, the top of
	 * each deleted branch. For a given dictId, lists all its children regardless of active state.
	 * Search text is used as-is, and pages hold 15 rows.
	 */
	public static String getPagingDelDicts(){
		Context context = ContextFactory.getContext();
		String dbIdentifier = context.getTenantCode();
		String viewCount = context.getParameter("viewCount");
		if(viewCount==null||viewCount.equals("null")||viewCount.equals("")){
			viewCount="10";
		}
		String dictId = context.getParameter("dictId");
		String sql = "";
		List lstConditions = new ArrayList(2);
		if(dictId==null||dictId.equals("")||dictId.equals("null")){
			dictId="";
			sql = "select * from ts_horizon_dictionary where active=-1 and  parent_id not in(select id from ts_horizon_dictionary where active=-1)";
		}else{
			sql = "select * from ts_horizon_dictionary where parent_id=? ";
			lstConditions.add(dictId);
		}
		String txtSearch = context.getParameter("txtSearch");
		if(txtSearch!=null&&!txtSearch.equals("")){
			sql+=" and dict_name like ? ";
			lstConditions.add("%"+txtSearch+"%");
		}
		
		sql+="order by order_no";
		Pages pages = context.getPages(Access.getRsCount(sql, lstConditions, dbIdentifier),15);
		context.setRequestAttribute("dictId", dictId);
		context.setRequestAttribute("viewlist", Access.getPagingObject(sql, lstConditions, pages, Dict.class, dbIdentifier));
		return "success";
	}
	/**
	 * 跳转到上级字典的查看页面
	 * @return
	 */
	public String dictBack(){
		Context context = ContextFactory.getContext();
		String parentId = context.getParameter("parentId");
		Dict dict = DictUtil.getDictById(parentId);
		if(dict!=null){
			context.setRequestAttribute("dictId", dict.getId());
			context.setRequestAttribute("dictParentId", dict.getParentId());
			context.setRequestAttribute("dictType", dict.getDictType());
		}else{
			context.setMessage("没有找到上级字典");
			return "error";
		}
		return "success";
	}
}
