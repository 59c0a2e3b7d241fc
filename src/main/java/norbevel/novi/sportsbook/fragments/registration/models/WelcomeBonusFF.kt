/*
 * Empty marker interface; the welcome-bonus registration model implements it.
 */
package norbevel.novi.sportsbook.fragments.registration.models

interface WelcomeBonusFF
