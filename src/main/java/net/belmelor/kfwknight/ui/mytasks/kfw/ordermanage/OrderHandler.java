/*
 * Base link in a chain of order steps. A subclass's handleOrder passes control to the optional
 * next handler only by calling runNextHandlerIfExist.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage;

public abstract class OrderHandler {

    protected final OrderCompat order;
    private OrderHandler nextHandler;

    public OrderHandler(OrderCompat order) {
        this.order = order;
    }

    public void setNextHandler(OrderHandler handler){
        this.nextHandler = handler;
    }

    protected void runNextHandlerIfExist(){
        if (nextHandler != null){
            nextHandler.handleOrder();
        }
    }

    public abstract void handleOrder();
}
