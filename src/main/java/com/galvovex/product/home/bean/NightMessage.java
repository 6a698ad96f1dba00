package com.galvovex.product.home.bean;

/**
 * Posted when night mode is switched on or off.
 */
public class NightMessage {
    private boolean night;

    public void setNight(boolean night) {
        this.night = night;
    }

    public boolean isNight() {
        return night;
    }
}
