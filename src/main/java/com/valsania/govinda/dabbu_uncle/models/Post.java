/*
 * Serializable row of the posts table, so a whole post can travel in an Intent extra to
 * PostActivity. The isHtml, favorite and bookmark flags are ints: callers test isHtml against 1
 * and bookmark against 0. Only bookmark can change after construction, through setBookmark, which
 * lets the object follow what PostDatabase.updateBookmark writes.
 */
package com.valsania.govinda.dabbu_uncle.models;

import java.io.Serializable;

public class Post implements Serializable {

    private int id, detailsId, isHtml, favorite, bookmark;
    private String title, content, image, video, searchText;

    /**
     * The parameter order follows PostDatabase's column list, not the field declarations.
     */
    public Post(int id, int detailsId, String title, String content, int isHtml, String image,
                String video, String searchText, int favorite, int bookmark) {
        this.id = id;
        this.detailsId = detailsId;
        this.title = title;
        this.content = content;
        this.isHtml = isHtml;
        this.image = image;
        this.video = video;
        this.searchText = searchText;
        this.favorite = favorite;
        this.bookmark = bookmark;
    }

    public int getId() {
        return id;
    }

    public int getDetailsId() {
        return detailsId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIsHtml() {
        return isHtml;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getSearchText() {
        return searchText;
    }

    public int getFavorite() {
        return favorite;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }
}
