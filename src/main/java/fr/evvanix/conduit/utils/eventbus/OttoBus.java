package fr.evvanix.conduit.utils.eventbus;

import com.squareup.otto.Bus;

/**
 * A singleton bus used to send and receive events
 */
public class OttoBus extends Bus {
    private static OttoBus mBus;

    private OttoBus() {
    }

    /**
     * Created lazily on first call with no locking; every later caller gets the same bus.
     */
    public static OttoBus getInstance() {
        if (mBus == null) {
            mBus = new OttoBus();
        }
        return mBus;
    }
}
