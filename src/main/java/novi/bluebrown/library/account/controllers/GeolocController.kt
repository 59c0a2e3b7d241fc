package novi.bluebrown.library.account.controllers

import novi.bluebrown.library.BaseController

/**
 * The geolocation check's controller; the app only binds it.
 */
class GeolocController : BaseController()
