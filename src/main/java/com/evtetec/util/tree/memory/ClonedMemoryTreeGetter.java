package com.evtetec.util.tree.memory;

import com.evtetec.context.ContextFactory;
import com.evtetec.util.tree.Tree;
import com.evtetec.util.tree.TreeFactory;

import java.io.Serializable;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Description: Get Cloned Memory Tree.
 *
 */
public class ClonedMemoryTreeGetter implements Serializable
{
	/**
	 * Private constructor; only static methods are used.
	 * 
	 */
	private ClonedMemoryTreeGetter()
	{
		
	}
	
	/**
	 * Clone a menu tree from the singleton of MemoryTree
	 * 
	 * @return tree for Menu
	 */
	public static Tree getClonedMenuMemoryTree()
	{		
		// Reads the current tenant's tree from the MemoryTree singleton. The tenant context must
		// be set and the trees loaded before this runs.
		Tree tree = MemoryTree.getInstance().getMenuTree();
		
		return getClonedMemoryTree(tree);
	}
	
	/**
	 * Clone a menu tree from the scope of Application.
	 * 
	 * @param request the HttpServletRequest object
	 * @return tree for Menu
	 */
	public static Tree getClonedMenuMemoryTree(HttpServletRequest request)
	{
		// This key must match the one MemoryTreeLoader.loadMenuMemoryTree stores under. The dept
		// and dict variants follow the same rule.
		Tree tree = getClonedMemoryTree(request,"HZ_APP_TREE_MENU");
		
		return tree;
	}
	
	/**
	 * Clone a tree from the singleton of MemoryTree
	 * @return tree for Dept
	 */
	public static Tree getClonedDeptMemoryTree()
	{
		Tree tree = MemoryTree.getInstance().getDeptTree();
		
		return getClonedMemoryTree(tree);
	}
	
	/**
	 * Clone a tree from the scope of Application.
	 * 
	 * @param request the HttpServletRequest object
	 * @return tree for Dept
	 */
	public static Tree getClonedDeptMemoryTree(HttpServletRequest request)
	{
		Tree tree = getClonedMemoryTree(request,"HZ_APP_TREE_DEPT");
		
		return tree;
	}
	
	/**
	 * Clone a tree from the singleton of MemoryTree
	 * @return tree for Dict
	 */
	public static Tree getClonedDictMemoryTree()
	{
		Tree tree = MemoryTree.getInstance().getDictTree();
		
		return getClonedMemoryTree(tree);
	}
	
	/**
	 * Clone a tree from the scope of Application.
	 * 
	 * @param request the HttpServletRequest object
	 * @return tree for Dict
	 */
	public static Tree getClonedDictMemoryTree(HttpServletRequest request)
	{
		Tree tree = getClonedMemoryTree(request,"HZ_APP_TREE_DICT");
		
		return tree;
	}

	/**
	 * Clone a tree from the scope of Application. 
	 * 
	 * @param request the HttpServletRequest object
	 * @param key the attribute key of the tree in the ServletContext.
	 * @return tree for key
	 */
	private static Tree getClonedMemoryTree(HttpServletRequest request, String key)
	{
		if ( request == null )
		{
			logger.error("the parameter is null: request");
			
			return null;
		}

		// getSession() creates a session when the request has none, so reaching the context does
		// not need an existing session.
		ServletContext ctx = request.getSession().getServletContext();
		
		// MemoryTreeLoader以租户编码为键保存各租户的树
		Map treeMap = (Map)ctx.getAttribute(key);
		// The attribute maps tenant code to tree. It is null when the loader never ran with a
		// context, and the lookup is null when the current tenant has no entry. Both cases are
		// logged below and return null.
		Tree tree = treeMap == null ? null : (Tree)treeMap.get(ContextFactory.getContext().getTenantCode());
		
		if ( tree != null )
		{
			tree = getClonedMemoryTree(tree);
		}
		else 
		{
			logger.error("Can't get the memory tree, key: " + key );
		}
		
		return tree;
	}
	
	/**
	 * Clone a tree.
	 * 
	 * @param tree the tree to clone
	 * @return cloned tree
	 */
	private static Tree getClonedMemoryTree(Tree tree) 
	{ 
		// Callers get the result of TreeFactory.cloneTree rather than the shared tree held by
		// MemoryTree or the context.
		return TreeFactory.cloneTree(tree);
	}
	
	private static final long serialVersionUID = 1L;
	
	private static Logger logger = Logger.getLogger(ClonedMemoryTreeGetter.class);
}
