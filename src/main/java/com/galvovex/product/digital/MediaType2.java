/*
 * Holds string names for media types and the key under which a media type is stored. The fields
 * are public static and not final, so any code can reassign them.
 */
package com.galvovex.product.digital;

public class MediaType2 {
	public static String txtType = "txt";
	public static String imageType = "image";
	public static String videoType = "video";
	public static String audioType = "audio";
	public static String mediaTypeKey = "media_type";
	public static String pptType = "ppt";
	public static String wordType = "word";
	/**
	 * The stored value is "excle", so comparisons must use this field rather than a literal
	 * "excel".
	 */
	public static String excelType = "excle";
	public static String pdfType = "pdf";
	public static String zipType = "zip";

}
