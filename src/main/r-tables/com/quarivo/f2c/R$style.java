/*
 * Style resource identifiers, one public static final int per style, for passing wherever an
 * Android API expects a style or theme resource ID. Each is a compile-time constant, so javac
 * copies the number into every class that refers to it, and a changed value reaches those classes
 * only when they are recompiled. The class has no state or behaviour beyond these values.
 */
package com.quarivo.f2c;

/**
 * Line order has no effect on the values and does not follow them: ADDialogStyle is 2131558539 yet
 * AlertDialog just below it is 2131558536, so find an ID by its name, never by its neighbours.
 */
public final class R$style
{
	/**
	 * A new entry needs a value no other line uses, since an ID alone cannot tell two styles
	 * apart.
	 */
	public static final int ADDialogStyle = 2131558539;
	public static final int AlertDialog = 2131558536;
	/**
	 * Entries whose names contain Anim are not all together: these Anim ones are here, while
	 * DefaultAnimation, NoAnimation and PushUpAnimation sit further down under their own initial
	 * letters.
	 */
	public static final int AnimBottom = 2131558482;
	public static final int AnimFade = 2131558481;
	public static final int AnimHead = 2131558485;
	public static final int AnimTop = 2131558483;
	public static final int AnimTop2 = 2131558484;
	public static final int Anim_style = 2131558486;
	public static final int Anim_style2 = 2131558487;
	public static final int Anim_style_title = 2131558488;
	public static final int AnimationActivity = 2131558497;
	/**
	 * AppDefault, the Theme entries, splashTheme, theme_main and theme_noTitle are ints like any
	 * other; whether one suits Activity.setTheme depends on the style it names, not on anything in
	 * this table.
	 */
	public static final int AppDefault = 2131558469;
	public static final int Card_Frame = 2131558403;
	public static final int CustomDialog = 2131558474;
	public static final int CustomWindowTitleBackground = 2131558489;
	public static final int DefaultAnimation = 2131558472;
	public static final int Default_Theme_AnimPushUp = 2131558471;
	public static final int HeadScale = 2131558492;
	public static final int ListviewStyle = 2131558419;
	public static final int MMFontTitleInList = 2131558519;
	public static final int MMFontTitleInListli = 2131558520;
	public static final int MMListCatalog = 2131558518;
	public static final int MMListCatalogli = 2131558434;
	public static final int MMListItem = 2131558521;
	public static final int Margin = 2131558408;
	public static final int Margin_Left_Right = 2131558409;
	public static final int Margin_Top_Bottom = 2131558410;
	/**
	 * MyDialog, MyDialogStyle, MyDialogStyleBottom and MyDialogStyleTop are four separate IDs
	 * ranging from 2131558433 to 2131558498, each a complete value in its own right.
	 */
	public static final int MyDialog = 2131558498;
	public static final int MyDialogStyle = 2131558433;
	public static final int MyDialogStyleBottom = 2131558490;
	public static final int MyDialogStyleTop = 2131558491;
	public static final int MyProgressBar = 2131558493;
	public static final int MyRatingBar = 2131558526;
	public static final int MyRatingBar_Small = 2131558528;
	public static final int MyRatingBar_h = 2131558418;
	public static final int MyRatingBar_middle = 2131558527;
	/**
	 * The MyText_ group has many similar names with unrelated values, e.g. MyText_Style12 is
	 * 2131558452 and MyText_Style2 is 2131558448, so copy a name exactly rather than by pattern.
	 */
	public static final int MyText_Bold_18 = 2131558436;
	public static final int MyText_Style12 = 2131558452;
	public static final int MyText_Style13 = 2131558529;
	public static final int MyText_Style14 = 2131558465;
	public static final int MyText_Style2 = 2131558448;
	public static final int MyText_Style3 = 2131558449;
	public static final int MyText_Style4 = 2131558456;
	public static final int MyText_Style5 = 2131558458;
	public static final int MyText_Style6 = 2131558460;
	public static final int MyText_Style7 = 2131558462;
	public static final int MyText_Style8 = 2131558463;
	public static final int MyText_black_12 = 2131558457;
	public static final int MyText_black_14 = 2131558447;
	public static final int MyText_black_16 = 2131558439;
	public static final int MyText_dark_gray_14 = 2131558451;
	public static final int MyText_dark_gray_16 = 2131558441;
	public static final int MyText_dark_gray_18 = 2131558437;
	public static final int MyText_drak_gray_10 = 2131558464;
	public static final int MyText_drak_gray_12 = 2131558461;
	public static final int MyText_light_black_12 = 2131558459;
	public static final int MyText_light_black_14 = 2131558450;
	public static final int MyText_light_black_16 = 2131558440;
	public static final int MyText_redBold_14 = 2131558446;
	public static final int MyText_red_12 = 2131558454;
	public static final int MyText_red_14 = 2131558445;
	public static final int MyText_red_16 = 2131558438;
	public static final int MyText_white_10 = 2131558466;
	public static final int MyText_white_14 = 2131558453;
	public static final int MyText_white_16 = 2131558442;
	public static final int MyText_white_18 = 2131558443;
	public static final int MyText_yellow_12 = 2131558455;
	public static final int MyText_yellow_14 = 2131558444;
	public static final int NoAnimation = 2131558473;
	public static final int Order_RadioButton = 2131558505;
	public static final int Order_RadioGroup = 2131558504;
	public static final int Padding = 2131558404;
	public static final int Padding_Left_Right = 2131558407;
	public static final int Padding_No_Right = 2131558405;
	public static final int Padding_ToP_Bottom = 2131558406;
	public static final int ProductListviewStyle = 2131558423;
	public static final int PulltoRefreshListviewStyle = 2131558511;
	public static final int PulltoRefreshListviewStyle1 = 2131558422;
	public static final int PushUpAnimation = 2131558475;
	public static final int ResultButton = 2131558530;
	public static final int Style_addAddress = 2131558411;
	public static final int Tab_RadioButton = 2131558507;
	public static final int Tab_RadioButton1 = 2131558421;
	public static final int Tab_RadioButton2 = 2131558508;
	public static final int Tab_RadioButton3 = 2131558509;
	/**
	 * Suffixed names are not offsets from the unsuffixed one: Tab_RadioGroup is 2131558420 while
	 * Tab_RadioGroup1 is 2131558503.
	 */
	public static final int Tab_RadioGroup = 2131558420;
	public static final int Tab_RadioGroup1 = 2131558503;
	public static final int Tab_RadioGroup_Divider = 2131558506;
	public static final int Tab_Relativelayout1 = 2131558510;
	public static final int ThemeActivity = 2131558495;
	public static final int Theme_Android123 = 2131558496;
	public static final int Theme_Light_NoTitleBar_NoBackground = 2131558494;
	/**
	 * TitleBar and the TitleBar_ entries are each their own ID; TitleBar is 2131558412 and
	 * TitleBar_Text1 is 2131558500, so a shared name prefix says nothing about the number.
	 */
	public static final int TitleBar = 2131558412;
	public static final int TitleBar_LeftButton = 2131558499;
	public static final int TitleBar_LeftButton1 = 2131558417;
	public static final int TitleBar_Menu = 2131558501;
	public static final int TitleBar_Menu_New = 2131558502;
	public static final int TitleBar_RedPoint = 2131558416;
	public static final int TitleBar_RightButton = 2131558415;
	public static final int TitleBar_RightFrame = 2131558414;
	public static final int TitleBar_Text = 2131558413;
	public static final int TitleBar_Text1 = 2131558500;
	/**
	 * Lowercase names start here, and within them name order is not kept: bt_common_red comes
	 * before bt_checkable, and chatSettingLl appears only after verDivider.
	 */
	public static final int bt_common_red = 2131558524;
	public static final int bt_checkable = 2131558522;
	public static final int bt_common_blue = 2131558523;
	public static final int find_txt_style = 2131558424;
	public static final int if2c_btnstyle = 2131558516;
	public static final int if2c_btnstylenli = 2131558517;
	public static final int loginStyle = 2131558468;
	public static final int loginopenTheme = 2131558467;
	public static final int my_circle_head_style = 2131558537;
	public static final int my_style = 2131558425;
	public static final int my_style_img = 2131558426;
	public static final int my_style_num = 2131558428;
	public static final int my_style_right = 2131558429;
	public static final int my_style_text = 2131558427;
	public static final int myhomepage_btnstyle = 2131558513;
	public static final int myorder_btnstyle = 2131558512;
	public static final int myprogree = 2131558514;
	public static final int setting_btnstyle = 2131558515;
	public static final int setting_btnstyle_new = 2131558430;
	public static final int setting_cb = 2131558432;
	public static final int setting_rl = 2131558431;
	public static final int splashTheme = 2131558470;
	public static final int theme_main = 2131558477;
	public static final int theme_noTitle = 2131558476;
	public static final int translucent = 2131558538;
	public static final int verDivider = 2131558401;
	/**
	 * These trailing entries sit outside the name order of the lines above; being last gives them
	 * no special meaning.
	 */
	public static final int chatSettingLl = 2131558435;
	public static final int chat_content_date_style = 2131558479;
	public static final int chat_text_date_style = 2131558478;
	public static final int chat_text_name_style = 2131558480;
	public static final int horDivider = 2131558400;
	public static final int light_gray_bg = 2131558402;
	public static final int like_toast_dialog_style = 2131558525;
	/**
	 * Header and footer variants pair by name only: the header progress bar style is 2131558531
	 * and the footer one 2131558532, while the header and footer font styles are 2131558533 and
	 * 2131558535.
	 */
	public static final int drop_down_list_footer_progress_bar_style = 2131558532;
	public static final int drop_down_list_header_progress_bar_style = 2131558531;
	public static final int drop_down_list_footer_font_style = 2131558535;
	public static final int drop_down_list_header_font_style = 2131558533;
	public static final int drop_down_list_header_second_font_style = 2131558534;
}
