/*
 * Groups analytics event codes as string constants in four nested interfaces; the fields are
 * implicitly public, static and final. In the shown code, AnalysisEventHelper and
 * VideoAnalysisTracker read them. StatusCodes fill the open-app beans, the numbered ActionCodes
 * fill the ad show and click beans, the numbered ApiCodes fill the ad load beans, and the
 * EventCodes play code labels the network-type event.
 */
package com.jalnoren.plugin.videool.analysis;

public interface AnalysisCodes {

    interface ActionCodes {
        /**
         * The adClickStatus codes 1–4 become str1 for statuses "1" to "4" in buildAdClickEvents.
         */
        String adClickStatus1 = "1027661357BD67EE539DE41B3D95A0B9";
        /**
         * VideoAnalysisTracker.recordDuration records this code, with no value, for each duration
         * it accepts.
         */
        String playDurationEvent = "EEB756CD9B0A954749651EB73599B480";
        String zk008Event = "ZK008";
        String event29F072D3 = "29F072D3BBF34E22735A72BED105B069";
        String event2B006E82 = "2B006E82F3870BC5274AAB6B2136397A";
        /**
         * recordDurationSinceStart records the elapsed-time label under this code.
         */
        String durationSinceStartEvent = "30D95761F9BE6E5F10AF467201340C21";
        String eventE96FFA10 = "E96FFA10DB6AE408312AA2BB4D48E0F3";
        String zk003Event = "ZK003";
        /**
         * This has the same value as zk003Event, so events recorded under either name cannot be
         * told apart by their code; the same is true of the two ZK008 constants.
         */
        String zk003SecondEvent = "ZK003";
        /**
         * The adShowStatus codes 1–4 become str1 for statuses "1" to "4" in buildAdShowEvents.
         */
        String adShowStatus1 = "7212A43813D42ADA2C0E5FC24C74A4EF";
        String eventF95890A4 = "F95890A48C5C05DFE818EF56398C5E96";
        String adClickStatus2 = "016C9FD9A2ECCC3E4031804D8FD0EBD4";
        String adClickStatus3 = "90940EBA7065DFE530427F4E5285676D";
        String adClickStatus4 = "AD0F956C5F2C5735B1F0940440C5B194";
        String adShowStatus3 = "333A15A044209678BE5ACE259CB5372A";
        String zk008SecondEvent = "ZK008";
        String event41F19508 = "41F195089873EC93FE97207651E1AAB7";
        String event14205C85 = "14205C8589CCCAEC167C9EC56D6C3524";
        String adShowStatus2 = "83EF66D866A4CD449DF49E66A2CD20CA";
        String adShowStatus4 = "706429DFBD24CD73A97B1F05B3632D11";

    }

    interface StatusCodes {
        /**
         * The openAppStatus codes 1–4 fill str1 of the four beans that buildOpenAppEvents builds,
         * in that order.
         */
        String openAppStatus1 = "afae1258b339441da3a39709ac91716f";
        String openAppStatus2 = "25f04e6056254b8fab75408ba436c005";
        String openAppStatus3 = "f8106d0a96ed46748b6086ecd14fa0d0";
        String event9aa286b3 = "9aa286b3c8174e299db3c6a739effe7b";
        String openAppStatus4 = "9ad8fec477a7401993a3368314233608";
        String event2fc7a3da = "2fc7a3dadef04b5b8cf1c0a304958401";

    }

    interface ApiCodes {
        /**
         * The adLoadStatus codes 1–4 fill str1 for statuses "1" to "4" in buildAdLoadEvents.
         */
        String adLoadStatus1 = "F0E3E283663EBD30E22D10C169C1A82D";
        String adLoadStatus2 = "1F84AA5CE9A11FC2EF9194DA0B2EF8B3";
        String adLoadStatus3 = "937421106F221C1FBF6EE301E814E229";
        String event04B459F0 = "04B459F0A44D566359C295D6066D540C";
        String adLoadStatus4 = "6765587E73CF53B61A938C5FE6358329";
        String event62BFCD52 = "62BFCD52DD50D85FAA3E03F3788B55B3";
        String event0E2A9155 = "0E2A91551F986FF29AA914DDBCEFFA3D";
        String eventECD38E13 = "ECD38E13179642D44064B4D7AA3599F1";
    }

    interface EventCodes {
        /**
         * recordNetworkType records the network label under this code.
         */
        String eventCodePlay = "7B0B45A9FBA4376ABEAFD66BDEA804D8";
        String eventCodePause = "07C038067B05F32FF159F410E4C7A01B";
        String eventCodeResume = "D6CA4A76A5564BBFED61845790B53F64";
        String eventCodeStop = "A26859EEA87AD3BA41B314AA2BA2E7C2";
    }

}
