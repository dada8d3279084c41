package com.sollario.subscriptionservice;

public final class R {

    private R() {
    }

    public static final class id {
        public static int accountSelection_list = 2131361869;
        public static int accountSelection_title = 2131361870;
        public static int oauth_webview = 2131363652;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_account_selection = 2131558627;
        public static int fragment_oauth = 2131558692;
        public static int listitem_account = 2131558803;

        private layout() {
        }
    }

    public static final class array {
        public static int payway_defaultProducts = 2130903090;

        private array() {
        }
    }

    public static final class bool {
        public static int build_isDev = 2131034117;
        public static int ps_skip_legacy = 2131034157;

        private bool() {
        }
    }

    public static final class string {
        public static int config_applicationId = 2131952099;
        public static int config_oauth_clientId = 2131952101;
        public static int config_oauth_clientSecret = 2131952102;
        public static int config_oauth_endPoint_checkAccess = 2131952103;
        public static int config_oauth_endPoint_code = 2131952104;
        public static int config_oauth_endPoint_token = 2131952105;
        public static int config_oauth_redirectHost = 2131952106;
        public static int config_oauth_redirectScheme = 2131952107;
        public static int config_oauth_resourceId = 2131952108;
        public static int contentType_acs_request_forgottenPassword = 2131952112;
        public static int contentType_acs_request_login = 2131952113;
        public static int ifj_accprefix = 2131952722;
        public static int ifj_isdigitalsub = 2131952723;
        public static int ifj_month = 2131952724;
        public static int ifj_password = 2131952725;
        public static int ifj_preview = 2131952726;
        public static int ifj_pubguid = 2131952727;
        public static int ifj_user = 2131952728;
        public static int payway_account_infoProducts = 2131953193;
        public static int payway_account_infoRoot = 2131953194;
        public static int payway_sso_scope = 2131953195;
        public static int permissions_reasons_accounts = 2131953203;
        public static int permissions_request = 2131953204;
        public static int play_services_selectPrimary = 2131953210;
        public static int productid_default_id = 2131953292;
        public static int str_failed_to_initialize = 2131953737;
        public static int str_failed_to_initialize_google = 2131953738;
        public static int subscriptions_accept_privacy = 2131953816;
        public static int subscriptions_auth_credentialsKey = 2131953817;
        public static int subscriptions_auth_headerKey = 2131953818;
        public static int subscriptions_login_node_appid = 2131953819;
        public static int subscriptions_login_node_bundle = 2131953820;
        public static int subscriptions_login_node_deviceType = 2131953821;
        public static int subscriptions_login_node_password = 2131953822;
        public static int subscriptions_login_node_pubguid = 2131953823;
        public static int subscriptions_login_node_pubguids = 2131953824;
        public static int subscriptions_login_node_token = 2131953825;
        public static int subscriptions_login_node_udid = 2131953826;
        public static int subscriptions_login_node_username = 2131953827;
        public static int urls_acs_domain = 2131954207;
        public static int urls_acs_login_goto = 2131954208;
        public static int urls_acs_root_forgottenPassword = 2131954209;
        public static int urls_acs_root_login = 2131954210;
        public static int urls_ifj_get_editions_for_month = 2131954219;
        public static int urls_ifj_root_url = 2131954220;
        public static int urls_mg2_endpoint_login_access = 2131954221;
        public static int urls_mg2_endpoint_login_token = 2131954222;
        public static int urls_mg2_intercept_token_root = 2131954223;
        public static int urls_mg2_root_url = 2131954224;
        public static int urls_subscriptions_amember_access = 2131954242;
        public static int urls_subscriptions_amember_base = 2131954243;
        public static int urls_subscriptions_amember_base_dev = 2131954244;
        public static int urls_subscriptions_amember_login = 2131954245;
        public static int urls_subscriptions_amember_productslist = 2131954246;
        public static int urls_subscriptions_amember_receipt = 2131954247;
        public static int urls_subscriptions_amember_register = 2131954248;
        public static int urls_subscriptions_apiRoot = 2131954249;
        public static int urls_subscriptions_apiRoot_comments = 2131954250;
        public static int urls_subscriptions_endPoint_login = 2131954251;
        public static int urls_subscriptions_endPoint_loginFacebook = 2131954252;
        public static int urls_subscriptions_endPoint_loginVerification = 2131954253;
        public static int urls_subscriptions_merged_finns = 2131954254;
        public static int urls_subscriptions_sollario_login = 2131954255;
        public static int urls_subscriptions_sollario_password = 2131954256;
        public static int urls_subscriptions_payway_accessToken = 2131954257;
        public static int urls_subscriptions_payway_apiRoot = 2131954258;
        public static int urls_subscriptions_piano_gateway_endpoint = 2131954259;
        public static int urls_subscriptions_piano_refresh_endpoint = 2131954260;

        private string() {
        }
    }
}
