/*
 * Shows a playback-speed picker with a snapping horizontal wheel of speeds, a row of shortcut
 * balls, a header with a back button and the player's transport controls. The activity-scoped
 * PlayerViewModel's speed drives the label, the view model's updateSpeed, and the wheel's scroll
 * position through indexOfMatchingItem. Wheel selections made by the user and ball taps go back
 * through setPlaybackSpeed, which also tracks the change. Snaps not made by the user only relabel
 * the text. onViewCreated wires the header, adapters, wheel, observers, player state and controls
 * in that order.
 */
package nl.obleria.npo.presentation.player.speedselector

import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentPlayerSpeedSelectorBinding
import extensions.observeWith
import nl.obleria.npo.domain.model.PlayerState
import nl.obleria.npo.domain.model.WheelSelectorItem
import nl.obleria.npo.presentation.extension.attachWheelSelection
import nl.obleria.npo.presentation.extension.delayOnMainThread
import nl.obleria.npo.presentation.extension.scrollToCenter
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.util.viewBinding
import app.res.DrawableResources
import app.res.LayoutIds2
import app.res.Strings
import selector.BallSelectorAdapter
import selector.BaseSpeedFragment
import selector.OnWheelItemSelectedListener
import selector.SpacingItemDecoration
import selector.WheelSelectorAdapter
import selector.WheelSnapHelper

/**
 * The Hilt plugin generates Hilt_PlayerSpeedSelectorFragment on top of BaseSpeedFragment, so the
 * layout comes from getLayoutResId below.
 */
@AndroidEntryPoint(BaseSpeedFragment::class)
class PlayerSpeedSelectorFragment : Hilt_PlayerSpeedSelectorFragment() {

	private val binding by viewBinding(FragmentPlayerSpeedSelectorBinding::bind)
	override fun getLayoutResId() = LayoutIds2.fragment_player_speed_selector

	private val speedSelectorViewModel: PlayerSpeedSelectorViewModel by viewModels()
	/**
	 * This view model is shared with the activity, so the speed and state read here are the ones
	 * the rest of the player uses.
	 */
	private val playerViewModel: PlayerViewModel by activityViewModels()

	/**
	 * One snap helper serves the wheel, scrollToCenter and attachWheelSelection, so all three
	 * agree on which item is centred.
	 */
	private val snapHelper = WheelSnapHelper()

	// Position of the current playback speed in the speed list, or -1 when it is not listed
	private val indexOfMatchingItem by lazy {
		// switchMap rebuilds the mapping on each speed change. For example, with values [0.5, 1.0,
		// 1.5] a speed of 1.5 gives 2 and a speed of 1.25 gives -1, because matching uses exact
		// float equality.
		playerViewModel.playbackSpeedLiveData.switchMap { matchedSpeed ->
			speedSelectorViewModel.speedItems.map { speedItems ->
				speedItems.indexOfFirst { it.value == matchedSpeed }
			}
		}
	}

	private val wheelSelectorAdapter by lazy {
		WheelSelectorAdapter()
	}

	private val ballSelectorAdapter by lazy {
		BallSelectorAdapter { itemSelected -> ballItemSelected(itemSelected) }
	}

	/**
	 * Every item whose value compares equal to the tapped ball triggers its own scroll and delayed
	 * speed change, so duplicate values would trigger more than once.
	 */
	private fun ballItemSelected(itemSelected: WheelSelectorItem) {
		speedSelectorViewModel.speedItems.value?.let {
			it.forEachIndexed { index, wheelSelectorItem ->
				if (wheelSelectorItem.value.compareTo(itemSelected.value) == 0) {
					binding.speedScrollerRecyclerView.scrollToCenter(
						index,
						snapHelper
					)
					// The 100 ms delay lets the scroll to the matching row start before the player
					// speed changes.
					delayOnMainThread(viewLifecycleOwner, 100) {
						// Uses the list read at the tap, so the speed sent matches the row that
						// was scrolled to.
						setPlaybackSpeed(it[index].value)
					}
				}
			}
		}
	}


	private fun scrollToSpeed(index: Int) {
		// A -1 index leaves the wheel where it is, so an unlisted speed never moves it.
		if (index >= 0) {
			binding.speedScrollerRecyclerView
				.scrollToCenter(index, snapHelper)
			delayOnMainThread(viewLifecycleOwner, 150) {
				// The item is read from the adapter's list when the delayed block runs, not when
				// the scroll starts. It is the player's own speed, so it is not tracked as a change.
				playerViewModel.setPlaybackSpeed(wheelSelectorAdapter.currentList[index].value)
			}
		}
	}

	private fun setupAdapters() {
		binding.speedScrollerRecyclerView.adapter = wheelSelectorAdapter
		binding.ballRecyclerView.adapter = ballSelectorAdapter
	}

