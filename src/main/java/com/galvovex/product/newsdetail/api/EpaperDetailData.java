/*
 * Holds one page of e-paper detail data as a list item: its position, selection flag, view type,
 * source URL, image list and image count. The constructor also turns the EpaperNewsDetailResponse
 * into a DetailResponse by copying only its title, fileId, shareUrl and subtitle.
 */
package com.galvovex.product.newsdetail.api;

import com.galvovex.product.digital.epaper.bean.EpaperNewsDetailResponse;
import com.galvovex.product.newsdetail.bean.DetailResponse;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;

public class EpaperDetailData {
    public int position;
    public boolean selected;
    public int viewType;
    public String label;//未用

    public String url;


    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images;
    public int count;
    public DetailResponse detail;

    /**
     * The count comes from size, not from images.size(), so the caller keeps the two consistent.
     * epaperNewsDetailResponse must be non-null because its fields are read at once. The images
     * list is stored by reference.
     */
    public EpaperDetailData(int position, boolean selected, String sourceUrl, int size, ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images, int viewTypePhoto, EpaperNewsDetailResponse epaperNewsDetailResponse) {
        this.position = position;
        this.selected = selected;
        this.url = sourceUrl;
        this.count = size;
        this.images = images;
        this.viewType = viewTypePhoto;
        detail = new DetailResponse();
        detail.setTitle(epaperNewsDetailResponse.title);
        detail.setFileId(epaperNewsDetailResponse.fileId);
        detail.setShareUrl(epaperNewsDetailResponse.shareUrl);
        detail.setSubtitle(epaperNewsDetailResponse.subtitle);
    }


    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> getImages() {
        return images;
    }

    public int getPosition() {
        return position;
    }


    public boolean isSelected() {
        return selected;
    }

    public String getUrl() {
        return url;
    }


    public int getCount() {
        return count;
    }
}
