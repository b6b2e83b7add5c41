package order;

/**
 * Ordinals follow declaration order; adding steps at the end keeps existing ordinals stable.
 */
public enum OrderStep {
    CALL,//already call
    AGENCY,//agency
    SUBMIT,//already submit
    COMPLETION//complete
}
