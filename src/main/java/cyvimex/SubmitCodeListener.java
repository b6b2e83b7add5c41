/*
 * Single-method callback receiving a SubmitOrderCodeBean, implementable as a lambda.
 */
package cyvimex;

import net.belmelor.kfwknight.bean.SubmitOrderCodeBean;

public interface SubmitCodeListener {
    void onSubmitCode(SubmitOrderCodeBean codeBean);
}
