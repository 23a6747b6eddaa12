/*
 * Shows the programs in a RecyclerView and lets the user sort, refresh and open them.
 * ProgramOverviewViewModel supplies the list, the load state and the network state as LiveData.
 * Those values set the adapter contents, the loader, the empty text, the error dialog and the
 * offline banner. Refreshes come from the swipe gesture, the offline retry and the error dialog.
 * The adapter and its scroll-to-top observer are attached in bindPrograms and removed in
 * unbindPrograms, the cleanup block given to the binding delegate.
 */
package nl.obleria.npo.presentation.program.overview

import app.list.adapter.ProgramAdapter
import app.extensions.getLabelResId
import spinner.OnItemSelectedListener
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.obleria.npo.domain.model.ConnectivityState
import nl.obleria.npo.domain.model.DataState
import nl.obleria.npo.domain.model.SortOption
import nl.obleria.npo.presentation.R
import nl.obleria.npo.presentation.databinding.FragmentProgramsBinding
import nl.obleria.npo.presentation.extension.bindRetry
import nl.obleria.npo.presentation.extension.safeNavigate
import nl.obleria.npo.presentation.util.Util
import nl.obleria.npo.presentation.util.viewBinding
import nl.obleria.npo.presentation.util.sort.SortOptionAdapter

class ProgramOverviewFragment : HiltProgramOverviewFragment(R.layout.fragment_programs) {
    /**
     * The cleanup block calls unbindPrograms, which undoes what bindPrograms sets up.
     */
    private val binding by viewBinding(FragmentProgramsBinding::bind) {
        unbindPrograms()
    }

    private val viewModelDelegate by viewModels<ProgramOverviewViewModel>()

    /**
     * Lazy, so the same adapter instance is used to register and unregister the observer. A tap
     * opens the program with null as the second navigation argument.
     */
    private val programsAdapter by lazy {
        ProgramAdapter { program ->
            findNavController().safeNavigate(
                ProgramOverviewFragmentDirections.openProgram(
                    program,
                    null
                )
            )
        }
    }
    private val adapterDataObserver by lazy {
        object : RecyclerView.AdapterDataObserver() {
            /**
             * Any insertion, at any position, scrolls back to the first item, so a new sort order
             * or refreshed list starts at the top.
             */
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.recycler.scrollToPosition(0)
            }
        }
    }


    /**
     * Unregisters before detaching the adapter. The adapter is a lazy field that outlives the
     * view, so without this the observer would still fire and reach for the recycler through
     * binding.
     */
    private fun unbindPrograms() {
        programsAdapter.unregisterAdapterDataObserver(adapterDataObserver)
        binding.recycler.adapter = null
    }

    private fun bindPrograms() {
        programsAdapter.registerAdapterDataObserver(adapterDataObserver)
        binding.recycler.apply {
            adapter = programsAdapter

            setHasFixedSize(true)
            // A null animator means list swaps appear at once, with no item animations.
            itemAnimator = null

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Refresh is enabled only while item 0 is fully visible. If item 0 is partly
                    // scrolled off, the position becomes 1 (or -1), which disables the swipe. The
                    // cast requires the recycler to use a LinearLayoutManager.
                    binding.refresh.isEnabled =
                        (binding.recycler.layoutManager as LinearLayoutManager)
                            .findFirstCompletelyVisibleItemPosition() == 0
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        bindPrograms()
        setupSortOptions()
        setupObservers()
        setupTracking()
        setupNetworkListener()
    }

    private fun setupNetworkListener() {
        val noNetworkBinding = binding.noNetworkView
        noNetworkBinding.bindRetry(binding.root) {
            viewModelDelegate.refresh()
        }

        // The offline banner shows only for DISCONNECTED. Any other state hides it.
        viewModelDelegate.connectivityState.observe(viewLifecycleOwner) { state ->
            noNetworkBinding.root.isVisible = state == ConnectivityState.DISCONNECTED
        }
    }

    private fun setupObservers() {
        viewModelDelegate.programs.observe(viewLifecycleOwner) { programsAdapter.submitList(it) }

        binding.refresh.setOnRefreshListener(::onRefresh)

        // The loader stays hidden while the offline banner is visible, even in LOADING. The
        // banner's visibility is read when the state arrives.
        viewModelDelegate.dataState.observe(viewLifecycleOwner) { state ->
            binding.loader.isVisible = state == DataState.LOADING
                    && binding.noNetworkView.root.visibility != View.VISIBLE
            binding.noItemsFoundText.isVisible = state == DataState.EMPTY

            // ERROR shows a dialog only when the view model allows it. The dialog's action
            // refreshes the data.
            if (state == DataState.ERROR && viewModelDelegate.shouldShowErrorDialog()) {
                Util.showAPIError(requireContext()) {
                    viewModelDelegate.refresh()
                }
            }
        }
    }

    private fun onRefresh() {
        binding.refresh.isRefreshing = true
        viewModelDelegate.refresh()
        // Hide the swipe indicator again right after triggering the reload
        binding.refresh.isRefreshing = false
    }

    private fun setupSortOptions() {
        val adapter = SortOptionAdapter(viewModelDelegate.sortOptions)
        binding.spinner.adapter = adapter
        // The description names the sort option selected at creation. It is rebuilt on each
        // selection below.
        binding.spinner.contentDescription = requireContext().getString(
            R.string.sort_content_description,
            getString(viewModelDelegate.selectedSortOption.getLabelResId())
        )

        binding.spinner.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(position: Int) {
                (binding.spinner.selectedItem as SortOption?)?.let {
                    viewModelDelegate.selectSortOption(it)
                    binding.spinner.contentDescription = requireContext().getString(
                        R.string.sort_content_description,
                        getString(it.getLabelResId())
                    )
                    // Tracking uses the option's title, not its localized label.
                    viewModelDelegate.trackSort(it.title)
                }
            }

            override fun onNothingSelected() {}
        })
    }

    private fun setupToolbar() = with(binding.includedBottom) {
        title.setText(R.string.program_overview_title)
        bindToolbarToBottomNav(toolbar)
        setupToolbarAndBackground(toolbar, toolbarBackground)

        val topinset = resources.getDimensionPixelSize(R.dimen.refresh_progress_start)
        val refreshPosition = resources.getDimensionPixelSize(R.dimen.refresh_progress_end)
        // The spinner moves between these two pixel offsets from the dimension resources, and the
        // true flag scales it as it appears.
        binding.refresh.setProgressViewOffset(true, topinset, refreshPosition)
    }

    private fun setupTracking() {
        viewControllerRecreationState.register {
            viewModelDelegate.trackScreen()
        }
    }
}
