/*
 * EventBus message carrying the avatar path chosen in HeadPicFragment.
 */
package net.belmelor.kfwknight.ui.profile;

public class HeadSelectedEvent {

    public String headPath;

    public HeadSelectedEvent(String headPath){
        this.headPath = headPath;
    }
}
