package com.google.android.gms.common.api;

/** Stand-in for Play services' Status of a call. */
public class Status {

    public static final Status SUCCESS = new Status(true, "SUCCESS");
    public static final Status NOT_FOUND = new Status(false, "NOT_FOUND");
    public static final Status NOT_CONNECTED = new Status(false, "NOT_CONNECTED");

    private final boolean success;
    private final String message;

    /**
     * Private here, so only these three statuses exist. Play services' Status has public
     * constructors taking a status code.
     */
    private Status(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "Status{" + message + "}";
    }
}
