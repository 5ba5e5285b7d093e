package indicator.ids;

/**
 * Holds static int ids only. The values are not consecutive and not in field order
 * (cancel_button_image_alpha is lowest), so no id should be derived from another by offset.
 */
public final class IndicatorAttrIds {
    /** Default orientation of the circle indicator */
    public static final int default_circle_indicator_orientation = 2131296260;
    /** Default footer indicator style of the title indicator */
    public static final int default_title_indicator_footer_indicator_style = 2131296261;
    /** Default line position of the title indicator */
    public static final int default_title_indicator_line_position = 2131296262;
    /** Default fade delay of the underline indicator */
    public static final int default_underline_indicator_fade_delay = 2131296263;
    /** Default fade length of the underline indicator */
    public static final int default_underline_indicator_fade_length = 2131296264;
    /** Maximum number shown in a status bar notification's info */
    public static final int status_bar_notification_info_maxnum = 2131296270;
    /** Alpha of the cancel button image */
    public static final int cancel_button_image_alpha = 2131296258;
    
}
