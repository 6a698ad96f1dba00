package com.galvovex.product.view;

import java.io.Serializable;

/**
 * Settings of the picture share card (SharePicCardView): which parts the card shows and, for the
 * guide word and logos, whether a custom value (style 1) replaces the default.
 */
public class ShareImageConfig implements Serializable {

    /** One part of the card: shown or not, default (0) or custom (1) style, and the custom value. */
    public static class Item implements Serializable {
        private boolean checked;
        private int style;
        private String value;

        public boolean isChecked() {
            return checked;
        }

        public int getStyle() {
            return style;
        }

        public String getValue() {
            return value;
        }
    }

    private Item titleSource;
    private Item contentSource;
    private Item guideWord;
    private Item topLogo;
    private Item bottomLogo;
    private Item titleImage;

    public Item getTitleSource() {
        return titleSource;
    }

    public Item getContentSource() {
        return contentSource;
    }

    public Item getGuideWord() {
        return guideWord;
    }

    public Item getTopLogo() {
        return topLogo;
    }

    public Item getBottomLogo() {
        return bottomLogo;
    }

    public Item getTitleImage() {
        return titleImage;
    }
}
