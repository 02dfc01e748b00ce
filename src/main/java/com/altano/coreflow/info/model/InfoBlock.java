package com.altano.coreflow.info.model;

import java.util.List;

public class InfoBlock {
    private List<InfoBlockField> blockFields;
    public List<InfoBlockField> getBlockFields() {
        return blockFields;
    }

}
