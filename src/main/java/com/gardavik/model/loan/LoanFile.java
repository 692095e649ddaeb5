package com.gardavik.model.loan;

/**
 * A file in a list of documents: its name and path on the device (or on the server), the
 * document type it is filed under, the uploaded file's id and the id of the record that holds it.
 */
public class LoanFile {

    private String id = "";
    private String recordId = "";
    private String name;
    private String filePath;
    private String documentName;
    private String documentId;
    private boolean isUploaded;

    /**
     * The uploaded file's id; "" until the file is uploaded.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The id of the record the file is filed in; "" for a file not filed yet.
     */
    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }
}
