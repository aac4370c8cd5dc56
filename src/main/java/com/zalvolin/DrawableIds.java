/*
 * Holds compile-time int constants, one per drawable: selected and unselected variants of four
 * indicator shapes, then notification background and icon backgrounds.
 */
package com.zalvolin;

/**
 * Each field is a static final int set from a constant, so Java inlines its value into calling
 * classes, and those classes must be recompiled if a value changes.
 */
public final class DrawableIds {

  /**
   * Each shape's selected and unselected ids are consecutive, here 2131233307 and 2131233308.
   */
  public static final int indicator_circle_selected = 2131233307;
  public static final int indicator_circle_unselected = 2131233308;
  public static final int indicator_dash_selected = 2131233309;
  public static final int indicator_dash_unselected = 2131233310;
  public static final int indicator_round_square_selected = 2131233311;
  public static final int indicator_round_square_unselected = 2131233312;
  public static final int indicator_square_selected = 2131233313;
  public static final int indicator_square_unselected = 2131233314;
  /**
   * The notification ids restart at 2131233361, not right after the last indicator id, 2131233314.
   */
  public static final int notification_action_background = 2131233361;
  public static final int notification_bg = 2131233362;
  public static final int notification_bg_low = 2131233363;
  public static final int notification_bg_low_normal = 2131233364;
  public static final int notification_bg_low_pressed = 2131233365;
  public static final int notification_bg_normal = 2131233366;
  public static final int notification_bg_normal_pressed = 2131233367;
  public static final int notification_icon_background = 2131233368;
  public static final int notification_template_icon_bg = 2131233369;
  public static final int notification_template_icon_low_bg = 2131233370;
  public static final int notification_tile_bg = 2131233371;
  public static final int notify_panel_notification_icon_bg = 2131233372;

}
