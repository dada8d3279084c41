// Replacement for the maker's reader SDK (com.sollario.reader_sdk): a date chosen in a date picker (dateTimestamp) and when it was chosen (timestamp).
package com.sollario.reader_sdk.component.object.misc;

public class DatePickerSetting {
    private long dateTimestamp;
    private long timestamp;

    public long getDateTimestamp() {
        return dateTimestamp;
    }

    public void setDateTimestamp(long dateTimestamp) {
        this.dateTimestamp = dateTimestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
