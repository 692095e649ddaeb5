package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A file attached to a record: its server id, name and url. */
public class Attachment implements Parcelable {

    private String fileId;
    private String fileName;
    private String url;
    private String name;
    private String path;
    private String extra;

    public Attachment() {
    }

    /**
     * A local file: its name, its path on the device and a free text kept with it.
     */
    public Attachment(String name, String path, String extra) {
        this.name = name;
        this.fileName = name;
        this.path = path;
        this.extra = extra;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getExtra() {
        return extra;
    }

    /** The device path of a local file; a file that came from the server answers its url. */
    public String getFilePath() {
        return path != null ? path : url;
    }

    private String source;

    public void setFilePath(String filePath) {
        this.path = filePath;
    }

    /** Where a local file came from ("Camera" or "Gallery"). */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private int id;

    /** A saved file's url, else the local file's path. */
    public String getFileUrl() {
        return url != null ? url : path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The server's id of an uploaded file, as a number. */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    // Travels inside the bills of a claim between its screens
    public static final Creator<Attachment> CREATOR = GsonParcels.creator(Attachment.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        GsonParcels.write(dest, this);
    }
}
