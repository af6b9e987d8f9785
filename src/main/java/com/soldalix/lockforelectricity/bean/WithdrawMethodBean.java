/*
 * Pairs one withdraw option's text with a selected flag; the flag starts false and the text stays
 * null until setWithdrawContent runs.
 */
package com.soldalix.lockforelectricity.bean;

public class WithdrawMethodBean {
    private String withdrawContent;
    private boolean isSelected;

    public String getWithdrawContent() {
        return withdrawContent;
    }

    public void setWithdrawContent(String withdrawContent) {
        this.withdrawContent = withdrawContent;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
