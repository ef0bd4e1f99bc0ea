/*
 * Constant names for the app's two preference files and the keys stored in them, plus the backend
 * base address with a trailing slash.
 */
package constants;

import com.netease.nim.uikit.common.util.C;

public class PrefKeys {
    /**
     * The backend; the same setting as the agreement pages' address.
     */
    public static final String BASE_URL = C.Url_IP_AGREEMENT + "/";

    public static final String FILE_NAME = "nurse_user";
    public static final String PREFS_NAME = "nurse_prefs";

    /**
     * Keys are plain strings, so two constants with the same text read and write the same entry.
     */
    public static final String URL_IP = "url_ip";
    public static final String PRIVACY_AGREED = "privacy_agreed";
    public static final String USER_SIG = "user_sig";
    /**
     * DOCTOR_ID has the same text, so writing either key overwrites the other.
     */
    public static final String PERSON_ID = "person_id";
    /**
     * The doctor is the logged-in person.
     */
    public static final String DOCTOR_ID = PERSON_ID;
    public static final String UNIQUE_ID = "unique_id";
    public static final String CHECK_STATE = "check_state";
    public static final String CLIENT_ID = "client_id";
    public static final String MOBILE = "mobile";
    public static final String HOSPITAL_ID = "hospital_id";
    public static final String HOSPITAL_NAME = "hospital_name";
    public static final String DEPT_WORKSTATION_ID = "dept_workstation_id";
    public static final String IS_SUBJECT = "is_subject";
    public static final String ID_TYPE = "id_type";
}
