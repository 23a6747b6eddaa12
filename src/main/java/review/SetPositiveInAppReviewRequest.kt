package review

import domain.ConfigManager
import javax.inject.Inject

/**
 * Marks the in-app review request as answered positively, so the app asks no more.
 */
class SetPositiveInAppReviewRequest @Inject constructor(
    private val configManager: ConfigManager,
) {
    fun execute() = configManager.setPositiveInAppReviewRequest()
}
