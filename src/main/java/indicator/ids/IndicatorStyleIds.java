package indicator.ids;

/**
 * Holds static int ids only and keeps no state. Callers read the constants directly, so changing a
 * value changes what is looked up.
 */
public final class IndicatorStyleIds {
    /** Default centered flag of the circle indicator */
    public static final int default_circle_indicator_centered = 2130968579;
    /** Default snap flag of the circle indicator */
    public static final int default_circle_indicator_snap = 2130968580;
    /** Default centered flag of the line indicator */
    public static final int default_line_indicator_centered = 2130968581;
    /** Default selected-bold flag of the title indicator */
    public static final int default_title_indicator_selected_bold = 2130968582;
    /** Default fades flag of the underline indicator */
    public static final int default_underline_indicator_fades = 2130968583;
}
