/*
 * Models the detail of an image article as Gson maps it from JSON: article text and metadata,
 * column details, a sharing link, a widgets block of four untyped lists and a list of image
 * groups, each holding image entries. Every class in the tree offers the same four static
 * factories: whole-string parsing to one object or to an ArrayList, and keyed variants that read
 * one value out of a wrapping org.json object before handing it to Gson. Keyed failures are
 * printed and give null or an empty list instead of an exception.
 */
package com.galvovex.product.newsdetail.bean;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable, as do both nested classes, so Java serialization of a response can
 * reach its widgets and image groups.
 */
public class DetailImageResponse implements Serializable {

    /**
     * Null whenever the JSON has no widgets key, since Gson leaves fields it finds no value for at
     * their defaults.
     */
    private WidgetsEntity widgets;
    private String imageUrl;
    /**
     * Stays 0 when the key is absent, like every int field in this tree.
     */
    private int discussClosed;
    private String attAbstract;
    private String columnIcon;
    /**
     * Declared long, so Gson accepts numbers beyond the int range; an int field would make such
     * input fail to parse.
     */
    private long version;
    private String content;
    private String columnDescription;
    private String shareUrl;
    private String source;
    private int columnID;
    /**
     * Kept as the raw string; no date parsing happens in this class.
     */
    private String publishtime;
    private int fileId;
    private String subtitle;
    private String collaborator;
    private String title;
    private String columnName;
    /**
     * An int, while the ArticleType constants are strings, so comparing the two needs a conversion
     * such as String.valueOf.
     */
    private int articleType;
    private String editor;
    private String author;
    /**
     * Declared with a wildcard, so Gson fills it with generic values: objects become maps, numbers
     * become Double and arrays become lists.
     */
    private List<?> related;
    /**
     * Typed list, so Gson builds real ImagesEntity objects and their image entries from the nested
     * arrays.
     */
    private List<ImagesEntity> images;

    /**
     * Builds a new Gson instance per call; empty input gives null and malformed JSON throws Gson's
     * unchecked syntax exception, which is not caught here.
     */
    public static DetailImageResponse objectFromData(String str) {

        return new Gson().fromJson(str, DetailImageResponse.class);
    }

    /**
     * Two-step parse: org.json opens the outer object, getString pulls the value under key, and
     * Gson parses that text again. A missing key or an outer text that is not a JSON object raises
     * JSONException, which is printed, and null is returned.
     */
    public static DetailImageResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), DetailImageResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<DetailImageResponse> arrayDetailImageResponseFromData(String str) {

        // TypeToken is subclassed anonymously to keep the ArrayList element type that erasure
        // would lose; without it Gson would return maps, not DetailImageResponse objects.
        Type listType = new TypeToken<ArrayList<DetailImageResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same two-step parse as the keyed objectFromData, but a JSONException yields a new empty
     * ArrayList, so callers can iterate without a null check on that path.
     */
    public static List<DetailImageResponse> arrayDetailImageResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<DetailImageResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    public WidgetsEntity getWidgets() {
        return widgets;
    }

    public void setWidgets(WidgetsEntity widgets) {
        this.widgets = widgets;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public void setDiscussClosed(int discussClosed) {
        this.discussClosed = discussClosed;
    }

    public String getAttAbstract() {
        return attAbstract;
    }

    public void setAttAbstract(String attAbstract) {
        this.attAbstract = attAbstract;
    }

    public String getColumnIcon() {
        return columnIcon;
    }

    public void setColumnIcon(String columnIcon) {
        this.columnIcon = columnIcon;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getCollaborator() {
        return collaborator;
    }

    public void setCollaborator(String collaborator) {
        this.collaborator = collaborator;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getColumnDescription() {
        return columnDescription;
    }

    public void setColumnDescription(String columnDescription) {
        this.columnDescription = columnDescription;
    }

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    /**
     * Elements are whatever Gson produced for the wildcard type, so callers must check each
     * element's class before casting.
     */
    public List<?> getRelated() {
        return related;
    }

    public void setRelated(List<?> related) {
        this.related = related;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show through this
     * response.
     */
    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    /**
     * Four untyped lists, one per widget kind; each is null when its key is absent and holds
     * Gson's generic values otherwise.
     */
    public static class WidgetsEntity implements Serializable {
        private List<?> file;
        private List<?> vote;
        private List<?> pic;
        private List<?> video;

        /**
         * Same factory set as the outer class, for parsing a widgets fragment on its own; Gson
         * returns null for empty input.
         */
        public static WidgetsEntity objectFromData(String str) {

            return new Gson().fromJson(str, WidgetsEntity.class);
        }

        /**
         * Keyed variant: a missing key or bad outer text is printed and gives null.
         */
        public static WidgetsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), WidgetsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static List<WidgetsEntity> arrayWidgetsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<WidgetsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * On JSONException this returns an empty list rather than null.
         */
        public static List<WidgetsEntity> arrayWidgetsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<WidgetsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList<>();
        }

        public List<?> getFile() {
            return file;
        }

        public void setFile(List<?> file) {
            this.file = file;
        }

        public List<?> getVote() {
            return vote;
        }

        public void setVote(List<?> vote) {
            this.vote = vote;
        }

        public List<?> getPic() {
            return pic;
        }

        public void setPic(List<?> pic) {
            this.pic = pic;
        }

        public List<?> getVideo() {
            return video;
        }

        public void setVideo(List<?> video) {
            this.video = video;
        }
    }

    /**
     * One image group: a ref string plus the list of images inside it; imagearray is null when its
     * key is absent.
     */
    public static class ImagesEntity implements Serializable {

        private String ref;
        private List<ImagearrayEntity> imagearray;

        /**
         * Parses a single group; like the other factories it builds a fresh Gson on each call.
         */
        public static ImagesEntity objectFromData(String str) {

            return new Gson().fromJson(str, ImagesEntity.class);
        }

        public static ImagesEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ImagesEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static List<ImagesEntity> arrayImagesEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ImagesEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Keyed list parse; failures print a stack trace and return an empty list.
         */
        public static List<ImagesEntity> arrayImagesEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ImagesEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return new ArrayList<>();
        }

        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public List<ImagearrayEntity> getImagearray() {
            return imagearray;
        }

        public void setImagearray(List<ImagearrayEntity> imagearray) {
            this.imagearray = imagearray;
        }

        /**
         * A single image with summary text, ref, image address and an int picture type that stays
         * 0 when absent.
         */
        public static class ImagearrayEntity implements Serializable {

            private String summary;
            private String ref;
            private String imageUrl;
            private int picType;

            public static ImagearrayEntity objectFromData(String str) {

                return new Gson().fromJson(str, ImagearrayEntity.class);
            }

            /**
             * Returns null when the key is missing or the outer text is not a JSON object; the
             * exception is only printed.
             */
            public static ImagearrayEntity objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), ImagearrayEntity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            /**
             * The anonymous TypeToken carries the element type, so Gson builds ImagearrayEntity
             * items.
             */
            public static List<ImagearrayEntity> arrayImagearrayEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<ImagearrayEntity>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            /**
             * Returns an empty list on JSONException, the same fallback as every keyed list
             * factory in this file.
             */
            public static List<ImagearrayEntity> arrayImagearrayEntityFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<ImagearrayEntity>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return new ArrayList<>();
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getRef() {
                return ref;
            }

            public void setRef(String ref) {
                this.ref = ref;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            /**
             * Returns the raw int from the JSON; this class attaches no meaning to its values.
             */
            public int getPicType() {
                return picType;
            }

            public void setPicType(int picType) {
                this.picType = picType;
            }
        }
    }
}
