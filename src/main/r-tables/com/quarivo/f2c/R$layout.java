/*
 * Maps each name to a distinct int constant, so every entry gets a fixed number that other code
 * reads by name. All 425 fields share the high half 0x7f03 and differ only in the low 16 bits.
 * Those run from 0x0000 to 0x01a8 with no gaps, in the order the names appear. That order is
 * ascending by character code, so digits sort before the underscore, and the underscore sorts
 * before lowercase letters. No methods or mutable state are declared, so there is no call order to
 * keep: readers only fetch constants.
 */
package com.quarivo.f2c;

/**
 * Declared final, so it cannot be subclassed. The dollar sign is an ordinary identifier character
 * in Java, so R$layout is the complete top-level class name and other code must spell it that way.
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static
 * and needs no instance.
 */
public final class R$layout {
    /**
     * First entry, with low half 0x0000. 0x7f030000 is 2130903040 in decimal, and every later
     * value is this base plus the entry's position in the list. Each field is a compile-time
     * constant, so javac copies the literal into every class that reads it. Changing a value here
     * therefore means recompiling those readers, or they keep the old number.
     */
    public static final int about_activity=0x7f030000;
    /**
     * Names are used exactly as spelled, and near-identical names are still separate constants.
     * Here the value is 0x7f030001, while activitytemple further down is 0x7f030018 (position 24).
     * "actic" sorts before "actio" because 'c' precedes 'o', which is why this entry comes before
     * action_list_item.
     */
    public static final int acticitytemple_item=0x7f030001;
    public static final int acticitytemple_listitem=0x7f030002;
    public static final int action_list_item=0x7f030003;
    public static final int actionview_actions=0x7f030004;
    public static final int actionview_content=0x7f030005;
    /**
     * activities_deatil_one (position 6) sorts before activities_detail_comment_item (position 8).
     * The two names first differ at 'a' against 't'. activities_deatil_two takes position 7
     * between them, because "one" sorts before "two".
     */
    public static final int activities_deatil_one=0x7f030006;
    public static final int activities_deatil_two=0x7f030007;
    public static final int activities_detail_comment_item=0x7f030008;
    public static final int activities_mould_one=0x7f030009;
    public static final int activities_mould_three=0x7f03000a;
    public static final int activities_mould_two=0x7f03000b;
    public static final int activitiesdetails=0x7f03000c;
    public static final int activitiesdetails_softhead=0x7f03000d;
    public static final int activitiesgrid_item=0x7f03000e;
    /**
     * Follows activitiesgrid_item because the names first differ at the eighth character, where
     * 'i' (0x69) precedes 'y' (0x79). The low half is 0x0f, so the value is 2130903040 + 15 =
     * 2130903055.
     */
    public static final int activity_chatsetting=0x7f03000f;
    public static final int activity_contacts=0x7f030010;
    public static final int activity_groupchat=0x7f030011;
    public static final int activity_guide=0x7f030012;
    public static final int activity_helpcenter=0x7f030013;
    public static final int activity_home=0x7f030014;
    public static final int activity_interactive_message=0x7f030015;
    public static final int activity_poll1=0x7f030016;
    public static final int activity_registershort=0x7f030017;
    /**
     * activitytemple sorts after every activity_ name because '_' (0x5f) comes before 't' (0x74).
     * The same underscore-first rule places home_sendpost_middle before homegoodsitemone later in
     * the table. Position 0x18 gives 2130903040 + 24 = 2130903064.
     */
    public static final int activitytemple=0x7f030018;
    public static final int activitytemple_footer=0x7f030019;
    public static final int activitytemple_header=0x7f03001a;
    public static final int activitytemplepollradio=0x7f03001b;
    public static final int activitywebview=0x7f03001c;
    public static final int ad_dialog=0x7f03001d;
    public static final int add_idcard=0x7f03001e;
    public static final int add_moments=0x7f03001f;
    public static final int add_moments_imgitem=0x7f030020;
    public static final int add_receive_address=0x7f030021;
    public static final int addattention_fragment=0x7f030022;
    public static final int addattentionlist=0x7f030023;
    public static final int addlogisticsinfo=0x7f030024;
    public static final int address_book_on_tip=0x7f030025;
    /**
     * A trailing digit extends a name, and a name that is a prefix of a longer one sorts first. So
     * address_book_on_tip1 (0x26) directly follows address_book_on_tip (0x25), and each keeps its
     * own value.
     */
    public static final int address_book_on_tip1=0x7f030026;
    public static final int address_idcard=0x7f030027;
    public static final int addressbook=0x7f030028;
    public static final int addressbook_main=0x7f030029;
    public static final int album_home=0x7f03002a;
    public static final int album_home_grid_group_item=0x7f03002b;
    public static final int album_preview_bigpic_activity=0x7f03002c;
    public static final int album_preview_pager=0x7f03002d;
    public static final int album_select=0x7f03002e;
    public static final int album_select_grid_child_item=0x7f03002f;
    public static final int alipay=0x7f030030;
    public static final int alipay_title=0x7f030031;
    public static final int atlimit_dialog=0x7f030032;
    public static final int attrs_selecter=0x7f030033;
    public static final int attrs_selecter1=0x7f030034;
    public static final int attrs_selecter_item=0x7f030035;
    public static final int availablecoupons=0x7f030036;
    public static final int availablegiftcard=0x7f030037;
    public static final int availablegiftitem=0x7f030038;
    public static final int bigpic_activity=0x7f030039;
    public static final int brand_dynamic_view=0x7f03003a;
    public static final int brand_goods_comment_item=0x7f03003b;
    public static final int brand_goods_item=0x7f03003c;
    public static final int brand_home=0x7f03003d;
    /**
     * Prefix rule again: brand_home_new1 (0x3e) comes just before brand_home_new1head (0x3f). In
     * decimal these are 2130903102 and 2130903103.
     */
    public static final int brand_home_new1=0x7f03003e;
    public static final int brand_home_new1head=0x7f03003f;
    public static final int brand_menu=0x7f030040;
    public static final int brand_tgoods_item=0x7f030041;
    public static final int brandcontact_item=0x7f030042;
    public static final int brandcontacts=0x7f030043;
    /**
     * brandcontanct_item (0x44) and brandcontact_item (0x42) are two separate fields with two
     * separate values. They differ where 'c' precedes 'n', and brandcontacts falls between them at
     * 0x43. A reader that picks the wrong spelling gets a different number, not an error.
     */
    public static final int brandcontanct_item=0x7f030044;
    public static final int brandring_c_comment=0x7f030045;
    public static final int brandring_c_topic=0x7f030046;
    public static final int brandring_del_topic=0x7f030047;
    public static final int brandring_empty=0x7f030048;
    public static final int brandring_gridview_item=0x7f030049;
    public static final int brandring_page_fragment=0x7f03004a;
    public static final int brandring_reply_number=0x7f03004b;
    public static final int brandring_repost=0x7f03004c;
    public static final int brands_icon_gridview=0x7f03004d;
    public static final int brands_show=0x7f03004e;
    public static final int brands_show_item=0x7f03004f;
    public static final int category=0x7f030050;
    public static final int category_brand_gv=0x7f030051;
    public static final int category_brand_item=0x7f030052;
    public static final int category_left_list_item=0x7f030053;
    public static final int category_right_list_item=0x7f030054;
    public static final int category_right_list_item_gv_img=0x7f030055;
    public static final int chat_modle=0x7f030056;
    public static final int chatsetting_faces_item=0x7f030057;
    public static final int child_goodsitem=0x7f030058;
    public static final int choosepicture_dialog=0x7f030059;
    public static final int circle_content_one=0x7f03005a;
    public static final int circle_content_two=0x7f03005b;
    public static final int circledynamics=0x7f03005c;
    public static final int circlegeneral=0x7f03005d;
    public static final int collapsible_textview=0x7f03005e;
    /**
     * Worked value: the low half 0x5f is 95, so comment_item equals 2130903040 + 95 = 2130903135.
     * The neighbouring comment_share_like and comment_time follow at 96 and 97.
     */
    public static final int comment_item=0x7f03005f;
    public static final int comment_share_like=0x7f030060;
    public static final int comment_time=0x7f030061;
    public static final int common_listview_footer=0x7f030062;
    public static final int commpostitemxml=0x7f030063;
    public static final int community_attlist_item=0x7f030064;
    public static final int community_detail_page=0x7f030065;
    public static final int community_newreply_page=0x7f030066;
    public static final int community_notattlist_item=0x7f030067;
    public static final int community_page_fragment=0x7f030068;
    public static final int community_post_detail=0x7f030069;
    public static final int community_post_item=0x7f03006a;
    public static final int community_post_newreply_item=0x7f03006b;
    public static final int community_postdetail_content_item2=0x7f03006c;
    public static final int community_postdetail_item2_new=0x7f03006d;
    public static final int community_postdetail_item3=0x7f03006e;
    public static final int community_postdetail_item_new=0x7f03006f;
    public static final int community_titlelayout=0x7f030070;
    public static final int complaint=0x7f030071;
    public static final int complete_nopay_listitem1=0x7f030072;
    public static final int completedorder=0x7f030073;
    public static final int confirm_order=0x7f030074;
    public static final int confirmaddfriends=0x7f030075;
    public static final int confirmorder_shop_title=0x7f030076;
    public static final int confirmorder_shop_totalmoney=0x7f030077;
    public static final int contact_details=0x7f030078;
    public static final int contact_item=0x7f030079;
    public static final int contacts_add=0x7f03007a;
    public static final int contacts_add_search=0x7f03007b;
    public static final int contacts_add_search_itemnew=0x7f03007c;
    public static final int contacts_friends_recommendation=0x7f03007d;
    public static final int contacts_header_view=0x7f03007e;
    public static final int contacts_main=0x7f03007f;
    public static final int contacts_nofriends=0x7f030080;
    public static final int contacts_searchbar=0x7f030081;
    public static final int contactsadduserdetail=0x7f030082;
    public static final int contactsadduserdetail1=0x7f030083;
    /**
     * Position 0x84 is 132, so container equals 2130903172. Entries keep counting up by one
     * regardless of how long or short each name is.
     */
    public static final int container=0x7f030084;
    public static final int couponnew_itemnew=0x7f030085;
    public static final int customerservice=0x7f030086;
    public static final int customprogressdialog=0x7f030087;
    public static final int dialog_addfriends=0x7f030088;
    public static final int dialog_alert=0x7f030089;
    public static final int download_dialog=0x7f03008a;
    public static final int drop_down_list_footer=0x7f03008b;
    public static final int drop_down_list_header=0x7f03008c;
    public static final int editdialog=0x7f03008d;
    public static final int editdialognew=0x7f03008e;
    public static final int editnick_dialog=0x7f03008f;
    public static final int emotion_view=0x7f030090;
    public static final int exchangescore_fragment=0x7f030091;
    public static final int exchangescoreitem=0x7f030092;
    public static final int expand_filtertree_child=0x7f030093;
    public static final int expand_filtertree_group=0x7f030094;
    public static final int failcommodity=0x7f030095;
    public static final int fav_card=0x7f030096;
    public static final int fav_card1=0x7f030097;
    public static final int fav_commuity=0x7f030098;
    public static final int fav_goods=0x7f030099;
    public static final int fav_goods1=0x7f03009a;
    public static final int favcommuity=0x7f03009b;
    public static final int favorites=0x7f03009c;
    public static final int feedback=0x7f03009d;
    public static final int filter_group_view=0x7f03009e;
    public static final int filter_menu=0x7f03009f;
    public static final int finding=0x7f0300a0;
    public static final int friends_recomm_item=0x7f0300a1;
    public static final int giftcardnew_itemnew=0x7f0300a2;
    public static final int goods_show=0x7f0300a3;
    public static final int goods_show_item=0x7f0300a4;
    public static final int grid1=0x7f0300a5;
    public static final int gridexpression=0x7f0300a6;
    public static final int groupreplyitem=0x7f0300a7;
    public static final int help_activity=0x7f0300a8;
    public static final int home_card1=0x7f0300a9;
    public static final int home_card2=0x7f0300aa;
    /**
     * home_card4detail (0xab, 171) precedes home_card_container (0xac) because the digit '4'
     * (0x34) sorts before '_' (0x5f). home_card1 and home_card2 sort ahead of both for the same
     * reason.
     */
    public static final int home_card4detail=0x7f0300ab;
    public static final int home_card_container=0x7f0300ac;
    public static final int home_card_goods=0x7f0300ad;
    public static final int home_card_goods_big=0x7f0300ae;
    public static final int home_card_goods_new=0x7f0300af;
    public static final int home_card_goods_v=0x7f0300b0;
    public static final int home_card_pager_item=0x7f0300b1;
    public static final int home_card_pager_item1=0x7f0300b2;
    public static final int home_card_suggest=0x7f0300b3;
    public static final int home_page_fragment=0x7f0300b4;
    public static final int home_page_fragment2=0x7f0300b5;
    public static final int home_page_fragment3=0x7f0300b6;
    public static final int home_page_fragment4=0x7f0300b7;
    public static final int home_sendpost=0x7f0300b8;
    public static final int home_sendpost_middle=0x7f0300b9;
    /**
     * homegoodsitemone (0xba, 186) comes after every home_ name because '_' precedes 'g'.
     * homesend_add_moments_imgitem follows at 0xbc once "homes" passes "homeg".
     */
    public static final int homegoodsitemone=0x7f0300ba;
    public static final int homegoodsitemtwo=0x7f0300bb;
    public static final int homesend_add_moments_imgitem=0x7f0300bc;
    public static final int if2c=0x7f0300bd;
    public static final int im_disconnect=0x7f0300be;
    public static final int image_detail_pager=0x7f0300bf;
    public static final int info_setting_three=0x7f0300c0;
    public static final int info_setting_two=0x7f0300c1;
    public static final int interactive_message_item=0x7f0300c2;
    public static final int item_chatgroup=0x7f0300c3;
    public static final int layout_card_action=0x7f0300c4;
    public static final int layout_searchbar=0x7f0300c5;
    public static final int left_menu=0x7f0300c6;
    public static final int left_menu_item=0x7f0300c7;
    public static final int leftmenu=0x7f0300c8;
    public static final int loginactivity=0x7f0300c9;
    public static final int logisticsinfoitem=0x7f0300ca;
    public static final int logisticsinfor=0x7f0300cb;
    public static final int logout_dialog=0x7f0300cc;
    /**
     * Position 0xcd is 205, so main equals 2130903040 + 205 = 2130903245. A short name gets no
     * special slot; it sits wherever character order puts it, here between logout_dialog and
     * menu_list_item.
     */
    public static final int main=0x7f0300cd;
    public static final int menu_list_item=0x7f0300ce;
    public static final int messageantisettings=0x7f0300cf;
    public static final int messageremindersettings=0x7f0300d0;
    public static final int messagesettings=0x7f0300d1;
    public static final int mobile_verification=0x7f0300d2;
    public static final int msg_audio_left=0x7f0300d3;
    public static final int msg_audio_right=0x7f0300d4;
    public static final int msg_card_left=0x7f0300d5;
    public static final int msg_card_right=0x7f0300d6;
    public static final int msg_img_left=0x7f0300d7;
    public static final int msg_img_right=0x7f0300d8;
    public static final int msg_system=0x7f0300d9;
    public static final int msg_text_left=0x7f0300da;
    public static final int msg_text_right=0x7f0300db;
    public static final int msgcenter_fragment=0x7f0300dc;
    public static final int msgcenter_fragment_item1=0x7f0300dd;
    public static final int myactivity_fragment=0x7f0300de;
    public static final int mycollection=0x7f0300df;
    public static final int mycouponbind=0x7f0300e0;
    public static final int mycoupons_fragment=0x7f0300e1;
    public static final int mycoupons_giftcard=0x7f0300e2;
    public static final int mycouponslist=0x7f0300e3;
    public static final int mycouponsone=0x7f0300e4;
    public static final int mygiftcard=0x7f0300e5;
    public static final int mygiftcardactivity=0x7f0300e6;
    public static final int mygiftcardbind=0x7f0300e7;
    public static final int myhome_fragment=0x7f0300e8;
    public static final int myhomebrand=0x7f0300e9;
    public static final int myhomebranditem=0x7f0300ea;
    public static final int myhomedialog=0x7f0300eb;
    public static final int myhomefragment2=0x7f0300ec;
    public static final int myhomegoods=0x7f0300ed;
    public static final int myhometheme=0x7f0300ee;
    public static final int myif2c_new1=0x7f0300ef;
    /**
     * myordersfragment (0xf0, 240) and myordersfragment1 (0xf1, 241) are adjacent because the
     * shorter name is a prefix of the longer one.
     */
    public static final int myordersfragment=0x7f0300f0;
    public static final int myordersfragment1=0x7f0300f1;
    public static final int mypostitem=0x7f0300f2;
    public static final int myscore_fragment=0x7f0300f3;
    public static final int myscorelistview=0x7f0300f4;
    public static final int myvalidcoupons=0x7f0300f5;
    public static final int net_fail=0x7f0300f6;
    public static final int newfriendactivity=0x7f0300f7;
    public static final int noevaluateorderdetails_header=0x7f0300f8;
    public static final int nofriends=0x7f0300f9;
    public static final int nopayheader=0x7f0300fa;
    public static final int notstart_prodetail_headview=0x7f0300fb;
    public static final int order_address_item=0x7f0300fc;
    public static final int order_bar_item=0x7f0300fd;
    public static final int order_coupon_gift_view=0x7f0300fe;
    /**
     * 0x7f0300ff, position 255, is the last value whose low half fits in one byte. It equals
     * 2130903295.
     */
    public static final int order_goods_branditem=0x7f0300ff;
    /**
     * The low half carries from 0xff to 0x0100, and the sequence stays contiguous: 0x7f0300ff + 1
     * = 0x7f030100, or 2130903295 + 1 = 2130903296. The low 16 bits can count up to 0xffff before
     * a carry would reach the shared 0x7f03 part, far above the 424 used here.
     */
    public static final int order_goods_container=0x7f030100;
    public static final int order_goods_delivery_view=0x7f030101;
    public static final int order_submit_bar=0x7f030102;
    public static final int orderdeliverypullcontent=0x7f030103;
    public static final int orderdetails=0x7f030104;
    public static final int orderdetails_footer=0x7f030105;
    public static final int orderdetails_header=0x7f030106;
    public static final int orderdetails_listitem=0x7f030107;
    public static final int orders_selecttimedialog=0x7f030108;
    public static final int pay=0x7f030109;
    public static final int perhomepage=0x7f03010a;
    public static final int perpage_header=0x7f03010b;
    public static final int personmessage=0x7f03010c;
    public static final int personmessage_city=0x7f03010d;
    public static final int popup_menu=0x7f03010e;
    public static final int postevaluation=0x7f03010f;
    public static final int praise=0x7f030110;
    public static final int praise_item=0x7f030111;
    public static final int privacysettings=0x7f030112;
    public static final int prodect_search_list=0x7f030113;
    public static final int prodetail_empty=0x7f030114;
    public static final int prodetail_headview=0x7f030115;
    public static final int product_attribute_selection=0x7f030116;
    public static final int product_baseinfo_unvaliable=0x7f030117;
    public static final int product_detail=0x7f030118;
    /**
     * product_detail1 through product_detail3 (0x119 to 0x11b) follow product_detail (0x118) under
     * the prefix rule. product_detail_baseinfo comes after them at 0x11c, since '3' sorts before
     * '_'.
     */
    public static final int product_detail1=0x7f030119;
    public static final int product_detail2=0x7f03011a;
    public static final int product_detail3=0x7f03011b;
    public static final int product_detail_baseinfo=0x7f03011c;
    public static final int product_detail_fragment=0x7f03011d;
    public static final int product_detail_fragment_attrs=0x7f03011e;
    public static final int product_detail_fragment_attrs1=0x7f03011f;
    public static final int product_list_comment_fragment=0x7f030120;
    public static final int product_list_comment_item=0x7f030121;
    public static final int product_list_fragment=0x7f030122;
    public static final int product_list_item=0x7f030123;
    public static final int productlist_header=0x7f030124;
    public static final int publicaccounts=0x7f030125;
    public static final int record_activity=0x7f030126;
    public static final int record_effect=0x7f030127;
    public static final int record_effect_msg=0x7f030128;
    public static final int red_packet_dialog=0x7f030129;
    public static final int refund=0x7f03012a;
    public static final int registeractivity=0x7f03012b;
    public static final int registeractivity_new=0x7f03012c;
    public static final int relogin=0x7f03012d;
    public static final int replyallitem=0x7f03012e;
    public static final int replylistview_header=0x7f03012f;
    public static final int replymessage=0x7f030130;
    public static final int replymessage_item=0x7f030131;
    public static final int reportpost=0x7f030132;
    public static final int reset_password=0x7f030133;
    public static final int reset_password1=0x7f030134;
    public static final int reset_password2=0x7f030135;
    public static final int rl_comment_item=0x7f030136;
    public static final int saleafterdetails=0x7f030137;
    public static final int saleafterinfohistory=0x7f030138;
    public static final int saleafterinfohistoryitem=0x7f030139;
    public static final int search_brand=0x7f03013a;
    public static final int search_brand_list=0x7f03013b;
    public static final int search_brand_list_item=0x7f03013c;
    public static final int search_brand_list_item_child=0x7f03013d;
    public static final int search_full=0x7f03013e;
    public static final int searchcontactbynum=0x7f03013f;
    public static final int searchfull_commodity_item=0x7f030140;
    public static final int searchfull_commodity_title=0x7f030141;
    public static final int searchfull_content_item=0x7f030142;
    public static final int searchfull_content_title=0x7f030143;
    public static final int select_at_contact=0x7f030144;
    public static final int setting_fragment=0x7f030145;
    public static final int sexchoose_dialog=0x7f030146;
    public static final int sexchoose_dialog_new=0x7f030147;
    public static final int share_item_dialog=0x7f030148;
    public static final int share_moments=0x7f030149;
    public static final int shopping_address_listitem=0x7f03014a;
    /**
     * shopping_cart_item_prom (0x14b) sorts before shoppingaddressactivity (0x14c) because
     * "shopping_" beats "shoppinga": '_' (0x5f) precedes 'a' (0x61).
     */
    public static final int shopping_cart_item_prom=0x7f03014b;
    public static final int shoppingaddressactivity=0x7f03014c;
    public static final int shoppingcart_empty=0x7f03014d;
    public static final int shoppingcart_fragment=0x7f03014e;
    public static final int shoppingcart_native=0x7f03014f;
    public static final int shoppingcartdialog=0x7f030150;
    public static final int show_shadowline_horizontal=0x7f030151;
    public static final int show_shadowline_vertical=0x7f030152;
    public static final int singleexpression=0x7f030153;
    public static final int slidingmenumain=0x7f030154;
    public static final int softwareupgrade=0x7f030155;
    /**
     * The sp_ run starts here at position 0x156, which is 342, giving 2130903382. Every sp_ name
     * sorts before spbuyergoodshow and splash_activity, because '_' precedes both 'b' and 'l'.
     */
    public static final int sp_actdetail_header=0x7f030156;
    public static final int sp_activitdetailhead1=0x7f030157;
    public static final int sp_activitybottom=0x7f030158;
    public static final int sp_activitydetailitem=0x7f030159;
    public static final int sp_activitylayout=0x7f03015a;
    public static final int sp_addactivity=0x7f03015b;
    public static final int sp_addcomment=0x7f03015c;
    public static final int sp_addgoods_select_category=0x7f03015d;
    public static final int sp_allcomments=0x7f03015e;
    public static final int sp_allcomments2=0x7f03015f;
    public static final int sp_buyer_activity_item=0x7f030160;
    public static final int sp_buyer_activitydetail=0x7f030161;
    public static final int sp_buyer_activitydetailitem=0x7f030162;
    public static final int sp_buyer_activityheader=0x7f030163;
    public static final int sp_buyer_addgoods=0x7f030164;
    public static final int sp_buyer_addgoods_editinfo=0x7f030165;
    public static final int sp_buyer_addgoods_setprice=0x7f030166;
    public static final int sp_buyer_commentfg=0x7f030167;
    public static final int sp_buyer_fragment=0x7f030168;
    public static final int sp_buyer_item_orderfg=0x7f030169;
    public static final int sp_buyer_item_wantfg=0x7f03016a;
    public static final int sp_buyer_notstart_activitdetailhead=0x7f03016b;
    public static final int sp_buyer_notstartactivitydetail=0x7f03016c;
    public static final int sp_buyer_orderfg=0x7f03016d;
    public static final int sp_buyer_pro_detail=0x7f03016e;
    /**
     * sp_buyer_pro_detail_new (0x16f) directly follows sp_buyer_pro_detail (0x16e) by the prefix
     * rule. In decimal they are 2130903407 and 2130903406.
     */
    public static final int sp_buyer_pro_detail_new=0x7f03016f;
    public static final int sp_buyer_setprice_item=0x7f030170;
    public static final int sp_buyer_wantfg=0x7f030171;
    public static final int sp_buyerheader=0x7f030172;
    public static final int sp_capture=0x7f030173;
    public static final int sp_confirmorder=0x7f030174;
    public static final int sp_confirmorderitem=0x7f030175;
    public static final int sp_evaluate=0x7f030176;
    public static final int sp_globaluser=0x7f030177;
    public static final int sp_goodshow=0x7f030178;
    public static final int sp_moreactivityitem=0x7f030179;
    public static final int sp_myspree=0x7f03017a;
    public static final int sp_orderdetail=0x7f03017b;
    public static final int sp_orderdetails=0x7f03017c;
    public static final int sp_orderdetails_add_logisticsinfo=0x7f03017d;
    public static final int sp_orderitem=0x7f03017e;
    public static final int sp_replyitem=0x7f03017f;
    public static final int sp_selectdurationdialog=0x7f030180;
    public static final int sp_selecttimedialog=0x7f030181;
    public static final int sp_useractivityitem=0x7f030182;
    public static final int sp_userlayout=0x7f030183;
    public static final int sp_userlayout1=0x7f030184;
    public static final int spbuyergoodshow=0x7f030185;
    /**
     * splash_activity (0x186, 390) follows spbuyergoodshow because 'l' comes after 'b' at the
     * third character. The splash_vp1 to splash_vp3 entries take the next three positions, 391 to
     * 393.
     */
    public static final int splash_activity=0x7f030186;
    public static final int splash_vp1=0x7f030187;
    public static final int splash_vp2=0x7f030188;
    public static final int splash_vp3=0x7f030189;
    public static final int staterecovery=0x7f03018a;
    public static final int staterecovery_graphic=0x7f03018b;
    public static final int staterecovery_reproduced=0x7f03018c;
    /**
     * taskcontent2 (0x18d, 397) precedes taskcontent_fragment (0x18e) because '2' sorts before
     * '_'. tasklistview then follows at 0x18f because '_' sorts before 'l'.
     */
    public static final int taskcontent2=0x7f03018d;
    public static final int taskcontent_fragment=0x7f03018e;
    public static final int tasklistview=0x7f03018f;
    public static final int templecomment=0x7f030190;
    public static final int textandline=0x7f030191;
    public static final int third_reg=0x7f030192;
    public static final int thumbnail=0x7f030193;
    public static final int timeaxisacontainer=0x7f030194;
    public static final int timeaxisainteraction=0x7f030195;
    public static final int timezonechoose_dialog=0x7f030196;
    public static final int timezonechoose_dialog_item=0x7f030197;
    public static final int titlebar1=0x7f030198;
    public static final int titleheard=0x7f030199;
    /**
     * Within the titlelayout_ names, the digit after the underscore decides the order, so both
     * 1btn entries (0x19a, 0x19b) come before 3btn (0x19c). Between the two 1btn entries, type1
     * precedes type2.
     */
    public static final int titlelayout_1btn_type1=0x7f03019a;
    public static final int titlelayout_1btn_type2=0x7f03019b;
    public static final int titlelayout_3btn_type1=0x7f03019c;
    public static final int titlemenu=0x7f03019d;
    public static final int titlemenu_left=0x7f03019e;
    public static final int toast=0x7f03019f;
    public static final int transverseline=0x7f0301a0;
    public static final int update_dialog=0x7f0301a1;
    public static final int urlregexwebview=0x7f0301a2;
    public static final int usedcoupons_item=0x7f0301a3;
    public static final int write_comment=0x7f0301a4;
    public static final int xlistview_footer=0x7f0301a5;
    /**
     * xlistview_footernew (0x1a6) directly follows xlistview_footer (0x1a5) by the prefix rule.
     * The xlistview_header names come after both because 'f' precedes 'h'.
     */
    public static final int xlistview_footernew=0x7f0301a6;
    public static final int xlistview_header=0x7f0301a7;
    /**
     * Last entry, with low half 0x01a8, which is 424. The class therefore holds 425 constants
     * numbered 0 to 424, and this one equals 2130903040 + 424 = 2130903464. A 0x7f03 value above
     * this one has no name in this class.
     */
    public static final int xlistview_header_more=0x7f0301a8;
}
