package com.valrono.javax.swing;

import com.valrono.javax.swing.tree.DefaultMutableTreeNodeX;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * JTreeX extends JTree to implement a convenient set of helper methods for common tree tasks. In particular the
 * extension of JTree allows the JTree component to automatically set the ToolTipText of a tree component to the
 * ToolTipText obtained from each tree node.
 *
 */
public class JTreeX extends JTree {
	
	/**
	 * Optional accessor that supplies tool tip text for mouse events; when set it takes precedence over the tool tip
	 * text of the tree nodes.
	 */
	private ToolTipTextEventAccessor toolTipTextEventAccessor;
	
	/**
	 * JTreeX constructor
	 */
	public JTreeX() {
		super();
		// JTree shows tool tips only for components registered with the shared ToolTipManager;
		// without this getToolTipText(MouseEvent) is never asked. Every constructor repeats the
		// call.
		registerWithToolTipManager();
	}
	
	/**
	 * JTreeX constructor with an Object array.
	 * 
	 * @param value An array of Objects to populate the tree.
	 */
	public JTreeX(Object[] value) {
		super(value);
		registerWithToolTipManager();
	}
	
	/**
	 * JTreeX constructor with a vector array.
	 * 
	 * @param value A vector array containing objects to populate the tree.
	 */
	public JTreeX(Vector<?> value) {
		super(value);
		registerWithToolTipManager();
	}
	
	/**
	 * JTreeX constructor with a hashtable.
	 * 
	 * @param value A hashtable containing objects to populate the tree.
	 */
	public JTreeX(Hashtable<?, ?> value) {
		super(value);
		registerWithToolTipManager();
	}
	
	/**
	 * Constructor with the passed in tree node.
	 * 
	 * @param root - the root tree node from which to begin the tree.
	 */
	public JTreeX(TreeNode root) {
		super(root);
		registerWithToolTipManager();
	}
	
	/**
	 * Constructor which accepts a tree node and asks if the tree allows children in an implementation.
	 * 
	 * @param root - the root tree node from which to begin the tree.
	 * @param asksAllowsChildren - whether or not to allow for children in the root tree node.
	 */
	public JTreeX(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
		registerWithToolTipManager();
	}
	
	/**
	 * JTreeX constructor with the passed in model to represent the tree.
	 * 
	 * @param newModel - the new model to use to represent the tree.
	 */
	public JTreeX(TreeModel newModel) {
		super(newModel);
		registerWithToolTipManager();
	}
	
	/**
	 * Obtains the tree node from the specified MouseEvent and JTree.
	 * 
	 * @param tree - the tree for which to obtain the tree node.
	 * @param mouseEvent - the mouseEvent for which to find the tree node.
	 * @return TreeNode - the obtained tree node.
	 */
	public static TreeNode getTreeNode(JTree tree, MouseEvent mouseEvent) {
		TreePath treePath;
		
		treePath = getTreePath(tree, mouseEvent);
		if(treePath == null) {
			return null;
		}
		// Every path component must be a TreeNode, or this cast throws ClassCastException; a model
		// built from plain objects cannot use these helpers.
		return (TreeNode) treePath.getLastPathComponent();
	}
	
	/**
	 * Obtains the tree path from the passed in tree using the passed in MouseEvent.
	 * 
	 * @param tree - the tree for which to find the TreePath.
	 * @param mouseEvent - the MouseEvent for which to find the TreePath.
	 * @return TreePath - the TreePath found from the specified arguments.
	 */
	public static TreePath getTreePath(JTree tree, MouseEvent mouseEvent) {
		Point mousePoint;
		
		if(mouseEvent == null || tree == null) {
			return null;
		}
		mousePoint = mouseEvent.getPoint();
		if(mousePoint == null) {
			return null;
		}
		// getClosestPathForLocation picks the nearest row, so a point below the last row still
		// yields the last node; null comes back only when the tree has no rows.
		return tree.getClosestPathForLocation(mousePoint.x, mousePoint.y);
	}
	
