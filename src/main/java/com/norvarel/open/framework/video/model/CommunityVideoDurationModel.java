/*
 * Maps task_toast and got_amount (as taskCoins) from JSON, and the fixed serialVersionUID keeps
 * Java-serialized forms readable.
 */
package com.norvarel.open.framework.video.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommunityVideoDurationModel implements Serializable {

    private static final long serialVersionUID = 322825094955191130L;

    @SerializedName("task_toast")
    private String taskToast;

    @SerializedName("got_amount")
    private int taskCoins;

}
