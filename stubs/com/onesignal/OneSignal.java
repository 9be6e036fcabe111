package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK (stubs/): there is no push service here, so the builder
 * takes the settings and init() does nothing.
 */
public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
        }
    }
}
