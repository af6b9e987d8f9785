/*
 * One selectable map point type in a list: an id, a drawable resource id for its icon, a display
 * name and a mutable selected flag that starts as false.
 */
package com.soldalix.lockforelectricity.bean;

/**
 * Selectable map point type.
 */
public class MapPointTypeBean {
    private int typeId;
    /**
     * An Android drawable resource id, not a position or an index.
     */
    private int typeIconId;
    private String typeName;
    private boolean select;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeIconId() {
        return typeIconId;
    }

    public void setTypeIconId(int typeIconId) {
        this.typeIconId = typeIconId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
