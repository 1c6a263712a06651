/*
 * Reads one flag from the "Ump" module. The instanceof check also gives false when the registered
 * module does not implement IUmp.
 */
package com.jalnoren.plugins.pao;

/**
 * Google consent (UMP) plug-in.
 */
public class UmpPao extends BasePao {

    public interface IUmp {
        /** Whether the consent form asks for a privacy settings entry in the app. */
        boolean isPrivacySettingsButtonEnabled();
    }

    /** False when the app has no consent plug-in. */
    public static boolean isPrivacySettingsButtonEnabled() {
        Object plugin = getPlugin("Ump");
        return plugin instanceof IUmp && ((IUmp) plugin).isPrivacySettingsButtonEnabled();
    }
}
