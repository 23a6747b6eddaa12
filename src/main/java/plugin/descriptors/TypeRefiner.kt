package plugin.descriptors

import G8.z_2
import p8.b_2

/**
 * Transforms the type computed for a class.
 */
interface TypeRefiner {
    /**
     * The result replaces computedType for classId.
     */
    fun refineType(classId: b_2, computedType: z_2): z_2

    /**
     * Default implementation that returns the computed type unchanged.
     */
    object NoopTypeRefiner : TypeRefiner {
        /**
         * Keeps the computed type as is.
         */
        override fun refineType(classId: b_2, computedType: z_2): z_2 = computedType
    }
}
