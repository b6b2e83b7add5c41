/*
 * A titled list item whose selection state is held by each implementer.
 */
package net.belmelor.net.api.bean;

public interface ISimpleItem {
    boolean isSelect();

    void setSelect(boolean select);

    String getTitle();
}
