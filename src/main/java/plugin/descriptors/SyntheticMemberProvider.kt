/*
 * Declares queries for extra members of a class: functions by a given name, constructors, nested
 * class names and supertype names, each returned as a collection. EmptyProvider answers every
 * query with an empty list, so code given it sees no extra members.
 */
package plugin.descriptors

import G8.z_2
import T7.a_2
import kotlin.reflect.jvm.internal.impl.descriptors.h_2
import p8.e_2

/**
 * Provides additional members of a class.
 */
interface SyntheticMemberProvider {
    fun getFunctionsByName(name: e_2, classDescriptor: a_2): Collection<h_2>
    fun getConstructors(classDescriptor: a_2): Collection<h_2>

    fun getNestedClassNames(classDescriptor: a_2): Collection<e_2>

    fun getSupertypeNames(classDescriptor: a_2): Collection<z_2>

    /**
     * Default implementation that returns nothing.
     */
    object EmptyProvider : SyntheticMemberProvider {
        override fun getFunctionsByName(name: e_2, classDescriptor: a_2): Collection<h_2> = emptyList()
        override fun getConstructors(classDescriptor: a_2): Collection<h_2> = emptyList()
        override fun getNestedClassNames(classDescriptor: a_2): Collection<e_2> = emptyList()
        override fun getSupertypeNames(classDescriptor: a_2): Collection<z_2> = emptyList()
    }
}
