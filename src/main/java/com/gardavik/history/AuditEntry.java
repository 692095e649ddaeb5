/*
 * Holds one audit record's sequence, status, author, label, reference and timestamp as mutable
 * fields, set one by one and read back through getters and toString.
 */
package com.gardavik.history;

import java.util.Locale;

public class AuditEntry {
    /**
     * Set only through setSequence and read only by toString; there is no getter for it.
     */
    private int sequence;
    private String status;
    private String author;
    private String label;
    private String reference;
    private long timestamp;

    // Intentionally a no-op.
    public void resetSequence(int sequence) {
    }

    public String getStatus() {
        return status;
    }

    public String getReference() {
        return reference;
    }

    public String getAuthor() {
        return author;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Label and reference are left out. With sequence 3, status OPEN, author x and timestamp
        // 1000 this gives "3; Status:OPEN, By:x, At:1000", with the digits following the default
        // locale.
        return String.format(Locale.getDefault(), "%d; Status:%s, By:%s, At:%d",
                sequence, status, author, timestamp);
    }
}
