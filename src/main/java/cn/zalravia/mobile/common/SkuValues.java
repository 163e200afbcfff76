/*
 * Holds one selectable SKU value: its id, display text and a selection flag. Unlike the response
 * beans, it does not extend HttpBaseResponse.
 */
package cn.zalravia.mobile.common;

public class SkuValues {
    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean isSelector) {
        this.isSelector = isSelector;
    }

    /**
     * Defaults to false and changes only through setSelector.
     */
    private boolean isSelector = false;
    private String displayName;
    private String valueId;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getValueId() {
        return valueId;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

}
