/*
 * Single no-argument click notification that returns nothing; with one abstract method it can be a
 * lambda.
 */
package callback;

public interface ClickListener {
    void onClick();
}
