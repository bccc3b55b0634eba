/*
 * Fixed audio scene labels, each tied to an integer id from -1 to 10, with a lookup from an id
 * back to its constant.
 */
package com.rensalia.common.protocol.audio;

/**
 * Audio scene types.
 */
public enum SceneType {
    UNKNOWN(-1),

    STREET_TRAFFIC(0),

    HOME(1),

    OFFICE(2),

    SHOPPINGMALL(3),

    METRO(4),

    MERTODOOR(5),

    METROSTATION(6),

    RESTAURANT(7),

    OVEN(8),

    WATER(9),

    FAMILYMART(10);

    public int sceneId = 0;

    SceneType(int id) {
        this.sceneId = id;
    }

    public static SceneType find(int sceneId) {
        SceneType sceneType = null;
        for (int i = 0; i < values().length; i++) {
            // sceneId is an int, so this calls the equals(int) overload and compares ids, not
            // objects; find(7) yields RESTAURANT.
            if (values()[i].equals(sceneId)) {
                sceneType = values()[i];
                break;
            }
        }
        if (sceneType == null) {
            sceneType = SceneType.UNKNOWN;
        }
        return sceneType;
    }

    public int value() {
        return sceneId;
    }

    public boolean equals(int id) {
        return sceneId == id;
    }
}
