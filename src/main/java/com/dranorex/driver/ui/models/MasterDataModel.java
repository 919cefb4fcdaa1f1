/*
 * Lists of languages and payment types as Gson reads them, under the capitalized keys "Language"
 * and "PaymentType". Either list is null when its key is missing from the reply, and each entry is
 * an id and a name.
 */
package com.dranorex.driver.ui.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MasterDataModel {

    @SerializedName("Language")
    @Expose
    private List<Language> language = null;
    /**
     * Has a getter but no setter, so only Gson fills it.
     */
    @SerializedName("PaymentType")
    @Expose
    private List<PaymentType> paymentType = null;

    public List<Language> getLanguage() {
        return language;
    }

    public void setLanguage(List<Language> language) {
        this.language = language;
    }

    public List<PaymentType> getPaymentType() {
        return paymentType;
    }

    /**
     * Unlike PaymentType, Language entries also have setters, so they can be built or changed in
     * code.
     */
    public class Language {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public class PaymentType {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
