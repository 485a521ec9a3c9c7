// Stand-in for the LT base SDK's help-desk conversation settings.
package com.zenmelin.sdk.base.lthelp;

public class LTBaseAIHelpConversationConfig {
	private int conversationIntent;
	private boolean showHumanInBotPage = true;
	private String welcomeMessage;

	public void setConversationIntent(int v) { conversationIntent = v; }
	public void setShowHumanInBotPage(boolean v) { showHumanInBotPage = v; }
	public void setWelcomeMessage(String v) { welcomeMessage = v; }

	@Override
	public String toString() {
		return "{intent=" + conversationIntent + ", human=" + showHumanInBotPage + ", welcome=" + welcomeMessage + "}";
	}
}
