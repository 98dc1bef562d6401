/*
 * Carries an integer event type that SportListAdapter posts over EventBus.
 */
package com.norvarel.open.framework.eyeprotect.event;

public class SportStatusEvent {
    public int eventType;
    
    public SportStatusEvent(int type){
        eventType = type;
    }
}
