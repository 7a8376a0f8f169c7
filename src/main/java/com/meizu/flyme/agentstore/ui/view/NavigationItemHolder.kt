package com.meizu.flyme.agentstore.ui.view

class NavigationItemHolder(var title: String, var img: Int, var url: String)