	/**
	 * Gets the userObject for the specified tree and MouseEvent.
	 * 
	 * @param tree - the tree from which to obtain the userObject
	 * @param mouseEvent - the MouseEvent for which to find the userObject.
	 * @return Object - the userObject for the passed in JTree tree.
	 */
	public static Object getUserObject(JTree tree, MouseEvent mouseEvent) {
		TreeNode treeNode;
		
		treeNode = getTreeNode(tree, mouseEvent);
		if(treeNode == null) {
			return null;
		}
		// Only DefaultMutableTreeNode carries a user object here; other TreeNode types give null,
		// the same as a point over no row.
		if(!(treeNode instanceof DefaultMutableTreeNode)) {
			return null;
		}
		return ((DefaultMutableTreeNode) treeNode).getUserObject();
	}
	
	/**
	 * Constructs a new DefaultMutableTreeNode instance.
	 * 
	 * @param userObject - the userObject to designate
	 * @return MutableTreeNode - the newly constructed MutableTreeNode instance.
	 */
	public static MutableTreeNode newMutableTreeNode(Object userObject) {
		return new DefaultMutableTreeNode(userObject);
	}
	
	/**
	 * Constructs a new DefaultMutableTreeNodeX with a message tool tip.
	 * 
	 * @param userObject - the userObject to designate
	 * @param toolTip - the message with which to set the toolTip text
	 * @return - MutableTreeNode - the newly constructed instance.
	 */
	public static MutableTreeNode newMutableTreeNode(Object userObject, String toolTip) {
		return new DefaultMutableTreeNodeX(userObject, toolTip);
	}
	
	/**
	 * Constructs ans sets up a new model for a tree node
	 * 
	 * @param treeNode - the tree node for which to model
	 * @return TreeModel - the newly constructed tree mode.
	 */
	public static TreeModel newTreeModel(TreeNode treeNode) {
		return new DefaultTreeModel(treeNode);
	}
	
	/**
	 * Collapses all the paths for every row in the tree.
	 */
	public void collapseAll() {
		int nRows;
		
		nRows = getRowCount();
		// Walks from the bottom up because collapsing a row removes the rows beneath it, which
		// keeps the indices still to be visited valid.
		for(int rowIndex = nRows; rowIndex >= 0; rowIndex--) {
			collapseRow(rowIndex);
		}
	}
	
	/**
	 * Collapse all specified paths at every row in the tree that is below the passed in depth.
	 * 
	 * @param depth - the depth for which to collapse paths.
	 */
	public void collapseAllBelowDepth(int depth) {
		int nRows;
		TreePath treePath;
		
		nRows = getRowCount();
		for(int rowIndex = nRows; rowIndex >= 0; rowIndex--) {
			treePath = getPathForRow(rowIndex);
			// Path count includes the root, so depth 2 keeps the root's children open but
			// collapses the grandchildren. Null paths, returned for row indices outside the tree,
			// are skipped.
			if(treePath != null && treePath.getPathCount() > depth) {
				collapsePath(treePath);
			}
		}
	}
	
	/**
	 * Expands all the paths for every row in the tree.
	 */
	public void expandAll() {
		// the row count grows as rows are expanded, so it is re-read on every pass
		for(int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
			expandRow(rowIndex);
		}
	}
	
	/**
	 * Expands all paths that have values that are members of typeToExpand.
	 * 
	 * @param typeToExpand - the type for which to identify which paths need expansion.
	 */
	public void expandAll(Class<?> typeToExpand) {
		TreePath treePath;
		Object obj;
		
		for(int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
			treePath = getPathForRow(rowIndex);
			obj = treePath.getLastPathComponent();
			// A node that does not match is left collapsed, so matching nodes beneath it are never
			// reached. Rows added below an expanded node are visited next because the count is
			// re-read.
			if(typeToExpand.isInstance(obj)) {
				expandRow(rowIndex);
			}
		}
	}
	
