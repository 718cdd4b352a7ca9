/*
 * Two named int constants with consecutive values, 0X7F1201EB and 0X7F1201EC.
 */
package unnamed;

public abstract class LoadingViewIds
{
    public static final int lo_fading_progress = 0X7F1201EB;
    public static final int lo_loading_spinner = 0X7F1201EC;
}
