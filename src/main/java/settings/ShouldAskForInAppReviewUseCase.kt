package settings

import domain.ConfigManager
import javax.inject.Inject

/**
 * Whether the in-app review is due: its date has passed, it was asked fewer than 3 times and never
 * answered positively.
 */
class ShouldAskForInAppReviewUseCase @Inject constructor(
    private val configManager: ConfigManager,
) {
    suspend operator fun invoke(): Boolean = configManager.shouldAskForInAppReview()
}
