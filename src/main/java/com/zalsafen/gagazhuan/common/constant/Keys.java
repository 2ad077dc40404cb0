/*
 * Defines reusable string keys for passing strings, ints, booleans and beans, plus integer command
 * codes. Interface fields are implicitly public static final.
 */
package com.zalsafen.gagazhuan.common.constant;

public interface Keys {


    String KEY_STRING = "key_string";
    String KEY_STRING_I = "key_string_i";
    String KEY_STRING_II = "key_string_ii";
    String KEY_STRING_III = "key_string_iii";

    String KEY_INT = "key_int";
    String KEY_INT1 = "key_int1";
    String KEY_SHOW_TYPE = "key_show_type";
    String KEY_DOWN_APKS = "key_down_apks";
    String KEY_BOOLEAN = "key_boolean";
    String KEY_BOOLEAN_I = "key_boolean_i";
    String KEY_USER_INFOS = "key_user_infos";
    String KEY_BEAN = "key_bean";
    String KEY_BEAN_I = "key_bean_i";
    String KEY_BEAN_II = "key_bean_ii";

    String KEY_BEANS = "key_beans";
    String KEY_IS_LIKE = "is_like";

    /**
     * The command codes are distinct ints but are not listed in numeric order: 116 is declared
     * after 118. Check the value itself, not its place in the list, before adding a new code.
     */
    int KEY_CMD_LOGIN_SUCCESS = 113;
    int KEY_CMD_EXIT_SUCCESS = 114;
    int KEY_CMD_CLOSE_LOGIN_ACTIVITY = 117;
    int KEY_CMD_CLOSE_BEFORE_ACTIVITY = 118;
    int KEY_CMD_REFRESH_MY_USERINFO = 116;
    int KEY_CMD_RECORD_CHANGE = 119;

}
