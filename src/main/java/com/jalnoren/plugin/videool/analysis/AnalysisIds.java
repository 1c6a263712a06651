/*
 * Holds the string ids for the play start, pause, resume, stop, next and finish events as implicit
 * constants in the nested PlayIds interface.
 */
package com.jalnoren.plugin.videool.analysis;

/**
 * Description:观看视频埋点
 */

public interface AnalysisIds {

    interface PlayIds {
        String playStartId = "Y0FE13F77_AA81_C87A_B904_44CD6BC5F8F6";
        String playPauseId = "12559D1C-2BCB-2A6E-ADFA-62617AEFFCDD";
        String playResumeId = "591CCDEC-D57E-E2B7-6DF4-21D282C874B7";
        String playStopId = "ZMT007";
        String playNextId = "36CD6395-C926-1BC5-4B6F-29C70617AEFD";
        String playFinishId = "B66C07EFC_9D1B_DB9C_92BD_E163CC31C9F1";
    }

}
