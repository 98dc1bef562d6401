/*
 * Base callback whose hooks are empty by default, so subclasses override only the ones they need.
 * onResponse sorts a result into failure, success or no-result. The onResult overloads record in
 * hasData whether data was present and then pass the value to onSuccess.
 */
package com.norvarel.framework.http.callback;

import com.norvarel.framework.http.model.APIStatus;
import com.norvarel.framework.http.model.AbsBaseResult;
import com.norvarel.framework.http.model.ProgressUpdateEvent;

import java.util.List;

import okhttp3.Response;

public class ResponseCallback<T> {
    public boolean hasData = true;
    public Response response;

    public void onCompleted() {
    }

    public void onDownload(ProgressUpdateEvent event) {
    }

    public void onProgress(ProgressUpdateEvent event) {
    }

    /**
     * Null goes to onFailed with code -10000. An AbsBaseResult goes to onSuccess, or to onFailed
     * carrying its code, message and the result when success() is false. Any other object goes to
     * onNoResult.
     */
    public void onResponse(T rst) {
        if (rst == null) {
            try {
                onFailed(new APIStatus<>(-10000, "网络错误"));
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        } else if (rst instanceof AbsBaseResult) {
            AbsBaseResult absResult = (AbsBaseResult) rst;
            if (absResult.success()) {
                onSuccess(rst);
            } else {
                try {
                    onFailed(new APIStatus<>(absResult.code(), absResult.message(), rst));
                } catch (ClassCastException e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            onNoResult();
        }
    }

    public void onStart() {
    }

    public void onFailed(APIStatus<T> apiError) {
    }

    public void onSuccess(T result) {
    }

    public void onNoResult() {
    }

    /**
     * A null value or an empty List sets hasData false, and a non-empty List sets it true; any
     * other object leaves hasData as it was, which is true by default.
     */
    public void onResult(T t) {
        if (t == null) {
            this.hasData = false;
        }
        if (t instanceof List) {
            List list = (List) t;
            if (list == null || list.size() == 0) {
                this.hasData = false;
            } else {
                this.hasData = true;
            }
        }
        onSuccess(t);
    }

    public void onResult(T t, boolean hasData) {
        this.hasData = hasData;
        onSuccess(t);
    }

    public void onResult(boolean hasData) {
        this.hasData = hasData;
        onSuccess(null);
    }
}
