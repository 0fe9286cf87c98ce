package com.ralsalio.precision.api.request;

import com.google.gson.annotations.SerializedName;

public class AddPointRequest {

    /**
     * This key is pinned by the annotation, so renaming the field keeps it.
     */
    @SerializedName("user")
    private String user;

    private int version;

    private String latitude;

    private String longitude;

    private String points;

    private String instance;

    private String device;

    private String module;

    private long time;

    private String onesignalid;

    private String androidVersion;

    private int appVersion;

    private String idioma;

    public AddPointRequest(String user, int version, String latitude, String longitude, String points, String instance, String device, String module, long time, String onesignalid, String androidVersion, int appVersion, String idioma) {
        this.user = user;
        this.version = version;
        this.latitude = latitude;
        this.longitude = longitude;
        this.points = points;
        this.instance = instance;
        this.device = device;
        this.module = module;
        this.time = time;
        this.onesignalid = onesignalid;
        this.androidVersion = androidVersion;
        this.appVersion = appVersion;
        this.idioma = idioma;
    }

}
