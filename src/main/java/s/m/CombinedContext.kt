package s.m

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Context holding one element on top of a left context. Lookups, removal and equality walk the
 * left links down to the first non-CombinedContext part.
 */
class CombinedContext(
    @JvmField val left: CoroutineContext,
    @JvmField val element: Element
) : CoroutineContext, Serializable {
    /**
     * A loop rather than recursion keeps stack use flat on long chains. The rightmost element with
     * the key wins.
     */
    override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Folds the left part first, so elements come out oldest first.
     */
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: Key<*>): CoroutineContext {
        // If this node's element has the key, only left remains. No further copy of that key is
        // searched for.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // An unchanged left means the key was absent, so no new node is allocated.
            newLeft === left -> this
            // An Element is itself a context, so an emptied left collapses to the bare element.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    /**
     * A sum ignores order, matching equals.
     */
    public override fun hashCode(): Int = element.hashCode() + left.hashCode()

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matching sizes plus every element being found in other makes this an order-free
        // comparison.
        if (other !is CombinedContext || other.size() != size()) return false
        // Check that other contains every element of this context
        var cur = this
        while (true) {
            if (other[cur.element.key] != cur.element) return false
            cur.left.let {
                if (it is CombinedContext) {
                    cur = it
                    return@let
                }
                // Leftmost part is a single element
                return other[(it as Element).key] == it
            }
        }
    }

    // Number of elements in this context
    fun size(): Int {
        var cur = this
        // Starts at 2: this node's element plus at least one on its left. For example,
        // CombinedContext(CombinedContext(A, B), C) gives 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"
}
