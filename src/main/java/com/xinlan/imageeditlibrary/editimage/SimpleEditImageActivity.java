/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.xinlan.imageeditlibrary.editimage;

public class SimpleEditImageActivity {
}
