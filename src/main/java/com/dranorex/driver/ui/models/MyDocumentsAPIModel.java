/*
 * Holds one page of the driver's documents as Gson reads them from a response. It contains a list
 * of Document entries, each with a title, a link and an expiry time, plus an is_last flag kept as
 * text.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyDocumentsAPIModel {

    @SerializedName("Documents")
    @Expose
    private List<Document> documents = null;
    @SerializedName("is_last")
    @Expose
    private String isLast;

    public List<Document> getDocuments() {
        return documents;
    }

    public String getIsLast() {
        return isLast;
    }

    public class Document {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("link")
        @Expose
        private String link;
        @SerializedName("expiry_date")
        @Expose
        private Long exparyDate;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public Long getExparyDate() {
            return exparyDate;
        }
    }
}
