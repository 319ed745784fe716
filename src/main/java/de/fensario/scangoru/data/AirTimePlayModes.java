/*
 * Maps integer ids to air-time play modes; fromId scans values() in order and returns UNDEFINED
 * (id 0) when no constant has the given id.
 */
package de.fensario.scangoru.data;

public enum AirTimePlayModes {

    UNDEFINED(0),
    AUTO(1),
    MANUAL(2);

    private final int id;

    AirTimePlayModes(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public static AirTimePlayModes fromId(int id) {
        for (int i = 0; i < AirTimePlayModes.values().length; i++) {
            if (AirTimePlayModes.values()[i].getId() == id) {
                return AirTimePlayModes.values()[i];
            }
        }
        return AirTimePlayModes.UNDEFINED;
    }

}
