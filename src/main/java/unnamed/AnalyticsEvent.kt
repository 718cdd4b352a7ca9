/*
 * Event holding a name and an optional parameter map; equality and hashCode both use the
 * two-element toList() form, and fromList rebuilds an event from that form.
 */
package unnamed

class AnalyticsEvent(
    val name: String, val parameters: Map<*, *>?
) {
    override fun equals(other: Any?): Boolean {
        if (other !is AnalyticsEvent) return false
        val a = this
        val b = other

        return if (a === b) true else collectionEquality.equals(
            a.toList(), b.toList()
        )
    }


    override fun hashCode(): Int {
        return toList().hashCode()
    }

    companion object {

        /**
         * Expects the name at index 0 and a map or null at index 1; a shorter list or other types
         * throw.
         */
        fun fromList(list: List<*>): AnalyticsEvent {
            return AnalyticsEvent(
                list[0] as String,
                list[1] as Map<*, *>?
            )
        }
    }

    override fun toString(): String {
        return "AnalyticsEvent(name=${name}, parameters=${parameters})"
    }

    fun toList(): List<Any?> {
        return listOf(name, parameters)
    }
}
