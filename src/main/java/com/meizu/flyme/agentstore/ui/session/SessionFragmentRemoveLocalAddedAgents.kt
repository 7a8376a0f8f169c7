/*
 * Clears every locally added agent; does nothing when localAddedAgentModel is null.
 */
package com.meizu.flyme.agentstore.ui.session

/**
 * 删除所有本地添加的智能服务
 */
internal fun SessionFragment.removeAllLocalAddedAgents() {
    localAddedAgentModel?.removeAll()
}
