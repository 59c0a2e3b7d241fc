/*
 * Checks that the application under Robolectric is the app's own Application class, and tests the
 * toggle helpers on mutable collections. These are addOrRemove on a set, addOrRemoveAll on a list,
 * and addOrRemoveAtIndex on a list of nullable slots.
 */
package norbevel.novi.sportsbook.utils.extensions

import norbevel.novi.sportsbook.NovibetApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CollectionExtensionsTest {

    @Test fun applicationStartsAsNovibetApplication() {
        assertTrue(RuntimeEnvironment.getApplication() is NovibetApplication)
    }

    // Expanding and collapsing a competition toggles its id in the expanded set.
    @Test fun addOrRemoveTogglesAndAddOrRemoveAllNeedsEveryItem() {
        val expanded = mutableSetOf(1, 2)
        expanded.addOrRemove(2)
        expanded.addOrRemove(3)
        // 2 was present and is removed; 3 was missing and is added.
        assertEquals(setOf(1, 3), expanded)
        val list = mutableListOf(1, 2)
        list.addOrRemoveAll(listOf(2, 4))
        // Not all of [2, 4] were present, so both are appended and 2 now appears twice.
        assertEquals(listOf(1, 2, 2, 4), list)
        list.addOrRemoveAll(listOf(1, 4))
        // 1 and 4 were both present, so each is removed once, leaving the two 2s.
        assertEquals(listOf(2, 2), list)
    }

    @Test fun addOrRemoveAtIndexPadsWithNullsAndClearsASecondTap() {
        val slots = arrayListOf<String?>("a")
        slots.addOrRemoveAtIndex("c", 2)
        // Index 2 is past the end of a one-item list, so a null fills index 1 first.
        assertEquals(listOf("a", null, "c"), slots)
        slots.addOrRemoveAtIndex("c", 2)
        // The same value at the same index is cleared to null rather than removed, so the size
        // stays 3.
        assertEquals(listOf("a", null, null), slots)
        assertTrue(slots.notNullCount() == 1 && !slots.areAllNullOrEmpty())
    }
}
