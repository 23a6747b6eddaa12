package extensions

import com.apollographql.apollo3.exception.ApolloNetworkException
import java.io.IOException

/**
 * True when a request failed for want of a network (no connection, a timeout) rather than by the
 * server's answer; a null error is none.
 */
fun isNetworkError(error: Throwable?): Boolean = error is ApolloNetworkException || error is IOException
