/*
 * Maps a server error code string to one of three error categories, each of which holds the codes
 * it covers. fromErrorCode searches the categories in declaration order and returns the first one
 * whose list contains the code.
 */
package norbevel.novi.sportsbook.ui.viewmodels.activities

@Suppress("EnumEntryName")
enum class ErrorType(val errorCodes: List<String>) {

    GENERIC_ERROR(
        listOf(
            "ERROR_GOVGR_AUTHORIZATION_FAIL",
            "ERROR_GOVGR_STATE_DOES_NOT_MATCH",
            "ERROR_GOVGR_ACCESSTOKEN_RETRIEVE_FAIL",
            "ERROR_GOVGR_USERRESOURCES_RETRIEVE_FAIL",
            "INVALID_EMAIL",
            "INVALID_FIRSTNAME",
            "INVALID_LASTNAME",
            "INVALID_DATEOFBIRTH",
            "INVALID_ADDRESS",
            "INVALID_ZIPCODE",
            "INVALID_CITY",
            "INVALID_MOBILE",
            "INVALID_PHONE_CODE",
            "INVALID_DOCUMENT"
        )
    ),

    DUPLICATE(
        listOf(
            "DUPLICATE_EMAIL",
            "DUPLICATE_USER",
            "DUPLICATE_MOBILE",
            "DUPLICATE_DOCUMENT"
        )
    ),

    UNDERAGE(
        listOf(
            "UNDERAGE"
        )
    );

    companion object {

        fun fromErrorCode(errorCode: String): ErrorType {

            val result = values().find { errorType: ErrorType ->

                return@find errorType.errorCodes.any { it == errorCode }
            }


            // Codes in no list fall back to GENERIC_ERROR, so "TIMEOUT" gives the same result as a
            // listed code such as "INVALID_EMAIL". Matching is exact and case-sensitive, so
            // "underage" also gives GENERIC_ERROR.
            return if (result == null) {

                GENERIC_ERROR
            } else {

                result
            }
        }
    }
}
