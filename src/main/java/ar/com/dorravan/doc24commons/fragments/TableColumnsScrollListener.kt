/*
 * Keeps three tagged column lists at the same vertical offset, driven by a shared reference
 * holding the tag of the list under touch.
 */
package ar.com.dorravan.doc24commons.fragments

import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicReference

// Scrolls the other table columns along with the one the user is touching
class TableColumnsScrollListener(private val touchedRvTag: AtomicReference<Int?>, private val fragment : AppointmentSelectFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only the touched list passes its scroll on, so the scrollBy calls on the others do not
        // echo back.
        if (recyclerView.tag as Int != touchedRvTag.get()) return

        // Columns carry tags 0 to 2; each other column moves by the same dy.
        for (i in 0..2) {
            if (i != recyclerView.tag as Int) fragment.binding.expandedCard.layoutTable.findViewWithTag<RecyclerView>(i).scrollBy(0, dy)
        }
    }
}
