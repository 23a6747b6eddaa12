package profile

/** The cached messenger profile, under the name the repositories use. */
typealias GetCachedUserProfile = userprofile.GetCachedUserProfileUseCase

/** Caches the messenger profile, under the name the repositories use. */
typealias SaveUserProfile = userprofile.SaveUserProfileUseCase
