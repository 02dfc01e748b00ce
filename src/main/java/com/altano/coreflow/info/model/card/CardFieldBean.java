package com.altano.coreflow.info.model.card;

import java.util.ArrayList;
import java.util.List;

/** A group of fields a card may show: a table's name and its fields. */
public class CardFieldBean {
    private String name;
    private List<CardFieldSelectBean> child = new ArrayList<>();

    public CardFieldBean() {
    }

    /**
     * Keeps the given list itself, not a copy. A null child is stored as null, unlike the default
     * empty list.
     */
    public CardFieldBean(String name, List<CardFieldSelectBean> child) {
        this.name = name;
        this.child = child;
    }

    public List<CardFieldSelectBean> getChild() {
        return child;
    }

    public void setChild(List<CardFieldSelectBean> child) {
        this.child = child;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
