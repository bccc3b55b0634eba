/*
 * Maps integer gesture codes to named constants, with UNKNOWN (-1) as the fallback for any code
 * not in the table.
 */
package com.rensalia.common.protocol.gesture;

public enum  GestureType {
    UNKNOWN(-1),
    GTYPE_ONE(1),
    GTYPE_TWO(2),
    GTYPE_THREE(3),
    GTYPE_FOUR(4),
    GTYPE_FIVE(5),
    GTYPE_SIX(6),
    GTYPE_SEVEN(7),
    GTYPE_EIGHT(8),
    GTYPE_ROCK(11),
    GTYPE_SPIDER_MAN(12),
    GTYPE_FIST(13),
    GTYPE_OK(14),
    GTYPE_CLOSED(15);

    public int value;

    GestureType(int value) {
        this.value = value;
    }

    static public GestureType find(int value) {
        GestureType type = null;
        for (int i = 0 ; i < GestureType.values().length; i++) {
            // This calls the equals(int) overload below, which compares codes rather than using
            // Object.equals; for example, find(11) stops at GTYPE_ROCK.
            if (GestureType.values()[i].equals(value)) {
                type = GestureType.values()[i];
                break;
            }
        }

        if (type == null) {
            type = GestureType.UNKNOWN;
        }
        return type;
    }

    public int value() {
        return value;
    }

    /**
     * Overloads Object.equals rather than overriding it, so it applies only when an int is passed.
     */
    public boolean equals(int other) {
        return this.value == other;
    }
}
