/*
 * Serializable bean for one consumable of a service: an id, a name, a standard, a unit price, a
 * count used and a selected flag. It has plain getters and setters only.
 */
package com.netease.nim.uikit.http;

import java.io.Serializable;

/**
 * A consumable of a service, with how many are used.
 */
public class ConsumeBean implements Serializable {
    private String id;
    private String consumableName;
    private String standard;
    private double price;
    /**
     * Zero until set. As a double, price holds fractional amounts, while this count is whole.
     */
    private int consNumber;
    /**
     * False until set. It travels with the bean, so serialized and sent copies keep it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsumableName() {
        return consumableName;
    }

    public void setConsumableName(String consumableName) {
        this.consumableName = consumableName;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getConsNumber() {
        return consNumber;
    }

    public void setConsNumber(int consNumber) {
        this.consNumber = consNumber;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
