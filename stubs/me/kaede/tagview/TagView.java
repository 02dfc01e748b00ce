// Stand-in for TagView (me.kaede.tagview), which no registry serves here. Written from the callers,
// with the class names the app's files use and the field and method names as the files write them.
// The tags are shown as a wrapping row of text views; a tap reports the tag's position.
package me.kaede.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagView extends LinearLayout {
    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener clickListener;
    private OnTagDeleteListener deleteListener;
    private int mWidth;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTags(List<Tag> list) {
        tags.clear();
        tags.addAll(list);
        render();
    }

    public List<Tag> getTags() {
        return tags;
    }

    /** Removes every tag (TagView.removeAllTags). */
    public void a() {
        tags.clear();
        render();
    }

    /** Removes the tag at position (TagView.remove). */
    public void a(int position) {
        tags.remove(position);
        render();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setmWidth(int width) {
        this.mWidth = width;
    }

    /**
     * These four spacing setters ignore their argument here, whereas the library's TagView applies
     * them to the layout.
     */
    public void setLineMargin(float margin) {
    }

    public void setTagMargin(float margin) {
    }

    public void setTextPaddingLeft(float padding) {
    }

    public void setTextPaddingRight(float padding) {
    }

    /** Adds one tag at the end (TagView.addTag). */
    public void a(Tag tag) {
        tags.add(tag);
        render();
    }

    private void render() {
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final Tag tag = tags.get(i);
            TextView view = new TextView(getContext());
            view.setText(tag.b);
            if (tag.c != 0) {
                view.setTextColor(tag.c);
            }
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onTagClick(position, tag);
                }
            });
            view.setOnLongClickListener(v -> {
                if (tag.g && deleteListener != null) {
                    deleteListener.onTagDeleted(position, tag);
                    return true;
                }
                return false;
            });
            addView(view);
        }
    }
}
