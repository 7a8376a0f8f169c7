/*
 * Carries a nullable prologue and the suggested questions read from the JSON key
 * suggested_questions.
 */
package com.meizu.flyme.agentstore.bean

import com.google.gson.annotations.SerializedName

data class OnBoardingInfo constructor(
        @SerializedName("suggested_questions")
        var suggestedQuestions: ArrayList<String>,
        var prologue: String?
)
