/*
 * Attribute lookup tables for custom views: each int[] holds the attribute IDs one view reads, in
 * ascending order, and each constant named after the array plus an underscore is an index into
 * that array. The two are paired by position only, so an index stays correct only while its array
 * keeps the same length and order.
 */
package com.quarivo.f2c;

public final class R$styleable
{
  /**
   * Sixteen entries, so its indices run 0 to 15; ActionsContentView_spacing_type is 0 and reads
   * 2130772001, while effects_interpolator is 15 and reads 2130772016.
   */
  public static final int[] ActionsContentView = { 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016 };
  /**
   * Indices are listed by name, not by value, so scan the whole group when checking which position
   * is taken.
   */
  public static final int ActionsContentView_actions_layout = 6;
  public static final int ActionsContentView_actions_spacing = 5;
  public static final int ActionsContentView_content_layout = 7;
  public static final int ActionsContentView_effect_actions = 13;
  public static final int ActionsContentView_effect_content = 14;
  public static final int ActionsContentView_effects = 2;
  public static final int ActionsContentView_effects_interpolator = 15;
  public static final int ActionsContentView_fade_max_value = 10;
  public static final int ActionsContentView_fade_type = 1;
  public static final int ActionsContentView_fling_duration = 11;
  public static final int ActionsContentView_shadow_drawable = 8;
  public static final int ActionsContentView_shadow_width = 9;
  public static final int ActionsContentView_spacing = 4;
  public static final int ActionsContentView_spacing_type = 0;
  public static final int ActionsContentView_swiping_edge_width = 12;
  public static final int ActionsContentView_swiping_type = 3;
  /**
   * CircleImageView_border_width is 0 and so reads 2130772022; border_color is 1 and reads
   * 2130772023.
   */
  public static final int[] CircleImageView = { 2130772022, 2130772023 };
  public static final int CircleImageView_border_color = 1;
  public static final int CircleImageView_border_width = 0;
  /**
   * The two smallest values head the array, so the android_ indices take positions 0 and 1:
   * android_orientation reads 16842948 and android_background reads 16842964, and the view's own
   * attributes start at 2 with centered.
   */
  public static final int[] CirclePageIndicator = { 16842948, 16842964, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992 };
  public static final int CirclePageIndicator_android_background = 1;
  public static final int CirclePageIndicator_android_orientation = 0;
  public static final int CirclePageIndicator_centered = 2;
  public static final int CirclePageIndicator_fillColor = 3;
  public static final int CirclePageIndicator_pageColor = 4;
  public static final int CirclePageIndicator_radius = 5;
  public static final int CirclePageIndicator_snap = 6;
  public static final int CirclePageIndicator_strokeColor = 7;
  public static final int CirclePageIndicator_strokeWidth = 8;
  /**
   * Same arrangement with three android_ entries at 0 to 2 and dividerWidth last at 3, reading
   * 2130772017.
   */
  public static final int[] HorizontalListView = { 16842976, 16843049, 16843685, 2130772017 };
  public static final int HorizontalListView_android_divider = 1;
  public static final int HorizontalListView_android_fadingEdgeLength = 0;
  public static final int HorizontalListView_android_requiresFadingEdge = 2;
  public static final int HorizontalListView_dividerWidth = 3;
  public static final int[] MaskImage = { 2130771968, 2130771969, 2130771970 };
  public static final int MaskImage_image = 0;
  public static final int MaskImage_mask = 1;
  public static final int MaskImage_showMask = 2;
  /**
   * Eight entries; direction is 0 and animateOnClick is 7, the last.
   */
  public static final int[] MultiDirectionSlidingDrawer = { 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000 };
  public static final int MultiDirectionSlidingDrawer_allowSingleTap = 6;
  public static final int MultiDirectionSlidingDrawer_animateOnClick = 7;
  public static final int MultiDirectionSlidingDrawer_bottomOffset = 4;
  public static final int MultiDirectionSlidingDrawer_content = 3;
  public static final int MultiDirectionSlidingDrawer_direction = 0;
  public static final int MultiDirectionSlidingDrawer_handle = 2;
  public static final int MultiDirectionSlidingDrawer_handleGravity = 1;
  public static final int MultiDirectionSlidingDrawer_topOffset = 5;
  /**
   * A one-element array: r_header at 0 is its only valid index.
   */
  public static final int[] RefreshListView = { 2130772018 };
  public static final int RefreshListView_r_header = 0;
  /**
   * RoundProgressBar_style at 7 reads the last value, 2130772031; max at 5 reads 2130772029.
   */
  public static final int[] RoundProgressBar = { 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031 };
  public static final int RoundProgressBar_max = 5;
  public static final int RoundProgressBar_roundColor = 0;
  public static final int RoundProgressBar_roundProgressColor = 1;
  public static final int RoundProgressBar_roundWidth = 2;
  public static final int RoundProgressBar_style = 7;
  public static final int RoundProgressBar_textColor = 3;
  public static final int RoundProgressBar_textIsDisplayable = 6;
  public static final int RoundProgressBar_textSize = 4;
  /**
   * SearchField_searchIcon at 0 reads 2130772032 and editHint at 2 reads 2130772034.
   */
  public static final int[] SearchField = { 2130772032, 2130772033, 2130772034 };
  public static final int SearchField_clearIcon = 1;
  public static final int SearchField_editHint = 2;
  public static final int SearchField_searchIcon = 0;
  /**
   * Fourteen entries indexed 0 to 13, from mode at 0 to selectorDrawable at 13.
   */
  public static final int[] SlidingMenu = { 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984 };
  public static final int SlidingMenu_behindOffset = 3;
  public static final int SlidingMenu_behindScrollScale = 5;
  public static final int SlidingMenu_behindWidth = 4;
  public static final int SlidingMenu_fadeDegree = 11;
  public static final int SlidingMenu_fadeEnabled = 10;
  public static final int SlidingMenu_mode = 0;
  public static final int SlidingMenu_selectorDrawable = 13;
  public static final int SlidingMenu_selectorEnabled = 12;
  public static final int SlidingMenu_shadowDrawable = 8;
  public static final int SlidingMenu_shadowWidth = 9;
  public static final int SlidingMenu_touchModeAbove = 6;
  public static final int SlidingMenu_touchModeBehind = 7;
  public static final int SlidingMenu_viewAbove = 1;
  public static final int SlidingMenu_viewBehind = 2;
  public static final int[] ViewPagerIndicator = { 2130771985 };
  public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
  /**
   * Lowercase group name; its indices still count from 0 in array order, so isDropDownStyle at 0
   * reads 2130772019.
   */
  public static final int[] drop_down_list_attr = { 2130772019, 2130772020, 2130772021 };
  public static final int drop_down_list_attr_isAutoLoadOnBottom = 2;
  public static final int drop_down_list_attr_isDropDownStyle = 0;
  public static final int drop_down_list_attr_isOnBottomStyle = 1;
}
