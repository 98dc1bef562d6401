package com.norvarel.open.qbase.account;

/**
 * Posted on the default EventBus when the sign-in state changes; state 1 is a finished sign-in.
 */
public class LoginEvent {
    public final int state;

    public LoginEvent(int state) {
        this.state = state;
    }
}
