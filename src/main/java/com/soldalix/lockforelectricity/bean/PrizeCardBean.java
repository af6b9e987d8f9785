/*
 * One prize card cell that holds only whether it is currently selected, defaulting to false.
 */
package com.soldalix.lockforelectricity.bean;

/**
 * One prize card cell.
 */
public class PrizeCardBean {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
