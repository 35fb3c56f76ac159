package com.tencent.qqmail.account.model

/** The account's domain config and tip, kept per account as the server sent it (sp_agent_config). */
class AgentConfigData
