/*
 * Gathers what an app button carries: where it links (another app, another table, or a web link),
 * field groups and a field list, the business type, the current and related tables and related
 * app, an autoNextNode value, and a set of payment strings. Almost every member is a plain get/set
 * pair; the real logic is the Parcel round trip, where writeToParcel and the protected constructor
 * walk the same seventeen values in the same order. Nested objects are written as Parcelables or
 * list elements, so each nested type must implement Parcelable with its own CREATOR.
 */
package com.altano.coreflow.info.model.appbutton;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class InfoAppButtonBean implements Parcelable {

    /**
     * Parcel uses this when rebuilding the bean from parcelled data; it hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<InfoAppButtonBean> CREATOR = new Creator<InfoAppButtonBean>() {
        @Override
        public InfoAppButtonBean createFromParcel(Parcel in) {
            return new InfoAppButtonBean(in);
        }

        @Override
        public InfoAppButtonBean[] newArray(int size) {
            return new InfoAppButtonBean[size];
        }
    };
    /**
     * 连接到另一个应用
     */
    private InfoLinkApp linkApp;
    /**
     * 连接到另一个流程
     */
    private InfoLinkTable linkTable;
    /**
     * 参数分组, 由表单字段组成
     */
    private List<InfoFieldGroup> fieldGroup = new ArrayList<>();
    /**
     * 按钮样式
     */
    private String btn_sup_mul;
    /**
     * 连接到网页
     */
    private String link;
    /**
     * 业务类型
     */
    private BusinessType business_type;

    /**
     * 当前操作的数据表
     */
    private TableInfo current_table;
    /**
     * 关联的数据表
     */
    private TableInfo source_table;
    /**
     * 关联的应用
     */
    private SourceApp source_app;
    /**
     * 自动执行下一环节
     */
    private int autoNextNode;
    /**
     * 支付-支付方式
     */
    private String payType;
    /**
     * 支付-商户id
     */
    private String merchant;
    /**
     * 支付-金额
     */
    private String money;
    /**
     * 支付-订单号
     */
    private String order;
    /**
     * 支付-返回地址
     */
    private String resultGet;
    /**
     * 支付-商户名称
     */
    private String merchantName;
    /**
     * 表单字段
     */
    private List<DetailField> field;

    /**
     * Leaves fieldGroup as an empty list but field as null, so callers of getField on a freshly
     * built bean must handle null.
     */
    public InfoAppButtonBean() {
    }

    /**
     * Rebuilds the bean in exactly the order writeToParcel uses. The field declarations follow a
     * different order (autoNextNode is declared before field but travels after it), so follow
     * writeToParcel, not the declarations, when adding a value.
     */
    protected InfoAppButtonBean(Parcel in) {
        linkApp = in.readParcelable(InfoLinkApp.class.getClassLoader());
        linkTable = in.readParcelable(InfoLinkTable.class.getClassLoader());
        // A fresh list is made before readList because readList adds into the list it is given
        // rather than returning one, so fieldGroup is never null after reading, even if the
        // sender's list was null.
        fieldGroup = new ArrayList<>();
        // The class loader lets Parcel resolve the InfoFieldGroup CREATOR for each stored element.
        in.readList(this.fieldGroup, InfoFieldGroup.class.getClassLoader());
        btn_sup_mul = in.readString();
        link = in.readString();
        business_type = in.readParcelable(BusinessType.class.getClassLoader());
        current_table = in.readParcelable(TableInfo.class.getClassLoader());
        source_table = in.readParcelable(TableInfo.class.getClassLoader());
        source_app = in.readParcelable(SourceApp.class.getClassLoader());
        // Same pattern as fieldGroup. Example: a bean made with the no-argument constructor has
        // field == null, but after writeToParcel and CREATOR it has an empty field list, so a null
        // check alone does not tell those two cases apart.
        field = new ArrayList<>();
        in.readList(this.field, DetailField.class.getClassLoader());
        // readInt always yields a number; an autoNextNode that was never set was written as 0 and
        // reads back as 0.
        autoNextNode = in.readInt();
        payType = in.readString();
        merchant = in.readString();
        money = in.readString();
        order = in.readString();
        resultGet = in.readString();
        merchantName = in.readString();
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getAutoNextNode() {
        return autoNextNode;
    }

    public void setAutoNextNode(int autoNextNode) {
        this.autoNextNode = autoNextNode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getResultGet() {
        return resultGet;
    }

    public void setResultGet(String resultGet) {
        this.resultGet = resultGet;
    }

    public InfoLinkApp getLinkApp() {
        return linkApp;
    }

    public void setLinkApp(InfoLinkApp linkApp) {
        this.linkApp = linkApp;
    }

    public InfoLinkTable getLinkTable() {
        return linkTable;
    }

    public void setLinkTable(InfoLinkTable linkTable) {
        this.linkTable = linkTable;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes alter this bean and what
     * writeToParcel will send.
     */
    public List<InfoFieldGroup> getFieldGroup() {
        return fieldGroup;
    }

    public void setFieldGroup(List<InfoFieldGroup> fieldGroup) {
        this.fieldGroup = fieldGroup;
    }

    public String getBtn_sup_mul() {
        return btn_sup_mul;
    }

    public void setBtn_sup_mul(String btn_sup_mul) {
        this.btn_sup_mul = btn_sup_mul;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public BusinessType getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(BusinessType business_type) {
        this.business_type = business_type;
    }

    public TableInfo getCurrent_table() {
        return current_table;
    }

    public void setCurrent_table(TableInfo current_table) {
        this.current_table = current_table;
    }

    public TableInfo getSource_table() {
        return source_table;
    }

    public void setSource_table(TableInfo source_table) {
        this.source_table = source_table;
    }

    public SourceApp getSource_app() {
        return source_app;
    }

    public void setSource_app(SourceApp source_app) {
        this.source_app = source_app;
    }

    public List<DetailField> getField() {
        return field;
    }

    public void setField(List<DetailField> field) {
        this.field = field;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order written: linkApp, linkTable, fieldGroup, btn_sup_mul, link, business_type,
     * current_table, source_table, source_app, field, autoNextNode, payType, merchant, money, order,
     * resultGet, merchantName. Null nested objects are written as null, and
     * the reader restores them as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.linkApp, flags);
        dest.writeParcelable(this.linkTable, flags);
        // writeList writes the size and then each element with writeValue, which records each
        // element's class so that readList can find its CREATOR.
        dest.writeList(this.fieldGroup);
        dest.writeString(this.btn_sup_mul);
        dest.writeString(this.link);
        dest.writeParcelable(this.business_type, flags);
        dest.writeParcelable(this.current_table, flags);
        dest.writeParcelable(this.source_table, flags);
        dest.writeParcelable(this.source_app, flags);
        dest.writeList(this.field);
        dest.writeInt(this.autoNextNode);
        dest.writeString(this.payType);
        dest.writeString(this.merchant);
        dest.writeString(this.money);
        dest.writeString(this.order);
        dest.writeString(this.resultGet);
        dest.writeString(this.merchantName);
    }

}
