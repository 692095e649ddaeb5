package com.gardavik.model.loan;

/**
 * A state a loan request can be moved to, shown as a button.
 */
public class ActionButton {

    private String id;
    private String name;
    private String colorCode;
    private String buttonText;
    private String alias;
    private boolean active;
    private boolean buttonRequired;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isButtonRequired() {
        return buttonRequired;
    }

    public void setButtonRequired(boolean buttonRequired) {
        this.buttonRequired = buttonRequired;
    }

    public String getColor() {
        return colorCode;
    }

}
