package norbevel.novi.sportsbook.models.resetPassword

/** The three fields of the reset-password pop-up: each value and whether it passed its check. */
class ResetPasswordFields {
    var password: String? = null
    var newPassword: String? = null
    var confirmPassword: String? = null
    var passwordCompleted = false
    var newPasswordCompleted = false
    var confirmPasswordCompleted = false
}
