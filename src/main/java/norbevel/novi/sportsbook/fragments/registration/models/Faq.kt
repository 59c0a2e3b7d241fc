/*
 * FAQ entry: question and answer text, each as an Int.
 */
package norbevel.novi.sportsbook.fragments.registration.models

data class Faq(
    val questionText: Int,
    val answerText: Int
)
