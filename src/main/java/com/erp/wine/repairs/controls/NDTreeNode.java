/*
 * Tree row model in which only the expanded flag can change after construction. Parent links are
 * id strings, so children are found by matching parentId against id rather than through held
 * references.
 */
package com.erp.wine.repairs.controls;

/**
 * 树节点：显示文字、层级、编号、父编号，以及是否有子节点、是否已展开
 */
public class NDTreeNode {
	private String contentText;
	/**
	 * Used by the adapter for indentation and by the click listener to find descendants: the rows
	 * after a node that have a greater level belong to it.
	 */
	private int level;
	private String id;
	private String parentId;
	private boolean hasChildren;
	private boolean isExpanded;

	public NDTreeNode(String contentText, int level, String id, String parentId, boolean hasChildren,
			boolean isExpanded) {
		this.contentText = contentText;
		this.level = level;
		this.id = id;
		this.parentId = parentId;
		this.hasChildren = hasChildren;
		this.isExpanded = isExpanded;
	}

	public String getContentText() {
		return contentText;
	}

	public int getLevel() {
		return level;
	}

	public String getId() {
		return id;
	}

	public String getParentId() {
		return parentId;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}
}
