/*
 * Callback applied to tree nodes, one TreeNode per visit call.
 */
package app.awt;

public interface TreeNodeVisitor {
	public void visit(TreeNode task);
}
