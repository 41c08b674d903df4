/*
 * A node of an expandable tree that maintains a caller-owned flat list of nodes for display.
 * collectVisible and collectExpanded write a node and its descendants into a list in depth-first
 * order. setExpanded and toggle remove a node's descendants from that list, or put them back in.
 * Disabled nodes, and everything below them, are never added. A click on the node's view is
 * forwarded to its NodeClickListener.
 */
package com.quarivo.f2c.view;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class TreeNode implements View.OnClickListener {
    /**
     * Child nodes. When null, the node is a leaf and every collection method adds only the node
     * itself.
     */
    private ArrayList children;
    private int level = 1;
    private NodeClickListener clickListener;
    private boolean enabled = true;
    private boolean expanded = false;
    private int position = -1;
    private View view;
    private int viewType = -1;

    public TreeNode(int type) {
        viewType = type;
    }

    public int getPosition() {
        return position;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Adds this node, then each enabled descendant depth-first, ignoring expanded flags. A null
     * list or a disabled node adds nothing.
     */
    public void collectVisible(ArrayList list) {
        if ((list != null) && (this.enabled)) {
            list.add(this);
            if (this.children != null) {
                Iterator iterator = this.children.iterator();
                while (iterator.hasNext()) {
                    TreeNode node = (TreeNode) iterator.next();
                    if (node.enabled) {
                        node.collectVisible(list);
                    }
                }
            }
        }
    }

    /**
     * Collapsing removes every enabled descendant from the list. Expanding removes them and then
     * inserts them again right after this node. Example: with list [A, B], where A has child C and
     * C has child D, expanding A gives [A, C, D, B] even if C is collapsed, and collapsing A gives
     * [A, B]. If this node is not in the list, its descendants are only removed.
     */
    public void setExpanded(boolean status, ArrayList list) {
        this.expanded = status;
        if ((list != null) && (this.children != null)) {
            ArrayList descendants = new ArrayList();
            Iterator iterator = this.children.iterator();
            while (iterator.hasNext()) {
                TreeNode node = (TreeNode) iterator.next();
                node.collectVisible(descendants);
            }
            // Removing first means that expanding an already expanded node does not duplicate
            // entries.
            list.removeAll(descendants);
            if (status) {
                int i = list.indexOf(this);
                if ((i != -1) && (descendants.size() > 0)) {
                    // descendants are shown right after this node
                    list.addAll(i + 1, descendants);
                }
            }
        }
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Unlike collectVisible, children are added only when this node is expanded, but each child
     * then contributes its whole subtree.
     */
    public void collectExpanded(ArrayList list) {
        if ((list != null) && (this.enabled)) {
            list.add(this);
            if (this.children != null) {
                if (isExpanded()) {
                    Iterator iterator = this.children.iterator();
                    while (iterator.hasNext()) {
                        TreeNode node = (TreeNode) iterator.next();
                        if (node.enabled) {
                            node.collectVisible(list);
                        }
                    }
                }
            }
        }
    }

    public View getView() {
        return this.view;
    }

    public void toggle(ArrayList list) {
        setExpanded(!isExpanded(), list);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Does nothing when no listener is set. The clicked view argument is not used.
     */
    @Override
    public void onClick(View clickedView) {
        if (this.clickListener != null) {
            this.clickListener.onClick(this);
        }
    }
}
