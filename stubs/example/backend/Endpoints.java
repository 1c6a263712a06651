/*
 * Stand-in backend: the one place where the server's paths are registered, each with its
 * handler. To add an endpoint, add a line here (and its handler class beside this file).
 */
package example.backend;

final class Endpoints {

    private Endpoints() {
    }

    static void register(BackendServer server) {
        // C: app config, forced-update check, files (patches, downloads), echo for the game bridge
        AppEndpoints app = new AppEndpoints(server);
        server.route("/AppConfig/GetConfig", app::config);
        server.route("/AppConfig/GetSoftUpdate", app::softUpdate);
        server.route("/v4/get_force_update", app::forceUpdate);
        server.routePrefix("/files/", app::file);
        server.route("/echo", app::echo);
        // F: ad placement config, ad stats upload, own ads' view/click reports
        AdEndpoints ad = new AdEndpoints(server);
        server.route("/ad/GetPlacesData", ad::places);
        server.route("/Ad/Stats", ad::stats);
        server.routePrefix("/own/", ad::report);
        // D: stats (Aiolos collect, switch, register, stats API; Sharjah records and push clicks)
        StatsEndpoints stats = server.stats;
        server.route("/event", stats::collect);
        server.route("/", stats::switches);
        server.route("/ActionData/Register", stats::register);
        server.route("/ActionData/DeviceInit", stats::deviceInit);
        server.route("/ActionData/CollapseInfo", stats::crash);
        server.route("/Behavior/Upload", stats::behavior);
        server.route("/Push/Click", stats::pushClick);
        // H: recommend server, its stats, the market backend's direct-download link
        RecommendEndpoints recommend = new RecommendEndpoints(server);
        server.route("/AppPromote/Recommends", recommend::recommends);
        server.route("/AppPromote/Stats", recommend::stats);
        server.route("/AppPromote/GetAppAgdData", recommend::marketDownload);
        // G: the video API (play urls, albums, tag materials, collections)
        VideoEndpoints video = new VideoEndpoints(server);
        server.route("/MediaInfo/GetPlayUrl", video::playUrl);
        server.route("/AlbumInfo/GetAlbumMediaInfoPage", video::albumPage);
        server.route("/Materials/GetMaterialsData", video::materials);
        server.route("/Function/GetCollectData", video::collect);
        // E: agreement pages, feedback
        AgreementEndpoints agreement = new AgreementEndpoints(server);
        server.routePrefix(AgreementEndpoints.PAGES, agreement::page);
        server.route("/account/V2/Feedback/add", agreement::feedback);
    }
}
