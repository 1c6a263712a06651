/*
 * Holds five fixed UUID string constants for other code to reference; nothing here reads or
 * transforms them.
 */
package com.jalnoren.plugin.rate.common;

public class AppIds {

    public static final String UUID_1 = "4b618b58-abe0-4679-b09d-738ab6d3877e";

    public static final String UUID_2 = "015b19c6-cc7b-42f1-922d-1bab518afcc1";

    public static final String UUID_3 = "3e574c88-76ff-4995-a8b0-e61613edf658";

    public static final String UUID_4 = "fcd7aead-e724-49fa-b1ba-78e3bcca1557";

    public static final String UUID_5 = "fa43ffa0-fd78-4110-96a1-1326760dd7f8";
}
