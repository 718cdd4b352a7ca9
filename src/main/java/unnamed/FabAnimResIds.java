/*
 * Six named int constants whose values run consecutively from 0X7F010020 to 0X7F010025 in the
 * order listed.
 */
package unnamed;

public abstract class FabAnimResIds
{
    public static final int fab_scale_down = 0X7F010020;
    public static final int fab_scale_up = 0X7F010021;
    public static final int fab_slide_in_from_left = 0X7F010022;
    public static final int fab_slide_in_from_right = 0X7F010023;
    public static final int fab_slide_out_to_left = 0X7F010024;
    public static final int fab_slide_out_to_right = 0X7F010025;
}
