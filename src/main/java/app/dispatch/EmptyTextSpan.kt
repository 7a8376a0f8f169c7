/*
 * A single JVM-wide instance whose Any object is exposed as a static field through JvmField.
 */
package app.dispatch

/**
 * Lock shared by the text-span helpers.
 */
object EmptyTextSpan {
    @JvmField
    val lock = Any()
}
