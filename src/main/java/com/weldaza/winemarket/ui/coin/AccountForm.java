/*
 * Holds the fields of one account entry as mutable strings that start empty rather than null, plus
 * a page number that doubles as the item type a multi-type list adapter reads to pick a layout.
 * Callers fill the form through the setters and read it back through the getters. No setter checks
 * its argument, so a null passed in is stored and returned as is.
 */
package com.weldaza.winemarket.ui.coin;

public final class AccountForm implements com.chad.library.adapter.base.entity.MultiItemEntity {
    /**
     * Starts at 1, so a form never given a page reports item type 1.
     */
    private int pageNum = 1;

    @Override
    public int getItemType() {
        return pageNum;
    }

    public final int getPageNum() {
        return this.pageNum;
    }

    public final void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    private String address = "";

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {

        this.address = address;
    }

    private String remark = "";

    public final String getRemark() {
        return this.remark;
    }

    public final void setRemark(String remark) {

        this.remark = remark;
    }

    private String title = "";

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {

        this.title = title;
    }

    private String phone = "";

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String phone) {

        this.phone = phone;
    }


    public final String getCode() {
        return this.code;
    }

    // The value is intentionally discarded.
    public final void setPlaceholderTwo(String value) {
    }

    public final void setCode(String code) {


        this.code = code;

    }

    private String name = "";

    public final String getName() {
        return this.name;
    }

    // The value is intentionally discarded.
    public final void setPlaceholder(String value) {
    }

    public final void setName(String name) {


        this.name = name;

    }

    /**
     * Its getter and setter sit above it, which Java allows because field order does not matter to
     * methods. Like the other fields, it starts empty.
     */
    private String code = "";

    private String bankName = "";

    public final String getBankName() {
        return this.bankName;
    }

    public final void setBankName(String bankName) {


        this.bankName = bankName;

    }

    private String account = "";

    public final String getAccount() {
        return this.account;
    }

    public final void setAccount(String account) {


        this.account = account;

    }
}
