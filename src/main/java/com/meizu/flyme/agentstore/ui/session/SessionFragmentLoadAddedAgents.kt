package com.meizu.flyme.agentstore.ui.session

/**
 * 加载服务器已添加智能服务代理列表
 * @param token 账号token
 */
internal fun SessionFragment.loadAddedAgents(token: String) =
    sessionViewModel.getAddedAgentsDataList(
        start = 0L,
        num = 20,
        token = token
    )
