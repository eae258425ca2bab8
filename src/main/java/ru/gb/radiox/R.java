package ru.gb.radiox;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int fade_in_scale = 0x7f01001c;
        public static final int fade_out_scale = 0x7f01001d;
        public static final int slide_in_down = 0x7f01002c;
        public static final int slide_in_up = 0x7f01002d;
        public static final int slide_out_down = 0x7f01002e;
        public static final int slide_out_up = 0x7f01002f;

        private anim() {
        }

    }

    public static final class array {
        public static final int reply_entries = 0x7f030001;
        public static final int reply_values = 0x7f030002;

        private array() {
        }

    }

    public static final class attr {
        public static final int accentColor = 0x7f040002;

        private attr() {
        }

    }

    public static final class color {
        public static final int accentColor = 0x7f060019;
        public static final int accentColorAlpha20 = 0x7f06001a;
        public static final int activeBlue = 0x7f06001d;
        public static final int activeGreen = 0x7f06001e;
        public static final int activeOrange = 0x7f06001f;
        public static final int activePink = 0x7f060020;
        public static final int activePurple = 0x7f060021;
        public static final int activeRed = 0x7f060022;
        public static final int activeSilver = 0x7f060023;
        public static final int black = 0x7f06002a;
        public static final int cardview = 0x7f060035;
        public static final int menuSelected = 0x7f0602aa;
        public static final int menuUnSelected = 0x7f0602ab;
        public static final int navSelected = 0x7f0602f4;
        public static final int navUnSelected = 0x7f0602f5;
        public static final int white = 0x7f060310;

        private color() {
        }

    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070051;
        public static final int activity_vertical_margin = 0x7f070052;
        public static final int fab_margin = 0x7f0700b5;
        public static final int fragment_horizontal_margin = 0x7f0700b9;
        public static final int fragment_vertical_margin = 0x7f0700ba;

        private dimen() {
        }

    }

    public static final class drawable {
        public static final int background_0 = 0x7f080079;
        public static final int background_placeholder = 0x7f08007a;
        public static final int bottom_navigation_selector = 0x7f08007b;
        public static final int custom_seekbar = 0x7f080084;
        public static final int divider = 0x7f08008a;
        public static final int ic_0 = 0x7f0800dd;
        public static final int ic_1 = 0x7f0800de;
        public static final int ic_2 = 0x7f0800df;
        public static final int ic_3 = 0x7f0800e0;
        public static final int ic_4 = 0x7f0800e1;
        public static final int ic_chevron_right_circle = 0x7f0800ed;
        public static final int ic_circle = 0x7f0800ee;
        public static final int ic_circle_check = 0x7f0800ef;
        public static final int ic_empty = 0x7f0800f4;
        public static final int ic_empty_corner = 0x7f0800f5;
        public static final int ic_empty_country = 0x7f0800f6;
        public static final int ic_empty_station = 0x7f0800f7;
        public static final int ic_error = 0x7f0800f8;
        public static final int ic_error_sm = 0x7f0800f9;
        public static final int ic_favorite_selected = 0x7f0800fa;
        public static final int ic_gears = 0x7f0800fb;
        public static final int ic_home_selected = 0x7f08011c;
        public static final int ic_launcher_background = 0x7f08011e;
        public static final int ic_launchlogo = 0x7f08011f;
        public static final int ic_list_selected = 0x7f080120;
        public static final int ic_notification_icon = 0x7f0801af;
        public static final int ic_notification_pause = 0x7f0801b0;
        public static final int ic_notification_play = 0x7f0801b1;
        public static final int ic_pause_button = 0x7f0801b2;
        public static final int ic_pause_button_sm = 0x7f0801b3;
        public static final int ic_play_button = 0x7f0801b4;
        public static final int ic_play_button_sm = 0x7f0801b5;
        public static final int ic_ru_apple = 0x7f0801b6;
        public static final int ic_settings_selected = 0x7f0801b8;
        public static final int ic_star = 0x7f0801b9;
        public static final int ic_star_fill = 0x7f0801ba;
        public static final int ic_us_apple = 0x7f0801bc;
        public static final int ic_user_profile = 0x7f0801bd;
        public static final int ic_wifi_off = 0x7f0801c6;
        public static final int ic_wifi_on = 0x7f0801c7;
        public static final int my_drawable = 0x7f08021e;
        public static final int progress = 0x7f08022d;
        public static final int progress_thumb = 0x7f08022e;
        public static final int rounded_background = 0x7f08022f;
        public static final int switch_thumb = 0x7f080230;
        public static final int switch_track = 0x7f080231;

        private drawable() {
        }

    }

    public static final class font {
        public static final int sf_pro = 0x7f090001;

        private font() {
        }

    }

    public static final class id {
        public static final int FirstFragment = 0x7f0a0005;
        public static final int SecondFragment = 0x7f0a000d;
        public static final int action_FirstFragment_to_SecondFragment = 0x7f0a0036;
        public static final int action_SecondFragment_to_FirstFragment = 0x7f0a0037;
        public static final int action_homeFragment_to_favoriteFragment = 0x7f0a0042;
        public static final int artistLabelView = 0x7f0a0058;
        public static final int artworkView = 0x7f0a0059;
        public static final int bFavorite = 0x7f0a0060;
        public static final int bHome = 0x7f0a0061;
        public static final int bList = 0x7f0a0062;
        public static final int bSettings = 0x7f0a0063;
        public static final int bSettings2 = 0x7f0a0064;
        public static final int backgroundImageView = 0x7f0a0065;
        public static final int button = 0x7f0a0071;
        public static final int buttonLogin = 0x7f0a0072;
        public static final int buttonLogout = 0x7f0a0073;
        public static final int buttonRegister = 0x7f0a0075;
        public static final int buttonRepeat = 0x7f0a0076;
        public static final int button_update = 0x7f0a0077;
        public static final int cardView = 0x7f0a007c;
        public static final int cardView2 = 0x7f0a007d;
        public static final int cardView3 = 0x7f0a007e;
        public static final int container = 0x7f0a0096;
        public static final int controllButton = 0x7f0a009b;
        public static final int countryRecycleView = 0x7f0a009f;
        public static final int deviceWarnigFragment = 0x7f0a00b1;
        public static final int errorTextView = 0x7f0a00d0;
        public static final int favoriteButton = 0x7f0a0106;
        public static final int favoriteFragment = 0x7f0a0107;
        public static final int favoriteLayout = 0x7f0a0108;
        public static final int favoriteProgressBar = 0x7f0a0109;
        public static final int favoriteRecycleView = 0x7f0a010a;
        public static final int fragmentContainerView2 = 0x7f0a011b;
        public static final int fragmentContainerViewSettings = 0x7f0a011c;
        public static final int homeFragment = 0x7f0a012d;
        public static final int imageView = 0x7f0a0137;
        public static final int imageView2 = 0x7f0a0138;
        public static final int imageView3 = 0x7f0a0139;
        public static final int imageView4 = 0x7f0a013a;
        public static final int imageViewAMQR = 0x7f0a013b;
        public static final int imageViewSelected = 0x7f0a013c;
        public static final int imageViewWallpaper = 0x7f0a013d;
        public static final int imageViewWiFi = 0x7f0a013e;
        public static final int imageView_country = 0x7f0a013f;
        public static final int image_left = 0x7f0a0140;
        public static final int image_right = 0x7f0a0141;
        public static final int itemTitleTextView = 0x7f0a0149;
        public static final int item_title = 0x7f0a014a;
        public static final int item_value = 0x7f0a014c;
        public static final int layoutAMQR = 0x7f0a0151;
        public static final int linearLayout2 = 0x7f0a0158;
        public static final int linearLayout_country = 0x7f0a0159;
        public static final int linearLayout_station = 0x7f0a015a;
        public static final int linear_setting_row = 0x7f0a015b;
        public static final int listFragment = 0x7f0a015c;
        public static final int loginFragment = 0x7f0a0160;
        public static final int loginTextView = 0x7f0a0161;
        public static final int main_graph = 0x7f0a0164;
        public static final int menulayout = 0x7f0a0180;
        public static final int nav_graph = 0x7f0a01d9;
        public static final int nav_host_fragment_activity_main = 0x7f0a01da;
        public static final int progressBar = 0x7f0a0207;
        public static final int progressBar_update = 0x7f0a0208;
        public static final int recycleViewDesign = 0x7f0a020e;
        public static final int searchView = 0x7f0a0222;
        public static final int settingsFragment = 0x7f0a0240;
        public static final int settingsRecycleView = 0x7f0a0241;
        public static final int stationNameLabelView = 0x7f0a0267;
        public static final int stationProgressBar = 0x7f0a0268;
        public static final int stationRecycleView = 0x7f0a0269;
        public static final int switch1 = 0x7f0a0271;
        public static final int switch2 = 0x7f0a0272;
        public static final int switch3 = 0x7f0a0273;
        public static final int switch_row_item = 0x7f0a0275;
        public static final int systeminfoRecycleView = 0x7f0a0276;
        public static final int textView2 = 0x7f0a028c;
        public static final int textViewLogs = 0x7f0a028d;
        public static final int textViewSite = 0x7f0a028e;
        public static final int textViewTelegram = 0x7f0a028f;
        public static final int textView_checkUpdate = 0x7f0a0290;
        public static final int textView_country = 0x7f0a0291;
        public static final int textView_progress = 0x7f0a0292;
        public static final int textView_version = 0x7f0a0293;
        public static final int text_center = 0x7f0a0294;
        public static final int text_right = 0x7f0a0298;
        public static final int trackNameLabelView = 0x7f0a02a8;

        private id() {
        }

    }

    public static final class layout {
        public static final int activity_main = 0x7f0d001c;
        public static final int fragment_app_info = 0x7f0d0039;
        public static final int fragment_app_setting = 0x7f0d003a;
        public static final int fragment_design = 0x7f0d003b;
        public static final int fragment_device_warnig = 0x7f0d003c;
        public static final int fragment_favorite = 0x7f0d003d;
        public static final int fragment_home = 0x7f0d003e;
        public static final int fragment_list = 0x7f0d003f;
        public static final int fragment_login = 0x7f0d0040;
        public static final int fragment_logs = 0x7f0d0041;
        public static final int fragment_mini_player = 0x7f0d0042;
        public static final int fragment_settings = 0x7f0d0043;
        public static final int fragment_system_info = 0x7f0d0044;
        public static final int item_country = 0x7f0d0046;
        public static final int item_empty = 0x7f0d0047;
        public static final int item_error = 0x7f0d0048;
        public static final int item_image = 0x7f0d0049;
        public static final int item_loading = 0x7f0d004a;
        public static final int item_station = 0x7f0d004b;
        public static final int item_systeminfo = 0x7f0d004c;
        public static final int setting_row_item = 0x7f0d00b1;
        public static final int setting_row_item_switch = 0x7f0d00b2;

        private layout() {
        }

    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_foreground = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;

        private mipmap() {
        }

    }

    public static final class navigation {
        public static final int main_graph = 0x7f100000;
        public static final int nav_graph = 0x7f100001;

        private navigation() {
        }

    }

    public static final class raw {
        public static final int cer = 0x7f120000;

        private raw() {
        }

    }

    public static final class string {
        public static final int albums = 0x7f13001b;
        public static final int all_country = 0x7f13001c;
        public static final int animatingison = 0x7f13001e;
        public static final int app_name = 0x7f13001f;
        public static final int applemusicqr = 0x7f130021;
        public static final int artists = 0x7f130022;
        public static final int attachment_summary_off = 0x7f130023;
        public static final int attachment_summary_on = 0x7f130024;
        public static final int attachment_title = 0x7f130025;
        public static final int cancel = 0x7f130033;
        public static final int check_update = 0x7f130037;
        public static final int check_update_error = 0x7f130038;
        public static final int continue_button = 0x7f13003a;
        public static final int coolray_widescreen_screen = 0x7f13003b;
        public static final int delete = 0x7f13003d;
        public static final int erroroccurred = 0x7f130040;
        public static final int favorite_remove = 0x7f13007d;
        public static final int favorites = 0x7f13007e;
        public static final int favorites_clear = 0x7f13007f;
        public static final int favorites_save_time = 0x7f130080;
        public static final int folders = 0x7f130081;
        public static final int hightqualityartwork = 0x7f130083;
        public static final int loading = 0x7f130086;
        public static final int locale = 0x7f130087;
        public static final int login = 0x7f130088;
        public static final int logout = 0x7f130089;
        public static final int need_update = 0x7f130106;
        public static final int no = 0x7f130107;
        public static final int no_login = 0x7f130108;
        public static final int no_update = 0x7f130109;
        public static final int nothing_was_found = 0x7f13010b;
        public static final int ok = 0x7f13010c;
        public static final int on_close_activity = 0x7f13010d;
        public static final int queue_songs_clear = 0x7f130114;
        public static final int radiox = 0x7f130115;
        public static final int register = 0x7f130116;
        public static final int register_nfo = 0x7f130117;
        public static final int repeat = 0x7f130118;
        public static final int settings_animation = 0x7f13011d;
        public static final int settings_application = 0x7f13011e;
        public static final int settings_eq = 0x7f13011f;
        public static final int settings_profile = 0x7f130120;
        public static final int settings_sub_about = 0x7f130121;
        public static final int settings_sub_app = 0x7f130122;
        public static final int settings_sub_design = 0x7f130123;
        public static final int settings_sub_profile = 0x7f130124;
        public static final int settings_switch_auto_play = 0x7f130125;
        public static final int settings_switch_volume_allert = 0x7f130126;
        public static final int settings_system = 0x7f130127;
        public static final int songs = 0x7f13012a;
        public static final int sorting_pref_reset = 0x7f13012b;
        public static final int sorting_pref_reset_confirm = 0x7f13012c;
        public static final int sorting_pref_reset_neutral = 0x7f13012d;
        public static final int sorting_pref_reset_sum = 0x7f13012e;
        public static final int sorting_pref_save = 0x7f13012f;
        public static final int sync_title = 0x7f130132;
        public static final int title_favorite = 0x7f130133;
        public static final int title_home = 0x7f130134;
        public static final int title_list = 0x7f130135;
        public static final int title_settings = 0x7f130136;
        public static final int unknown_year = 0x7f130137;
        public static final int update = 0x7f130138;
        public static final int version = 0x7f13013b;
        public static final int yes = 0x7f13013c;

        private string() {
        }

    }

    public static final class style {
        public static final int Base_Theme_RadioX_blue = 0x7f140072;
        public static final int MyCustomTabTextAppearance = 0x7f140152;
        public static final int MySwitch = 0x7f140153;
        public static final int TabLayout = 0x7f1401cd;
        public static final int Theme_RadioX_blue = 0x7f1402be;
        public static final int Theme_RadioX_blue_Launcher = 0x7f1402bf;
        public static final int Theme_RadioX_green = 0x7f1402c0;
        public static final int Theme_RadioX_orange = 0x7f1402c1;
        public static final int Theme_RadioX_pink = 0x7f1402c2;
        public static final int Theme_RadioX_purple = 0x7f1402c3;
        public static final int Theme_RadioX_red = 0x7f1402c4;
        public static final int Theme_RadioX_silver = 0x7f1402c5;
        public static final int seek = 0x7f1404af;

        private style() {
        }

    }

    public static final class xml {
        public static final int backup_rules = 0x7f160000;
        public static final int data_extraction_rules = 0x7f160001;
        public static final int file_paths = 0x7f160002;
        public static final int network_security_config = 0x7f160003;

        private xml() {
        }

    }

}
