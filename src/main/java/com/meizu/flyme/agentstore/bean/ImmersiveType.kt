/*
 * Four fixed cases; adding one affects any exhaustive when over them.
 */
package com.meizu.flyme.agentstore.bean

enum class ImmersiveType {
    NORMAL,
    HEAD,
    FOOTER,
    ALONE
}
