/*
 * Builds every server address the app uses from one base address, read once when the class loads.
 * It also holds switches and values that screens read and write directly as static fields. Gateway
 * and service addresses end in "?" or "=" so that callers can append the request data. All service
 * addresses are built by service(), which gives the "/service?name=" form. The static initialisers
 * run in textual order while the class loads, so SERVER must be set before any address that is
 * built from it.
 */
package com.quarivo.f2c;

import com.quarivo.f2c.mould.parser.CoResult;

/**
 * Server addresses, switches and a few values shared between screens.
 * <p>
 * Every server address starts from one setting, the system property "f2c.server" (for example
 * http://127.0.0.1:8080), so a run talks to the server it is pointed at.
 */
public class AppConfig {

    public static final String SERVER = trimSlash(System.getProperty("f2c.server", "http://127.0.0.1:8080"));

    // service gateways: a request url is one of these, then the base64 of its json
    public static final String mqBaseUrl = SERVER + "/mq/service?";
    public static final String GATEWAY_SPREE = SERVER + "/spree/service?";
    public static final String apiBaseUrl = SERVER + "/api/service?";
    public static final String mainUrl = SERVER + "/main";
    /**
     * Gives the same string as brandServiceUrl, written out by hand instead of through service().
     */
    public static final String brandInfoServiceUrl = SERVER + "/service?mobileBrandService=";
    public static final String userServiceUrl = service("mobileUserService");
    public static final String orderServiceUrl = service("mobileOrderService");
    public static final String orderMobServiceUrl = service("mobileOrderMobService");
    public static final String commentServiceUrl = service("mobileCommentService");
    public static final String afterSaleServiceUrl = service("mobileAfterSaleService");
    public static final String goodsServiceUrl = service("mobileGoodsService");
    public static final String userGoodsServiceUrl = service("mobileUserGoodsService");
    public static final String productServiceUrl = service("mobileProductService");
    public static final String brandServiceUrl = service("mobileBrandService");
    public static final String shoppingCartServiceUrl = service("mobileShoppingCartService");
    public static final String cartServiceUrl = service("mobileCartService");
    public static final String searchServiceUrl = service("mobileSearchService");
    public static final String voucherServiceUrl = service("mobileVoucherService");
    public static final String versionServiceUrl = service("mobileVersionService");
    public static final String validateServiceUrl = service("mobileValidateService");
    public static final String todayTaskServiceUrl = service("mobileTodayTaskService");
    public static final String dailyTaskServiceUrl = service("mobileDailyTaskService");
    public static final String shopServiceUrl = service("mobileShopService");
    public static final String shareServiceUrl = service("mobileShareService");
    public static final String seriesServiceUrl = service("mobileSeriesService");
    public static final String scoreServiceUrl = service("mobileScoreService");
    public static final String recommendServiceUrl = service("mobileRecommendService");
    public static final String messageServiceUrl = service("mobileMessageService");
    public static final String hotSaleServiceUrl = service("mobileHotSaleService");
    public static final String contactServiceUrl = service("mobileContactService");

    // plain urls
    public static final String API_URL = SERVER + "/api/";
    public static final String BASE_URL = SERVER + "/cas/";
    public static final String htmlBaseUrl = SERVER + "/html/";
    /**
     * Ends in "data=" so the caller appends the data value, as USER_INFO_URL below does too.
     */
    public static final String MODIFY_PASSWORD_URL = SERVER + "/cas/modifypwd?data=";
    public static final String USER_INFO_URL = SERVER + "/cas/userinfo?data=";
    public static final String SERVER_URL = SERVER + "/server";
    /**
     * Unlike SERVER_URL, this points at "/track" and not "/server"; TRACK_URL below is the same
     * path with a trailing slash.
     */
    public static final String serverUrl = SERVER + "/track";
    public static final String TRACK_URL = SERVER + "/track/";
    public static final String UPLOAD_URL = SERVER + "/upload/";
    public static final String UPLOAD_IMAGE_URL = SERVER + "/upload/image";
    /**
     * Holds the same string as UPLOAD_IMAGE_URL.
     */
    public static final String uploadUrl = SERVER + "/upload/image";
    public static final String PAY_RETURN_URL = SERVER + "/pay/return";
    public static final String PAY_SERVER = SERVER + "/pay";
    public static final String PAY_TEST_SERVER = SERVER + "/paytest";
    /**
     * Filled by String.format with uid, content and telephone, in that order, for the three %s.
     */
    public static final String FEEDBACK_URL_FORMAT = SERVER + "/feedback?uid=%s&content=%s&telephone=%s";
    public static final String AGREEMENT_URL = SERVER + "/html/agreement.html";
    public static final String imServerUrl = SERVER + "/im/";
    public static final String imageBaseUrl = SERVER + "/images/";
    public static final String audioBaseUrl = SERVER + "/audio/";
    public static final String contentBaseUrl = SERVER + "/content/";
    public static final String blogRootUrl = SERVER + "/blog";
    public static final String linkPrefix = SERVER + "/link/";
    /**
     * Holds the same string as linkPrefix.
     */
    public static final String linkUrlPrefix = SERVER + "/link/";
    public static final String WEB_HOST = SERVER + "/web";
    /**
     * WEB_HOST, WEB_BASE_URL, webBaseUrl, webUrl, baseUrl and shareBaseUrl all hold the same
     * "/web" address.
     */
    public static final String WEB_BASE_URL = SERVER + "/web";
    public static final String webBaseUrl = SERVER + "/web";
    public static final String webUrl = SERVER + "/web";
    public static final String baseUrl = SERVER + "/web";
    public static final String shareBaseUrl = SERVER + "/web";

    // pay server: 3 is the live one (PAY_SERVER), 1 and 2 the test one (PAY_TEST_SERVER), any other value neither
    public static int envType = 3;
    public static boolean isDevEnv = false;
    public static boolean isPreEnv = false;

    // switches
    public static boolean enabled = true;
    public static boolean showSp = false;
    public static boolean showCategoryIcons = true;
    public static boolean showAdminFeatures = false;
    public static boolean sectionMode = true;
    public static boolean offlineMode = false;
    public static boolean shaidanEnabled = false;
    public static boolean shopEnabled = true;
    public static boolean useListLayout = false;
    /**
     * Starts at 0 until something assigns it.
     */
    public static double unitRatio = 0;

    // values shared between screens
    public static CoResult coResult;
    public static String version;
    public static String latestVersion;
    public static String pendingVersion;
    /**
     * updateInfo and pendingUpdate stay null until a version check fills them.
     */
    public static UpdateInfo updateInfo;
    public static UpdateInfo pendingUpdate;
    public static String currentPrice;
    public static String currentOrderId;
    public static String lastShopId;

    /** A new version offered by the server. */
    public static class UpdateInfo {
        public String url;
        public String checksum;
        public String fileName;
        public String message;
        public int maxSize;
        public int updateType;
    }

    /**
     * Used only during static initialisation, where SERVER is already set because it is declared
     * above every call.
     */
    private static String service(String name) {
        return SERVER + "/service?" + name + "=";
    }

    private static String trimSlash(String s) {
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }
}
