/*
 * Converts radio data to and from strings for Room storage: date-times through the shared
 * DateFormats formatter, radio tracks as Gson JSON, and broadcaster lists as comma-joined names
 * through plain helpers. parseRadioTrack and toRadioTrackJson are inverse uses of the one Gson
 * instance.
 */
package app.convert

import androidx.room.TypeConverter
import app.time.DateFormats
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.time.ZonedDateTime
import nl.obleria.npo.domain.model.Broadcaster
import nl.obleria.npo.domain.model.RadioTrack

object RadioConverters {
    /**
     * Shared gson instance.
     */
    private var gson = Gson()

    @TypeConverter
    @JvmStatic
    fun formatDateTime(time: ZonedDateTime?) = time?.format(DateFormats.dateTimeFormatter())

    @TypeConverter
    @JvmStatic
    fun parseDateTime(s: String?) = s?.run {
        ZonedDateTime.parse(s, DateFormats.dateTimeFormatter()) as ZonedDateTime?
    }

    /**
     * Null or empty input gives null, and empty pieces are skipped, so "a,,b" yields broadcasters
     * a and b.
     */
    fun parseBroadcasters(s: String?) = s?.takeIf { it.isNotEmpty() }?.run {
        split(",").filterNot { it.isEmpty() }.map { Broadcaster(it) }
    }

    /**
     * Get the gson for serializing custom classes.
     */
    fun getGson() = gson

    fun joinBroadcasters(broadcasters: List<Broadcaster>?) = broadcasters?.map { it.name }?.joinToString(",")

    /**
     * Parses JSON to a [RadioTrack].
     */
    @TypeConverter
    @JvmStatic
    fun parseRadioTrack(data: String): RadioTrack {
        // The TypeToken subclass carries the full RadioTrack type for Gson to target.
        val token = RadioTrackTypeToken()
        return gson.fromJson(data, token.type)
    }

    /**
     * We need an actual class here to generate a type token.
     */
    private class RadioTrackTypeToken : TypeToken<RadioTrack>()

    @TypeConverter
    @JvmStatic
    fun toRadioTrackJson(track: RadioTrack): String = gson.toJson(track)
}
