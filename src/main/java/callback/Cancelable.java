/*
 * Two no-argument operations, cancel and dismiss, each left to the implementing type.
 */
package callback;

public interface Cancelable {

    void cancel();

    void dismiss();
}
