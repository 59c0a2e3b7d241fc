/*
 * Builds the ordered list of cards for the government registration screen: a banner from the
 * server model, a government card, a registration card, and an FAQ card built from four
 * question-and-answer string resource pairs. The hasError flag goes to both the government card
 * and the FAQ card. The registration card takes only fixed resources.
 */
package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.registration.models.Faq
import norbevel.novi.sportsbook.fragments.registration.models.FaqsCardModel
import norbevel.novi.sportsbook.fragments.registration.models.GovRegistrationBannerModel
import norbevel.novi.sportsbook.fragments.registration.models.GovRegistrationCardModel
import norbevel.novi.sportsbook.fragments.registration.models.GovRegistrationViewItems
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationCardModel
import novi.bluebrown.library.account.models.ServerRegisterModel

class RegistrationGovDataFactory {
    /**
     * Method to construct a collection of view items required
     * from card view binder adapter
     */
    fun manageData(
        serverRegisterModel: ServerRegisterModel?,
        hasError: Boolean? = false
    ): MutableList<GovRegistrationViewItems> {
        // The list always holds exactly four items in this fixed order: banner, government card,
        // registration card, then FAQ card.
        return ArrayList<GovRegistrationViewItems>().apply {

            // A null serverRegisterModel still adds a banner item, just with a null banner, rather
            // than skipping it.
            add(GovRegistrationBannerModel(banner = serverRegisterModel?.banner))

            add(
                GovRegistrationCardModel(
                    R.string.gov_card_title,
                    R.string.gov_card_description,
                    hasError = hasError
                )
            )

            add(
                RegistrationCardModel(
                    R.string.registration_card_title,
                    R.string.registration_card_description,
                    R.string.registration_card_button_text
                )
            )

            // Each pair holds a question and an answer resource id, and the array order becomes
            // the FAQ order.
            add(
                toFaqsCardModel(
                    arrayOf(
                        Pair(first = R.string.faqs_question_one, second = R.string.faqs_answer_one),
                        Pair(first = R.string.faqs_question_two, second = R.string.faqs_answer_two),
                        Pair(
                            first = R.string.faqs_question_three,
                            second = R.string.faqs_answer_three
                        ),
                        Pair(first = R.string.faqs_question_four, second = R.string.faqs_answer_four)
                    ),
                    hasError = hasError
                )
            )
        }
    }

    /**
     * Maps each question-answer pair to a Faq, then wraps the resulting list in a FaqsCardModel
     * with the card title, the button text and the hasError flag.
     */
    private fun toFaqsCardModel(
        questions: Array<Pair<Int, Int>>,
        hasError: Boolean?
    ): FaqsCardModel {
        return questions.map { faq ->
            Faq(questionText = faq.first, answerText = faq.second)
        }.let {
            FaqsCardModel(
                R.string.faqs_card_title,
                R.string.faqs_card_button_text,
                hasError,
                it
            )
        }
    }
}
