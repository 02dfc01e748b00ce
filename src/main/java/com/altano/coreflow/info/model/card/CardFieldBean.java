package com.altano.coreflow.info.model.card;

import java.util.List;

public class CardFieldBean {
    private String name;
    private List<CardFieldSelectBean> child;
    public List<CardFieldSelectBean> getChild() {
        return child;
    }

    public String getName() {
        return name;
    }

}
