package com.meizu.flyme.agentstore.bean

import u3.b_2

/**
 * suggestedQuestions is non-null but may be empty; prologue may be null.
 */
data class OnBoardingInfo constructor(
        @b_2("suggested_questions")
        var suggestedQuestions: ArrayList<String>,
        var prologue: String?
)
