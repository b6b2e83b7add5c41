package tree;

import androidx.annotation.NonNull;

public interface NodeSource {

    /**
     * Exposes a single TreeNode, carrying the same @NonNull annotation as getChildren.
     */
    @NonNull
    TreeNode getNode();

}
