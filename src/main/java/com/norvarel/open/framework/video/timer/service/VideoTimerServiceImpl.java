/*
 * Forwards each timer call (attach or detach an activity, start or stop the timer, bind a source)
 * to the object returned by VideoTimerManager.getInstance(), and is registered for
 * VideoTimerService with singleton set to false. Every method first offers the call to
 * sMethodTrampoline when one is set. If the returned result is intercepted and does not ask for
 * the original, the method returns without reaching the manager. Otherwise the call continues to
 * the manager with its arguments unchanged.
 */
package com.norvarel.open.framework.video.timer.service;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.framework.video.timer.manager.VideoTimerManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

@QkServiceDeclare(api = VideoTimerService.class, singleton = false)
public class VideoTimerServiceImpl implements VideoTimerService {

    /**
     * Static hook shared by every instance of this class; while it is null, each method goes
     * straight to the manager.
     */
    public static MethodTrampoline sMethodTrampoline;

    public VideoTimerServiceImpl() {

    }

    @Override
    public void attachActivity(@Nullable Activity activity) {
        if (sMethodTrampoline != null) {
            // The argument is wrapped in an Object array so the hook receives it, and Void.TYPE
            // marks the method as returning nothing.
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2355, this, new Object[]{activity}, Void.TYPE);
            // Interception alone does not skip the body: when callOriginal is true the manager
            // call still runs after the hook.
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }

        // The activity may be null, as the annotation allows, and is passed on as is.
        VideoTimerManager.getInstance().attachActivity(activity);
    }

    @Override
    public void detachActivity() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2356, this, new Object[0], Void.TYPE);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }

        VideoTimerManager.getInstance().detachActivity();
    }

    @Override
    public void startTimer() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2358, this, new Object[0], Void.TYPE);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }

        VideoTimerManager.getInstance().startTimer();
    }

    @Override
    public void stopTimer() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2359, this, new Object[0], Void.TYPE);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }

        VideoTimerManager.getInstance().stopTimer();
    }

    @Override
    public void bindSource(String str) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2360, this, new Object[]{str}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.callOriginal) {
                return;
            }
        }

        VideoTimerManager.getInstance().bindSource(str);
    }
}
