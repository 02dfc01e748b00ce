package com.wk.fileselectorlibrary.model;

/**
 * A file of the picker's older callback contract (FileSelectorCallback).
 */
public class FileModel extends FileItem {
}
