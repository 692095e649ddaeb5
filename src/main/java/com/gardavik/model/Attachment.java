package com.gardavik.model;

/** A file attached to a record: its server id, name and url. */
public class Attachment {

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

    public String getFilePath() {
        return path;
    }

    public String getExtra() {
        return extra;
    }
}
