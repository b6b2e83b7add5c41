/*
 * Holds one entry for a test list: a button label, a description and the TestHandler tied to it,
 * all set and read through plain accessors, null until set.
 */
package net.belmelor.kfwknight.bean;

import net.belmelor.kfwknight.ui.profile.apptest.handler.TestHandler;

public class AppTestItem {

    private String btnText;
    private String des;

    private TestHandler handler;

    public String getBtnText() {
        return btnText;
    }

    public String getDes() {
        return des;
    }

    public TestHandler getHandler() {
        return handler;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setHandler(TestHandler handler) {
        this.handler = handler;
    }
}
