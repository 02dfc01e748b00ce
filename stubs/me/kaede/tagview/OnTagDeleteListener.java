// Stand-in for TagView (me.kaede.tagview), which no registry serves here. Written from the callers,
// with the class names the app's files use and the field and method names as the files write them.
package me.kaede.tagview;

public interface OnTagDeleteListener {
    void onTagDeleted(int position, Tag tag);
}
