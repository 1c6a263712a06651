/*
 * Holds twelve fixed analytics identifiers as static string constants for the remove-ads module.
 * The private constructor stops any other class from creating instances, while INSTANCE offers one
 * shared object. Because the constants are static, callers read them through the class name and
 * never need INSTANCE.
 */
package com.jalnoren.plugin.removeads.analysis;

/**
 * Analytics event ids used by the remove-ads plugin.
 */
public final class AnalysisIds {

    private AnalysisIds() {
    }

    /**
     * Holds no state; it exists only for callers that want an object reference.
     */
    public static final AnalysisIds INSTANCE = new AnalysisIds();

    /**
     * Each value is sent as it stands; nothing in this class relates the ids to one another.
     */
    public static final String trackingIdOne = "L7F59A767_F1CF_6148_00F2_8807A3BC3282";

    public static final String trackingIdTwo = "ECB8ECB01_0E57_688A_8BEF_DE4E0574A083";

    public static final String trackingIdThree = "MD575B0D2_55D9_D7DE_4D03_9DCBC1D04577";

    public static final String trackingIdFour = "NB649A4C4_6F8A_1970_2D33_9388C096DDB9";

    public static final String trackingIdFive = "MFEAA4500_AE76_6709_80BF_2542D1ED44C8";

    public static final String trackingIdSix = "W33A7474F_D83C_444E_C7A4_BCA69C03260E";

    public static final String trackingIdSeven = "E56977B17_0A20_4DF7_9A54_B634B8250CF8";

    public static final String trackingIdEight = "X05E32AAD_E447_9DE5_99BF_AC1F75CF3224";

    public static final String trackingIdNine = "E7F7B63D3_2B5B_4D49_BF05_5C22238DD5ED";

    public static final String trackingIdTen = "EDEDDC1A8_771F_4EF2_AA77_A79EA5DE84B3";

    public static final String trackingIdEleven = "LFB3B2F45_C225_0C4C_6F4A_557BCB4252F6";

    public static final String trackingIdTwelve = "E02AA8CCA_9763_4684_875C_1FC76002DA99";
}
