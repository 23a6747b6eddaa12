package nl.obleria.npo.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.res.LayoutIds2
import app.res.Strings
import app.ui.binding.CardItemBinding3
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import dagger.hilt.android.AndroidEntryPoint
import events.PlayerControlsEvents
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import nl.obleria.npo.domain.model.PlayerItemType
import nl.obleria.npo.domain.model.PlayerState
import nl.obleria.npo.domain.model.UpdateState
import nl.obleria.npo.presentation.player.PlayerControlFragment
import nl.obleria.npo.presentation.player.PlayerService
import nl.obleria.npo.presentation.player.PlayerViewModel
import nl.obleria.npo.presentation.update.UpdateViewModel
import nl.obleria.npo.presentation.util.DeepLinkUtil
import res.Ids
import java.time.ZonedDateTime

/**
 * The app's one activity: the nav host with the bottom navigation, the mini player over it and
 * the player sheet. It binds the player service, follows the player events and opens links.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    val mainViewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class, StoreOne(this), DefaultFactoryOne(this), ExtrasOne(null, this)
    )

    /**
     * The instance the fragments get with activityViewModels().
     */
    val playerViewModel: PlayerViewModel by ViewModelLazy(
        PlayerViewModel::class, StoreTwo(this), DefaultFactoryTwo(this), ExtrasTwo(null, this)
    )

    val updateViewModel: UpdateViewModel by ViewModelLazy(
        UpdateViewModel::class, StoreThree(this), DefaultFactoryThree(this), ExtrasThree(null, this)
    )

    lateinit var navController: NavController

    /**
     * The current destination paired with the one below it on the back stack.
     */
    lateinit var navigationHistory: LiveData<Pair<NavDestination?, NavDestination?>>

    var miniPlayerBinding: CardItemBinding3? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activity_main)

        navController = (supportFragmentManager.findFragmentById(Ids.navHostFragment) as NavHostFragment).navController
        ActivityCompat.requireViewById<BottomNavigationView>(this, Ids.bottomNavigation).setupWithNavController(navController)
        navigationHistory = NavigationHistoryFlow(navController.currentBackStackEntryFlow, this).asLiveData()

        val binding = CardItemBinding3.bind(ActivityCompat.requireViewById<View>(this, Ids.miniPlayer))
        miniPlayerBinding = binding
        setupMiniPlayer(binding)

        // A new start of the app shows a dismissed maintenance message again.
        if (savedInstanceState == null) {
            lifecycleScope.launch { mainViewModel.clearDismissedMaintenanceMessage() }
        }

        bindService(
            Intent(this, PlayerService::class.java),
            PlayerServiceConnection({ binder ->
                playerViewModel.player = binder.player
                lifecycleScope.launch { ReloadFlowEmitter(binder).emitReload() }
            }, this),
            Context.BIND_AUTO_CREATE
        )

        lifecycleScope.launch {
            mainViewModel.getObservableCurrentChannel().filterNotNull().collect(NowPlayingInfoUpdater(this@MainActivity)::onChannel)
        }
        lifecycleScope.launch {
            mainViewModel.getPlayerEvent().collect(PlayerEventListener(this@MainActivity))
        }
        lifecycleScope.launch {
            PlayerControlsEvents.instance.clicks.collect { showPlayerSheet() }
        }

        mainViewModel.shouldShowEndOfLifeActivity.flow.asLiveData().observe(this) { show ->
            if (show) {
                startActivity(Intent(this, EndOfLifeActivity::class.java))
            }
        }

        mainViewModel.checkShouldRequestPowerSavingExemption(PowerSavingExemptionRequest(this))

        // An important update asks once by itself; the More menu starts it on request.
        lifecycleScope.launch {
            updateViewModel.updateState.first { it == UpdateState.SHOW_IMPORTANT_UPDATE }
            startUpdateFlow(false)
        }

        // A recreated activity (a new theme, say) keeps its screens: its intent was handled before.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        mainViewModel.updateAppInBackgroundDate(null)
    }

    override fun onStop() {
        mainViewModel.updateAppInBackgroundDate(ZonedDateTime.now())
        super.onStop()
    }

    private fun setupMiniPlayer(binding: CardItemBinding3) {
        binding.root.setOnClickListener { PlayerControlsClick() }
        binding.primaryButton.setOnClickListener { playerViewModel.togglePlayPause() }

        val controlsVisibility = ControlsVisibilityHandler(binding, this)
        playerViewModel.errorCodeLiveData.switchMap { errorCode ->
            @Suppress("UNCHECKED_CAST")
            MiniPlayerControlsSwitch(this)(errorCode) as LiveData<Boolean>
        }.observe(this) { controlsVisibility(it) }

        playerViewModel.currentPlayerItem().switchMap(PlayerItemInfo(this)).observe(this) { (playerItem, nowPlayingItem, _) ->
            // The live channel shows what is on air; any other item shows itself.
            if (playerItem.itemType == PlayerItemType.LIVE_AUDIO || playerItem.itemType == PlayerItemType.LIVE_VIDEO) {
                binding.titleText.text = nowPlayingItem.title
                binding.subtitleText.text = nowPlayingItem.subtitle.ifEmpty { playerItem.title }
            } else {
                binding.titleText.text = playerItem.title
                binding.subtitleText.text = playerItem.subtitle.orEmpty()
            }
        }

        val playPauseIcon = PlayPauseIconUpdater(binding, this)
        playerViewModel.playerState.map { it == PlayerState.PLAYING }.observe(this) { playPauseIcon(it) }

        val progressBar = ProgressBarUpdater(binding, this)
        playerViewModel.progressLiveData.observe(this) { progressBar(it) }
    }

    /**
     * Opens the full player sheet over the screen, unless it is open already; its states are logged.
     */
    private fun showPlayerSheet() {
        if (supportFragmentManager.findFragmentByTag(PLAYER_SHEET_TAG) != null) return
        val sheet = PlayerControlFragment()
        sheet.show(supportFragmentManager, PLAYER_SHEET_TAG)
        supportFragmentManager.executePendingTransactions()
        (sheet.dialog as? BottomSheetDialog)?.behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) = BottomSheetStateLogger(newState)

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Opens what the intent points at: a notification's identifier or a dynamic link. A
     * notification's target (its action_url) is opened as the intent's link.
     */
    private fun handleIntent(intent: Intent) {
        intent.getStringExtra("action_url")?.let { intent.data = Uri.parse(it) }
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) { DynamicLinkHandler(intent, this)(it) }
    }

    /**
     * Navigates to the destination of the graph that declares the link; other links are ignored.
     */
    fun handleDeepLink(deepLink: DeepLinkUtil.DeepLink) {
        navController.handleDeepLink(Intent(Intent.ACTION_VIEW, deepLink.uri))
    }

    /**
     * The player service unloaded the player (long paused): the next play reloads it.
     */
    fun unloadPlayer() {
        playerViewModel.player?.unload()
        playerViewModel.setPlayerState(PlayerState.DESTROYED)
        bindService(
            Intent(this, PlayerService::class.java),
            PlayerServiceConnection({ binder -> lifecycleScope.launch(block = ReloadFlowEmitter(binder)) }, this),
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * A play request after the unload: the live radio starts again.
     */
    fun reloadLivePlayer() {
        playerViewModel.playRadio(refresh = true)
    }

    fun updateMiniPlayerVisibility(visible: Boolean) {
        miniPlayerBinding?.divider?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updatePlayPauseButton() {
        miniPlayerBinding?.let { PlayPauseIconUpdater(it, this)(playerViewModel.player?.isPlaying == true) }
    }

    /**
     * Asks to let the app ignore battery optimisation, unless it already does; a refusal is kept.
     */
    fun showPowerSavingExemptionRequestDialog() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
            return
        }
        AlertDialog.Builder(this)
            .setTitle(Strings.power_saving_exemption_title)
            .setMessage(Strings.power_saving_exemption_message)
            .setPositiveButton(Strings.power_saving_exemption_allow) { _, _ ->
                startActivity(
                    Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName"))
                )
            }
            .setNegativeButton(Strings.power_saving_exemption_reject) { _, _ ->
                mainViewModel.rejectPowerSavingExemption()
            }
            .show()
    }

    /**
     * Starts the Play update flow: always when the user asked for it, else once.
     */
    fun startUpdateFlow(userRequested: Boolean) {
        lifecycleScope.launch {
            if (userRequested || !updateViewModel.hasAskedForUpdate.first()) {
                updateViewModel.appUpdateManager.appUpdateInfo.addOnSuccessListener(StartUpdateFlowCallback(this@MainActivity))
            }
        }
    }

    private companion object {
        val PLAYER_SHEET_TAG: String = PlayerControlFragment::class.java.simpleName
    }
}
