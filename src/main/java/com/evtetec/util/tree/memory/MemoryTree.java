package com.evtetec.util.tree.memory;

import com.evtetec.context.ContextFactory;
import com.evtetec.util.tree.Tree;

import java.util.Map;

/**
 * 作用：构造树并提供方法获取这些树
 * 
 * 说明：多租户环境下，增加租户相关的树获取和放置方法。
 *  在多租户环境下，需要预先指明当前租户，这样才能获取当前租户的树。
 * 
 * 例如，对MemoryTree的sington加锁
 * synchronized (MemoryTree.class) {
 *   //并且MemoryTree.getInstance()的调用在此同步块中，如同单租户模式下调用MemoryTree.getInstance()一样。
 *   // ...
 * }
 * 
 * 这样，采用单租户模式下，获取树的方法也能获取所有租户树中某一租户的树。
 * 
 */

public class MemoryTree {

	private MemoryTree() {
	}

	/**
	 * Created once in the static initializer, so all callers share one instance.
	 */
	public static MemoryTree getInstance() {
		return instance;
	}
	
	/**
	 * 通过当前租户获取部门树对象。
	 * 
	 * @return Tree
	 */
	public Tree getDeptTree() {
		// The lookup is keyed by the current context's tenant code. The map stays null until
		// MemoryTreeLoader sets it, so this must not run before loading.
		Tree tree = (Tree)deptMapTree.get(ContextFactory.getContext().getTenantCode());
		return tree;
	}
	/**
	 * 通过当前租户获取字典树对象。
	 * 
	 * @return Tree
	 */
	public Tree getDictTree() {
		Tree tree = (Tree)dictMapTree.get(ContextFactory.getContext().getTenantCode());
		return tree;
	}

	/**
	 * 获得当前租户的树形对象
	 * 
	 * @return Tree
	 */

	public Tree getMenuTree() {
		Tree tree = (Tree)menuMapTree.get(ContextFactory.getContext().getTenantCode());
		return tree;
	}
	
	/**
	 * 获得指定租户的树形对象
	 * 
	 * @param tenantDb 传入的租户数据库编码
	 * @return Tree
	 */

	public Tree getDictTree(String tenantDb) {
		Tree tree = (Tree)dictMapTree.get(tenantDb);
		return tree;
	}

	/**
	 * 获得指定租户的树形对象
	 * 
	 * @param tenantDb 传入的租户数据库编码
	 * @return Tree
	 */

	public Tree getMenuTree(String tenantDb) {
		Tree tree = (Tree)menuMapTree.get(tenantDb);
		return tree;
	}
	
	/**
	 * 获得指定租户的树形对象
	 * 
	 * @param tenantDb 传入的租户数据库编码
	 * @return Tree
	 */

	public Tree getDeptTree(String tenantDb) {
		Tree tree = (Tree)deptMapTree.get(tenantDb);
		return tree;
	}

	/**
	 * 通过指定租户获取菜单树对象。
	 * 
	 * @param tenantDb 传入的租户数据库编码
	 * @return Tree
	 */
	public Tree getMenuMapTree(String tenantDb) {
		// Same lookup as getMenuTree(String).
		Tree tree = (Tree)menuMapTree.get(tenantDb);
		return tree;
	}

	protected void setMenuMapTree(Map menuTree) {
		// Protected, so only this package or subclasses can replace a map. The whole map is
		// swapped, not merged.
		this.menuMapTree = menuTree;
	}

	/**
	 * 通过指定租户获取部门树对象。
	 * 
	 * @param tenantDb 传入的租户数据库编码
	 * @return Tree
	 */
	public  Tree getDeptMapTree(String tenantDb) {
		Tree tree = (Tree)deptMapTree.get(tenantDb);
		return tree;
	}

	protected void setDeptMapTree(Map deptTree) {
		this.deptMapTree = deptTree;
	}

	/**
	 * 通过指定租户获取字典树对象。
	 * 
	 * @param tenantDb 传入的租户数据库编码
	 * @return Tree
	 */
	public Tree getDictMapTree(String tenantDb) {
		Tree tree = (Tree)dictMapTree.get(tenantDb);
		return tree;
	}

	protected void setDictMapTree(Map dictTree) {
		this.dictMapTree = dictTree;
	}

	private static MemoryTree instance = new MemoryTree();
	/**
	 * Each map holds tenant code to Tree, as built by MemoryTreeLoader.
	 */
	private Map menuMapTree;
	private Map deptMapTree;
	private Map dictMapTree;

}
