package settings

import domain.ConfigManager
import javax.inject.Inject

/**
 * Moves the in-app review schedule on: the first call sets the first ask 5 days ahead, a due ask
 * counts and sets the next 3 months ahead.
 */
class UpdateInAppReviewRequestUseCase @Inject constructor(
    private val configManager: ConfigManager,
) {
    fun execute() = configManager.updateInAppReviewRequest()
}