	/**
	 * Expands all the paths for every row in the tree except paths which are members of typeToExclude.
	 * 
	 * @param typeToExclude - the type for which to exclude paths.
	 */
	public void expandAllExcept(Class<?> typeToExclude) {
		TreePath treePath;
		Object obj;
		
		for(int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
			treePath = getPathForRow(rowIndex);
			obj = treePath.getLastPathComponent();
			// An excluded node stays collapsed, which hides its whole subtree, including nodes of
			// other types.
			if(!typeToExclude.isInstance(obj)) {
				expandRow(rowIndex);
			}
		}
	}
	
	/**
	 * Gets the ToolTip from the node selected on the MouseEvent.
	 * 
	 * @param mouseEvent - the MouseEvent for which to get the tip.
	 * @return String - the tooltip.
	 */
	public String getToolTipFromNode(MouseEvent mouseEvent) {
		ToolTipTextAccessor toolTip;
		
		toolTip = getToolTipTextAccessor(mouseEvent);
		return toolTip != null ? toolTip.getToolTipText() : null;
	}
	
	/**
	 * Gets the ToolTipText for the MouseEvent.
	 * 
	 * @param mouseEvent - the MouseEvent for which to get the text.
	 * @return String - the ToolTipText for the MouseEvent.
	 */
	@Override
	public String getToolTipText(MouseEvent mouseEvent) {
		// A null result from either source means no tip is shown for that point.
		return getToolTipTextEventAccessor() != null ? getToolTipTextEventAccessor().getToolTipText(mouseEvent) :
				getToolTipFromNode(mouseEvent);
	}
	
	/**
	 * Obtains the ToolTipTextAccessor for the passed in mouse event.
	 * 
	 * @param mouseEvent - the mouseEvent for which to get the accessor.
	 * @return ToolTipTextAccessor.
	 */
	public ToolTipTextAccessor getToolTipTextAccessor(MouseEvent mouseEvent) {
		TreeNode treeNode;
		
		treeNode = getTreeNode(this, mouseEvent);
		// Nodes that do not implement ToolTipTextAccessor, and points over no row, give null
		// rather than a tip.
		return(treeNode instanceof ToolTipTextAccessor) ? (ToolTipTextAccessor) treeNode : null;
	}
	
	/**
	 * Gets the ToolTipTextEventAccessor from this instance.
	 * 
	 * @return ToolTipTextEventAccessor
	 */
	public ToolTipTextEventAccessor getToolTipTextEventAccessor() {
		return toolTipTextEventAccessor;
	}
	
	/**
	 * Gets the userObject associated with the passed in mouseEvent.
	 * 
	 * @param mouseEvent - the MouseEvent for which the userObject is desired.
	 * @return Object - the userObject associated with the passed in mouseEvent.
	 */
	public Object getUserObject(MouseEvent mouseEvent) {
		return getUserObject(this, mouseEvent);
	}
	
	/**
	 * Registers this instance with the ToolTipManager.
	 */
	public void registerWithToolTipManager() {
		ToolTipManager.sharedInstance().registerComponent(this);
	}
	
	/**
	 * Returns true if the tree has a selection.
	 * 
	 * @return boolean
	 */
	public boolean hasSelection() {
		// A null selection model is treated as no selection.
		if(getSelectionModel() == null) {
			return false;
		}
		return !getSelectionModel().isSelectionEmpty();
	}
	
	/**
	 * Returns true if the tree model represents an empty tree.
	 * 
	 * @return boolean
	 */
	public boolean isEmpty() {
		// Based on the visible row count, not on the number of nodes in the model.
		return getRowCount() == 0;
	}
	
	/**
	 * Sets the ToolTipTextEventAccessor for this instance.
	 * 
	 * @param toolTipTextEventAccessor - the toolTipTextEventAccessor to set.
	 */
	public void setToolTipTextEventAccessor(ToolTipTextEventAccessor toolTipTextEventAccessor) {
		this.toolTipTextEventAccessor = toolTipTextEventAccessor;
	}
}
