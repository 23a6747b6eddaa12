package programdetail

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import nl.obleria.npo.presentation.program.detail.broadcastItems.ProgramBroadcastItemsFragment
import nl.obleria.npo.presentation.program.detail.broadcasts.ProgramBroadcastsFragment

/**
 * The two tabs of the programme detail page: position 0 is its broadcasts, 1 its broadcast items.
 */
class ProgramDetailPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ProgramBroadcastsFragment()
        else -> ProgramBroadcastItemsFragment()
    }
}
