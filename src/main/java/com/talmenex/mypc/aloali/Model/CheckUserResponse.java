/*
 * Gson model for a user-check reply: the "exists" flag and "error_msg". A missing key leaves false
 * or null.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckUserResponse {
    @SerializedName("exists")
    @Expose
    private boolean exists;

    @SerializedName("error_msg")
    @Expose
    private String error_msg;

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public void setErrorMsg(String error_msg) {
        this.error_msg = error_msg;
    }
}
