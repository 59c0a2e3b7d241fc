package norbevel.novi.sportsbook.fragments.login.view_factory

import norbevel.novi.sportsbook.fragments.registration.view_factory.ToggleVisibilityAction

/** Shows or hides the password field's text: the registration screens' visibility toggle. */
typealias PasswordVisibilityToggle = ToggleVisibilityAction
