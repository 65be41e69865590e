/*
 * Shared constants: a column limit, five string keys and integer request codes, all fixed at
 * compile time.
 */
package at.spi.mylib;

public final class Const {
    public static final int maxSpalte = 7;

    public static final String SET_Config = "setConfigNr";
    public static final String SET_UserCnt = "setUserCnt";
    public static final String SET_UserStartOffset = "setUserStartOffset";
    public static final String SET_TextSize = "setTextSize";
    public static final String SET_ImageSize = "setImageSize";

    /**
     * The request codes are distinct values with gaps (14 and 17 to 19 are free), so a new code
     * must avoid every value listed here and below.
     */
    public static final int GET_PUNKTEEINGABE_REQUEST = 6;
    public static final int GET_PUNKTE_REQUEST = 7;
    public static final int GET_SPIELCONFIG_REQUEST = 8;
    public static final int GET_USERLIST_REQUEST = 9;
    public static final int GET_SELECTUSER_REQUEST = 10;
    public static final int GET_USERTEAM_REQUEST = 11;
    public static final int GET_SETTING_REQUEST = 12;
    public static final int GET_JASSLIST_REQUEST = 13;
    public static final int GET_USERFOTO_REQUEST = 15;
    public static final int GET_USERFOTO_CROPPED = 16;
    public static final int GET_STARTJASS_REQUEST = 20;

    /**
     * This group is not declared in ascending order: 32 and 36 come after 35 and 37, so check the
     * whole group for clashes before adding a code.
     */
    public static final int GET_STEIGERER3 = 30;
    public static final int GET_SCHIEBER4 = 35;
    public static final int GET_CHICAGO = 37;
    public static final int GET_PREISSJASSEN = 40;
    public static final int GET_STEIGERER5 = 32;
    public static final int GET_SCHIEBER6 = 36;
    public static final int GET_SPRACHTEXT_REQUEST = 100;

}
