package com.altano.printlib.model;

import java.util.List;

/**
 * A record to print as the server renders it for the printer: a title and its lines.
 */
public class Print {
    private String title;
    /**
     * Either value may be null. PrintUtil then skips the title or the lines.
     */
    private List<String> content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }
}
