/*
 * A marker annotation with no members. Runtime retention keeps it visible to reflection.
 */
package com.meizu.flyme.agentstore.utils

@Retention(AnnotationRetention.RUNTIME)
annotation class OpenDataClass
