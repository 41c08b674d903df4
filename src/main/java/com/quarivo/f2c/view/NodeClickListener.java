/*
 * Receives the TreeNode whose view was clicked, passed in by TreeNode.onClick.
 */
package com.quarivo.f2c.view;

public interface NodeClickListener {
    void onClick(TreeNode node);
}
