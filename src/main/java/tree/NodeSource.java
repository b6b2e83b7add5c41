package tree;

import androidx.annotation.NonNull;

public interface NodeSource {

    /**
     * Exposes a single TreeNode, carrying the same e_2 annotation as getChildren.
     */
    @NonNull
    TreeNode getNode();

}
