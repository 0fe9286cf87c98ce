/*
 * Holds the values of one captured point in fields set only through the constructor, with no
 * getters; the Gson annotation ties the fields to JSON mapping.
 */
package com.ralsalio.precision.api.request;

import com.google.gson.annotations.SerializedName;

public class AddPointRequest {

    /**
     * Mapped to the JSON key "user" rather than "token", so the token travels under that name.
     */
    @SerializedName("user")
    private String token;

    private int type;

    private String imei;

    private String name;

    private String lat;

    private String lon;

    private String alt;

    private String accuracy;

    private long dateCreation;

    private String photo;

    private String comment;

    private int number;

    private String survey;

    public AddPointRequest(String token, int type, String imei, String name, String lat, String lon, String alt, String accuracy, long dateCreation, String photo, String comment, int number, String survey) {
        this.token = token;
        this.type = type;
        this.imei = imei;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        this.alt = alt;
        this.accuracy = accuracy;
        this.dateCreation = dateCreation;
        this.photo = photo;
        this.comment = comment;
        this.number = number;
        this.survey = survey;
    }

}
