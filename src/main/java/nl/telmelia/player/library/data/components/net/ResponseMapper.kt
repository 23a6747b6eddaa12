package nl.telmelia.player.library.data.components.net

import nl.telmelia.player.library.domain.extensions.TResult
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Turns a raw HTTP answer into a result: the body as text when successful, otherwise an
 * [HttpException] whose response still holds the unread error body.
 */
class ResponseMapper {
    fun map(response: Response<ResponseBody>): TResult<String> =
        if (response.isSuccessful) {
            TResult.success(response.body()?.string().orEmpty())
        } else {
            TResult.failure(HttpException(response))
        }
}
