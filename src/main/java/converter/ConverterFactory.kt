package converter

import com.squareup.moshi.Moshi
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Supplies the Retrofit converter for request and answer bodies: JSON through the library's Moshi.
 */
class ConverterFactory {
    fun create(moshi: Moshi): Converter.Factory = MoshiConverterFactory.create(moshi)
}
