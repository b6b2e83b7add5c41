/*
 * Stand-in for LeanCloud's FindCallback: given the objects found, or the failure.
 */
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {
    public abstract void done(List<T> list, AVException e);
}
