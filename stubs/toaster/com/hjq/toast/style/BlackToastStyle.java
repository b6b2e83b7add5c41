/*
 * Stand-in for Toaster's BlackToastStyle (com.hjq.toast.style): the style handed to Toaster.init;
 * the stand-in shows plain system toasts, so it carries nothing.
 */
package com.hjq.toast.style;

public class BlackToastStyle {
}
