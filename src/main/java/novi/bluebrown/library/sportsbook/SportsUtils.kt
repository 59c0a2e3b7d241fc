package novi.bluebrown.library.sportsbook

import novi.bluebrown.library.ConnectionManagerStorage

object SportsUtils {

    /**
     * Address of a sportsbook image by id (flags, team logos, jerseys). No line of the app names
     * the images path; it sits under the sportsbook base URL.
     */
    fun getImageUrl(imageId: Int): String = getImageUrl(imageId.toString())

    /**
     * A full address is kept as it is; anything else is taken as a path under the images path.
     */
    fun getImageUrl(path: String): String =
        if (path.startsWith("http")) path
        else ConnectionManagerStorage.shared.baseSBUrl.trimEnd('/') + "/images/" + path.trimStart('/')
}
