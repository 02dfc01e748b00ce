package com.android.ayplatform.activity.portal.basecomponent;

import android.content.Context;
import android.content.Intent;

/**
 * One portal card's model: the fields the portal JSON carries for every component type, its load
 * state (the values of ComponentStatus) and its position in the portal list. Each type loads its
 * own data in loadFromUI and tells the adapter to redraw its row.
 */
public abstract class BaseComponentData {
    private String title;
    private String componentId;
    private String entId;
    private String type;
    private String icon;
    private String color;
    /** JSON text of the card's data sources (a chart card reads its first entry). */
    private String dataSource;
    private int isHidden;
    private int itemNum;
    /**
     * PRE_LOAD until the adapter calls startLoadingAndSetPosition.
     */
    private int state = ComponentStatus.STATE_PRE_LOAD;
    private int positionInPortal;
    private ComponentDataOnLoadListener onComponentDataLoadListener;

    /**
     * position is the card's row in the portal list; the card redraws it with
     * adapter.notifyItemChanged(position) once its data arrives.
     */
    public abstract void loadFromUI(Context context, ComponentAdapter adapter, int position);

    /** Called when the portal shows again; types that refresh on resume override it. */
    public void onReLoadData(ComponentAdapter adapter) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onComponentDestroy() {
    }

    /** The adapter calls this once, before the first load: the card shows its loading state. */
    public void startLoadingAndSetPosition(int position) {
        // The position is kept so a load finishing later redraws the right row.
        this.positionInPortal = position;
        this.state = ComponentStatus.STATE_LOADING;
    }

    /**
     * Stored only; this class never calls the listener.
     */
    public void setOnComponentDataLoadListener(ComponentDataOnLoadListener listener) {
        this.onComponentDataLoadListener = listener;
    }

    public ComponentDataOnLoadListener getOnComponentDataLoadListener() {
        return onComponentDataLoadListener;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public int getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(int isHidden) {
        this.isHidden = isHidden;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public int getState() {
        return state;
    }

    /**
     * One of the ComponentStatus values; the adapter draws the card by it.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getPositionInPortal() {
        return positionInPortal;
    }

    /**
     * Set again when rows move, so later redraws hit the card's new row.
     */
    public void setPositionInPortal(int positionInPortal) {
        this.positionInPortal = positionInPortal;
    }
}
