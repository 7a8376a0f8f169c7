/*
 * Carries a mutable list of agent ids as one event payload.
 */
package com.meizu.flyme.agentstore.bean

import java.util.ArrayList

class AddedAgentEvent(
    var agentList: ArrayList<Long>,
)
