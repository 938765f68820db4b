/*
 * Checks the generated data-binding mapper against its own table of layout tags. The table is read
 * by reflection, so the test follows whatever entries it holds. For each tag it checks three
 * things: the tag resolves to the layout resource of the same name, the inflated view binds
 * without error, and the binding class is named after the layout. It also checks that wrong,
 * missing or unknown tags and empty view arrays fail or return null, and that BR ids map back to
 * their field names.
 */
package bramerex.ru.zalvitix

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    private val mapper = DataBinderMapperImpl()
    /**
     * Layouts are inflated through a wrapper carrying the app theme, so theme attribute references
     * inside them have a theme to resolve against.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * The map runs from tag to layout id, for example "layout/room_list_item_0" to
     * R.layout.room_list_item. The field is static, hence get(null), and private to the nested
     * class, hence isAccessible.
     */
    @Suppress("UNCHECKED_CAST")
    private val tags = Class.forName("bramerex.ru.zalvitix.DataBinderMapperImpl\$InnerLayoutIdLookup")
        .getDeclaredField("sKeys").apply { isAccessible = true }.get(null) as Map<String, Int>

    /**
     * The FrameLayout only supplies layout params. With attachToRoot false the layout's own root
     * comes back, and getDataBinder reads the tag from that root.
     */
    private fun inflate(id: Int): View = LayoutInflater.from(context).inflate(id, FrameLayout(context), false)

    @Test
    fun everyNamedLayoutBindsToItsBindingImpl() {
        // Pinning the size makes adding or removing a bound layout fail here until the count is
        // updated.
        assertEquals(107, tags.size)
        for ((tag, id) in tags) {
            val name = tag.removePrefix("layout/").removeSuffix("_0")
            // getIdentifier returns 0 for an unknown name, so a tag whose derived name matches no
            // layout fails this comparison.
            assertEquals(context.resources.getIdentifier(name, "layout", context.packageName), mapper.getLayoutId(tag))
            val binding = mapper.getDataBinder(null, inflate(id), id)!!
            // Runs the bindings with no variables set, so a binding that cannot cope with unset
            // variables throws here.
            binding.executePendingBindings()
            // Example: "room_list_item" splits into room, list, item, which become "RoomListItem"
            // and then "RoomListItemBindingImpl".
            val expected = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "BindingImpl"
            assertEquals(expected, binding.javaClass.simpleName)
        }
    }

    @Test
    fun wrongMissingAndUnknownTags() {
        val id = R.layout.room_list_item
        // The view comes from room_list_item but carries another layout's tag, so the mapper must
        // reject it with a message that names room_list_item.
        val wrong = inflate(id).apply { tag = "layout/city_item_0" }
        val error = assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, wrong, id) }
        assertTrue(error.message!!.contains("room_list_item"))
        val untagged = inflate(id).apply { tag = null }
        assertEquals("view must have a tag",
            assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, untagged, id) }.message)
        // With an untagged view, activity_main gives null rather than the tag error, because its
        // tag is not in the table (see the 0 two lines down).
        assertNull(mapper.getDataBinder(null, untagged, R.layout.activity_main))
        assertEquals(0, mapper.getLayoutId(null))
        assertEquals(0, mapper.getLayoutId("layout/activity_main_0"))
        // The view-array overload returns null for both a null array and an empty one.
        assertNull(mapper.getDataBinder(null, null as Array<View>?, id))
        assertNull(mapper.getDataBinder(null, arrayOf<View>(), id))
    }

    @Test
    fun brIdsHaveTheirNames() {
        // Maps each BR constant's int value to its field name, so the ids 0 to 10 can be compared
        // by name.
        val names = BR::class.java.fields.associate { it.getInt(null) to it.name }
        for (brId in 0..10) assertEquals(names[brId], mapper.convertBrIdToString(brId))
    }
}
