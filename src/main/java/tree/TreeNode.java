package tree;

import f6.e_2;

import java.util.List;

abstract public class TreeNode {

    /**
     * Each concrete node supplies its own child list.
     */
    abstract public @e_2 List<TreeNode> getChildren();

}
