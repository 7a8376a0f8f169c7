/*
 * Memberless marker for items; extending Serializable makes every implementer Java-serializable.
 */
package com.meizu.flyme.agentstore.bean

import java.io.Serializable

interface Item : Serializable
