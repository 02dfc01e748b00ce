// Stand-in for TagView (me.kaede.tagview), which no registry serves here. Written from the callers,
// with the class names the app's files use and the field and method names as the files write them.
// One tag: b its text, c/d text colour and size, e background colour, g deletable, l border width
// or corner radius, m border colour; h/i the delete mark's colour and size, j the corner radius.
package me.kaede.tagview;

public class Tag {
    public int a;
    public String b;
    public int c;
    public float d;
    public int e;
    public int f;
    public boolean g;
    public int h;
    public float i;
    public float j;
    public float l;
    public int m;

    public Tag(String text) {
        this.b = text;
    }
}
