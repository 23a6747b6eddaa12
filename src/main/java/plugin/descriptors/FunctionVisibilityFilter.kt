package plugin.descriptors

import T7.a_2
import kotlin.reflect.jvm.internal.impl.descriptors.h_2

/**
 * Decides whether a function of a class is available.
 */
interface FunctionVisibilityFilter {
    fun isAllowed(classDescriptor: a_2, functionDescriptor: h_2): Boolean

    object AllowAllFilter : FunctionVisibilityFilter {
        /**
         * Every function of every class passes.
         */
        override fun isAllowed(classDescriptor: a_2, functionDescriptor: h_2): Boolean = true
    }

    // Rejects functions that carry the skip annotation.
    object SkipAnnotatedFilter : FunctionVisibilityFilter {
        override fun isAllowed(classDescriptor: a_2, functionDescriptor: h_2): Boolean {
            // Only the function's own annotations are checked.
            return !functionDescriptor.annotations.I(FilterAnnotations.skipAnnotation())
        }
    }
}