	private fun setupObservers() {
		speedSelectorViewModel.speedItems.observe(viewLifecycleOwner) { items -> wheelSelectorAdapter.submitList(items) }
		// Each ball item is copied before submission, so the adapter does not hold the view
		// model's own objects.
		speedSelectorViewModel.ballItems.observe(viewLifecycleOwner) { items -> ballSelectorAdapter.submitList(items.map { it.copy() }.toMutableList()) }

		// Each speed update refreshes both the visible label and its spoken description, then
		// hands the value to the selector view model.
		playerViewModel.playbackSpeedLiveData.observe(viewLifecycleOwner) { speed ->
			binding.playbackSpeedText.apply {
				text = getString(Strings.player_speed_value, speed.toString())
				contentDescription = getString(Strings.player_speed_value_description, speed.toString())
			}
			speedSelectorViewModel.updateSpeed(speed)
		}
	}

	private fun setupClickListeners() {
		// All children of the controls container are made visible before their handlers are
		// attached.
		binding.controls.root.children.forEach { it.visibility = View.VISIBLE }
		// Each handler calls one player action and then one tracking call on the selector view
		// model. The controlPlay view toggles play and pause here.
		binding.controls.controlPlay.setOnClickListener { onSkipBackClick(it) }
		binding.controls.nextButton.setOnClickListener { onPlayPauseClick(it) }
		binding.controls.previousButton.setOnClickListener { onSkipForwardClick(it) }
		binding.controls.skipBackButton.setOnClickListener { onSpeedDownClick(it) }
		binding.controls.skipForwardButton.setOnClickListener { onSpeedUpClick(it) }
	}

	private fun onSkipBackClick(it: View) {
		playerViewModel.togglePlayPause()
		speedSelectorViewModel.trackPlayPause()
	}

	private fun onPlayPauseClick(it: View) {
		playerViewModel.playNext()
		speedSelectorViewModel.trackSpeedUp()
	}

	private fun onSkipForwardClick(it: View) {
		playerViewModel.previousOrRestart()
		speedSelectorViewModel.trackSpeedDown()
	}

	private fun onSpeedDownClick(it: View) {
		playerViewModel.rewind15()
		speedSelectorViewModel.trackSkipBack()
	}

	private fun onSpeedUpClick(it: View) {
		playerViewModel.fastForward15()
		speedSelectorViewModel.trackSkipForward()
	}

	private fun setupSpeedScroller() {
		// Each new index recentres the wheel via scrollToSpeed.
		indexOfMatchingItem.observeWith(viewLifecycleOwner) { scrollToSpeed(it) }

		binding.speedScrollerRecyclerView.run {
			layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
			addItemDecoration(SpacingItemDecoration(0))
			snapHelper.attachToRecyclerView(this)

			attachWheelSelection(snapHelper,
				object : OnWheelItemSelectedListener {
					// fromUser separates drags from programmatic snaps. onUserScroll still runs
					// for both.
					override fun onItemSelected(position: Int, fromUser: Boolean) {
						speedSelectorViewModel.onUserScroll()
						val selectedSpeed = wheelSelectorAdapter.currentList[position].value
						if (fromUser) {
							setPlaybackSpeed(selectedSpeed)
						} else {
							// A programmatic snap only rewrites the label text. It leaves the
							// content description and the player speed unchanged.
							binding.playbackSpeedText.text = resources.getString(Strings.player_speed_value, selectedSpeed.toString())
						}
					}
				}
			)
		}

	}

	private fun setupBallSelector() {
		binding.header.run {
			title.apply {
				setText(Strings.player_speed_title)
				contentDescription = getString(Strings.player_speed_title_description)
			}

			backButton.setOnClickListener { onBackClick(it) }
		}

		binding.ballRecyclerView.run {
			layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
		}
	}

	private fun onBackClick(it: View) {
		closeSpeedSelector()
	}

	/**
	 * There are three outcomes. A PLAYING state together with isCurrentlyPlaying shows the
	 * alternative pause icon, PLAYING alone shows the plain pause icon, and any other state shows
	 * play. Nothing changes while the state is null.
	 */
	private fun updatePlayPauseIcon() {
		val playNextView = binding.controls.controlPlay
		playerViewModel.playerStateFlowLiveData.value?.let { state ->
			if (state == PlayerState.PLAYING && playerViewModel.isCurrentlyPlaying()) {
				playNextView.setImageResource(DrawableResources.ic_pause_alternative)
			} else if (state == PlayerState.PLAYING) {
				playNextView.setImageResource(DrawableResources.ic_pause)
			} else {
				playNextView.setImageResource(DrawableResources.ic_play)
			}
		}
	}

	/**
	 * User-driven changes go through here, so they are both applied and tracked, unlike the
	 * re-apply in scrollToSpeed.
	 */
	private fun setPlaybackSpeed(playbackSpeed: Float) {
		playerViewModel.setPlaybackSpeed(playbackSpeed)
		playerViewModel.trackSpeedChange(playbackSpeed.toString())
	}

	private fun observePlayerState() {
		val progressBar = binding.controls.progress

		playerViewModel.playerStateFlowLiveData.observe(viewLifecycleOwner) { state ->
			updatePlayPauseIcon()

			// INVISIBLE rather than GONE keeps the progress bar's space in the layout.
			progressBar.visibility = if (state == PlayerState.LOADING) View.VISIBLE
			else View.INVISIBLE
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setupBallSelector()
		setupAdapters()
		// The wheel's layout manager and snap helper are set here, before setupObservers starts
		// submitting lists to it.
		setupSpeedScroller()
		setupObservers()
		observePlayerState()
		setupClickListeners()
	}
}
