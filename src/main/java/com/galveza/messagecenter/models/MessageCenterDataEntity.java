/*
 * Holds one paged result of message-center items as mapped by fastjson, with the JSON keys aaData,
 * ITotalRecords and ITotalDisplayRecords mapped onto its three fields.
 */
package com.galveza.messagecenter.models;

import com.alibaba.fastjson.annotation.JSONField;
import com.altano.appresource.entity.MessageCenterDataItemEntity;

import java.util.List;

public class MessageCenterDataEntity {
    /**
     * Stays null when the JSON has no aaData key, so callers should check before iterating.
     */
    @JSONField(name = "aaData")
    private List<MessageCenterDataItemEntity> datas;

    /**
     * The total record count is parsed as an int, while the display count below is kept as a
     * String.
     */
    @JSONField(name = "ITotalRecords")
    private int ItotalRecords;

    @JSONField(name = "ITotalDisplayRecords")
    private String ItotalDisplayRecords;


    public List<MessageCenterDataItemEntity> getDatas() {
        return this.datas;
    }

    public void setDatas(List<MessageCenterDataItemEntity> datas) {
        this.datas = datas;
    }

    public int getItotalRecords() {
        return this.ItotalRecords;
    }

    public void setItotalRecords(int itotalRecords) {
        this.ItotalRecords = itotalRecords;
    }

    public String getItotalDisplayRecords() {
        return this.ItotalDisplayRecords;
    }

    public void setItotalDisplayRecords(String itotalDisplayRecords) {
        this.ItotalDisplayRecords = itotalDisplayRecords;
    }
}
