/*
 * Wraps a text entry for the vertical scrolling text view with an optional click callback and a
 * free-form tag.
 */
package net.belmelor.kfwknight.ui.rushorder;

import net.belmelor.kfwknight.view.VerticalScrollTextView;

public class NoteTextItem extends VerticalScrollTextView.TextItem {
    // 点击监听
    public Runnable clickListener;
    // 方便使用的附加参数
    public Object tag;

    public NoteTextItem() {
        super();
    }

    public NoteTextItem(CharSequence text) {
        super(text);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NoteTextItem)) return false;

        NoteTextItem that = (NoteTextItem) o;

        // Equality and hashing use only the text, so items with equal text match even when their
        // listener or tag differ; null text matches only null.
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        return true;

    }

    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }

}
