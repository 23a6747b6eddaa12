/*
 * Android dimension resource ids, held in public static fields that are not final.
 */
package cast.sdk;

public abstract class DimenIds {
    public static int dimenA = 2131165313;
    public static int dimenB = 2131165314;
    public static int dimenC = 2131165315;
    public static int dimenD = 2131165316;
    public static int dimenE = 2131165317;
    public static int dimenF = 2131165318;

}
