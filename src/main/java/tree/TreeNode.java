/*
 * Base node type whose subclasses must supply a non-null child list.
 */
package tree;

import androidx.annotation.NonNull;

import java.util.List;

abstract public class TreeNode {

    abstract public @NonNull List<TreeNode> getChildren();

}
