/*
 * Wraps one nested map behind a getter and a setter. The map stays null until setActiveDevices is
 * called, and the inner maps keep every value as a string.
 */
package unnamed;

import java.util.Map;

/**
 * The online devices of the REST list: device id -> its parameters (name, gender, inCall, ...).
 */
public class ActiveListResponse {

    private Map<String, Map<String, String>> activeDevices;

    public Map<String, Map<String, String>> getActiveDevices() {
        return activeDevices;
    }

    public void setActiveDevices(Map<String, Map<String, String>> activeDevices) {
        this.activeDevices = activeDevices;
    }
}
