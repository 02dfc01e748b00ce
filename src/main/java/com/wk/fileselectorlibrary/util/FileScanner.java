package com.wk.fileselectorlibrary.util;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists a folder: the entries the filter accepts, folders first, then by name.
 */
public class FileScanner {

    /**
     * listFiles returns null when the path is not a readable folder; then the list is empty. A
     * null filter keeps every entry.
     */
    public static List<File> scan(String path, FileFilter filter) {
        List<File> result = new ArrayList<>();
        File[] files = new File(path).listFiles(filter);
        if (files == null) {
            return result;
        }
        Collections.addAll(result, files);
        Collections.sort(result, new FileComparator());
        return result;
    }
}
