package tree;

import f6.e_2;

public interface NodeSource {

    /**
     * Exposes a single TreeNode, carrying the same e_2 annotation as getChildren.
     */
    @e_2
    TreeNode getNode();

}
