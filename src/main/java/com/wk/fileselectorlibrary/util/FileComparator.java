/*
 * Sorts directories before plain files and otherwise by name ignoring case; the same File
 * reference compares equal.
 */
package com.wk.fileselectorlibrary.util;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File f1, File f2) {
        if((f1==f2))
        {
            return 0;
        }
        else if(f1.isDirectory()&&f2.isFile())
        {
            return -1;
        }
        else if((f1.isFile()&&f2.isDirectory()))
        {
            return 1;
        }
        else
        {
            // Also used when either path is neither a file nor a directory; e.g. "b.txt" against
            // "A.txt" gives a positive value.
            return f1.getName().compareToIgnoreCase(f2.getName());
        }
    }

}
