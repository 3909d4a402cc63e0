/*
 * Holds the fixed status strings in display order.
 */
package unnamed;

/**
 * The status texts Status_Activity lists.
 */
public class StatusConstants {
    /**
     * Index 0 is the first row StatusAdapter shows.
     */
    public static final String[] statusList = {
            "You are my today and all of my tomorrows.",
            "Every love story is beautiful, but ours is my favourite.",
            "I fell in love with you, and I am still falling.",
            "Home is wherever I am with you.",
            "You make my heart smile.",
            "Together is my favourite place to be."
    };
}
