package com.belrezo.base.event.msg.aiui

/** Run a voice skill (its text) as if it had been spoken. */
class SkillMessage(val text: String)
