package com.valrono.javax.swing.tree;

import com.valrono.javax.swing.ToolTipTextAccessor;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Extends {@link javax.swing.tree.DefaultMutableTreeNode DefaultMutableTreeNode} to have the nodes present independent tooltips.
 * 
 * This class is here to give tool tip capabilities to the default tree node.  If you would like them with a different node
 * then implement {@link ToolTipTextAccessor} yourself.
 */
@SuppressWarnings("serial")
public class DefaultMutableTreeNodeX extends DefaultMutableTreeNode implements ToolTipTextAccessor
{
	/**
	 * Null until a tool tip is given, either through a constructor or setToolTipText;
	 * getToolTipText returns this field as is.
	 */
	protected String toolTip;
	
	public DefaultMutableTreeNodeX() {super();}
	
	/**
	 * Creates a tree with the given user object.
	 * 
	 * No tool tip is set.
	 */
	public DefaultMutableTreeNodeX(Object userObject) {super(userObject);}
	
	/**
	 * Creates a tree with the given user object and tool tip.
	 */
	public DefaultMutableTreeNodeX(Object userObject, String toolTipText)
	{
		super(userObject);
		
		// Goes through the setter, so a subclass that overrides setToolTipText also sees the value
		// given at construction.
		this.setToolTipText(toolTipText);
	}
	
	/**
	 * Whether the user object is leaf or not is specified explicitly by allowsChildren.
	 * 
	 * @param userObject The user object 
	 * @param allowsChildren Whether the user object is leaf or not; not leaf if <code>true</code>
	 * 
	 * No tool tip is set.
	 */
	public DefaultMutableTreeNodeX(Object userObject, boolean allowsChildren)
	{
		// With allowsChildren false, the superclass refuses inserted children, so the node stays a
		// leaf.
		super(userObject, allowsChildren);
	}
	
	/**
	 * Whether the user object is leaf or not is specified explicitly by allowsChildren.
	 * 
	 * @param userObject The user object 
	 * @param allowsChildren Whether the user object is leaf or not; not leaf if <code>true</code>
	 * @param toolTipText The sticky tool tip to show over the user object 
	 */
	public DefaultMutableTreeNodeX(Object userObject, boolean allowsChildren, String toolTipText)
	{
		super(userObject, allowsChildren);
		
		this.setToolTipText(toolTipText);
	}
	
	

	/* (non-Javadoc)
	 * @see com.valrono.javax.swing.ToolTipTextAccessor#getToolTipText()
	 */
	@Override
	public String getToolTipText() {return this.toolTip;}
	
	/**
	 * Sets the tool tip shown over this node.
	 */
	public void setToolTipText(String toolTip) {this.toolTip = toolTip;}
	
}
