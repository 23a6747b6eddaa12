package settings

import domain.ConfigManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Whether the app is opened for the first time; true until set otherwise.
 */
class FirstTimeOpenedUseCase @Inject constructor(
    private val configManager: ConfigManager,
) {
    fun flow(): Flow<Boolean> = configManager.isFirstTimeOpened()

    fun set(value: Boolean) = configManager.setFirstTimeOpened(value)
}
