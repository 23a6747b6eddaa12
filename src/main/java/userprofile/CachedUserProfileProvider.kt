package userprofile

/** The cached messenger profile, under the name the messenger view model uses. */
typealias CachedUserProfileProvider = GetCachedUserProfileUseCase
