/*
 * Empty class with no members or behaviour; it only defines the type name.
 */
package net.belmelor.kfwknight.ui.home;

public class HomePlaceholder
{
}
