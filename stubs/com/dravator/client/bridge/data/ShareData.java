// Stand-in for the cloud client SDK (com.dravator.client), which no registry serves.
// What a cloud page asks to share.
package com.dravator.client.bridge.data;

public class ShareData {
    private final String title;
    private final String description;
    private final String imageUrl;
    private final String url;

    public ShareData(String title, String description, String imageUrl, String url) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getImageUrl() { return imageUrl; }
    public String getUrl() { return url; }
}
